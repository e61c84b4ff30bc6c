package app.common.ui.activity;

import android.os.CountDownTimer;

import com.quadeTec.SensFit.activity.WelcomeActivity;

/**
 * The welcome screen's wait: when it runs out the main screen opens.
 */
public class WelcomeCountDownTimer extends CountDownTimer {
    public WelcomeActivity activity;

    public WelcomeCountDownTimer(WelcomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Nothing happens per tick; only the end matters, so the interval only sets how often this
     * empty call runs.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // openMain is static and takes the activity.
        WelcomeActivity.openMain(activity);
    }
}
