/*
 * Animator listener that sets the wave view's offset from each animation frame and then asks the
 * view to redraw.
 */
package sport.charts;

import android.animation.ValueAnimator;

import com.quadeTec.SensFit.sport.WaveView;

public class WaveAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final WaveView waveView;

    public WaveAnimationUpdater(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator produces Float values; the fractional part is dropped when
        // the value becomes the int offset.
        float value = (float) valueAnimator.getAnimatedValue();
        waveView.offset = (int) value;
        waveView.invalidate();
    }
}
