/*
 * startRing runs an endless one-second animation from 0 to 1, and its listener copies each value
 * into progress and asks for a redraw. onDraw then draws a circle whose radius grows and whose
 * alpha falls with progress, so the ring spreads and fades once a second. stopRing cancels the
 * animation and resets progress, and onDraw then draws nothing.
 */
package com.quadeTec.SensFit.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that keeps growing from the centre and fading while a measurement runs.
 */
public class HeartbeatView extends View {
    public Paint paint;
    public ValueAnimator animator;
    // 0 to 1: how far the ring has grown
    public float progress;

    public HeartbeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FF5A6E"));
    }

    public void startRing() {
        // Stopping first cancels any earlier animator, so a second start does not leave two
        // animators writing progress.
        stopRing();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new RingUpdateListener(this));
        animator.start();
    }

    public void stopRing() {
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        progress = 0;
        // With animator now null, this redraw clears the ring from the screen.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        // Taking off the stroke width keeps the full-size ring inside the view. Example: a 200x300
        // view gives radius 94, and at progress 0.5 the circle has radius 47 and alpha 127.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        paint.setAlpha((int) (255 * (1 - progress)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * progress, paint);
    }

    /**
     * Redraws the ring at each step of the animation.
     */
    public static class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final HeartbeatView view;

        public RingUpdateListener(HeartbeatView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame writes the animator's current value, between 0 and 1, into progress.
            view.progress = (float) animation.getAnimatedValue();
            view.invalidate();
        }
    }
}
