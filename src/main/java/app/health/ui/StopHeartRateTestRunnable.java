/*
 * Ends a heart rate test. It broadcasts the same heart_rate_test false intent as the countdown's
 * onFinish, then hides and zeroes the progress bar, clears the testing flag, resets the pulse
 * animation and restores the start label. It touches views, so it must run on the UI thread.
 */
package app.health.ui;

import android.content.Intent;
import android.view.View;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.health.HeartRateFragment;

/** 
 * Stops the current heart rate test and resets the test controls.
 */
public final class StopHeartRateTestRunnable implements Runnable {
    public final HeartRateFragment fragment;

    public StopHeartRateTestRunnable(HeartRateFragment heartRateFragment) {
        this.fragment = heartRateFragment;
    }

    @Override
    public final void run() {
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST");
        intent.putExtra("heart_rate_test", false);
        fragment.getContext().sendBroadcast(intent);
        fragment.bar.setVisibility(View.GONE);
        fragment.bar.setProgress(0);
        fragment.testing = false;
        fragment.resetPulseAnimation();
        fragment.tvStart.setText(R.string.start);
    }
}
