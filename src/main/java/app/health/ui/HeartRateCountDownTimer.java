/*
 * Countdown for a heart rate test on HeartRateFragment. Each tick advances the fragment's progress
 * bar. When time runs out, it broadcasts that the test is off, clears the fragment's testing flag
 * and restores the start controls.
 */
package app.health.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.health.HeartRateFragment;

public class HeartRateCountDownTimer extends CountDownTimer {
    public final HeartRateFragment fragment;

    public HeartRateCountDownTimer(HeartRateFragment heartRateFragment, long millisFuture, long countDownInterval) {
        super(millisFuture, countDownInterval);
        this.fragment = heartRateFragment;
    }

    @Override
    public void onFinish() {
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST");
        intent.putExtra("heart_rate_test", false);
        MyApplication.instance.sendBroadcast(intent);
        this.fragment.testing = false;
        TextView tvStart = this.fragment.tvStart;
        // The views are reset only when both tvStart and bar are still set; the broadcast and the
        // flag change happen regardless.
        if (tvStart != null && this.fragment.bar != null) {
            tvStart.setText(R.string.start);
            this.fragment.bar.setVisibility(View.GONE);
            this.fragment.resetPulseAnimation();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Progress moves one percent per 600 ms left, so a 60000 ms countdown shows 0 at the
        // start, 50 with 30000 ms left, and nears 100 at the end.
        int progress = 100 - ((int) (millisUntilFinished / 600));
        this.fragment.bar.setProgress(progress);
    }
}
