/*
 * Splash screen that shows a background image and starts a countdown timer. goToMain opens the
 * main screen and then finishes this one, so Back does not return here.
 */
package com.quadeTec.SensFit.activity;

import android.os.CountDownTimer;
import android.widget.ImageView;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.R;

import app.common.ui.activity.BaseActivity;
import app.common.ui.activity.WelcomeCountDownTimer;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Created along with the activity; onDestroy cancels it, so it stops if the screen closes
     * before the countdown ends.
     */
    public CountDownTimer countDownTimer = new WelcomeCountDownTimer(this,2000,1000);

    /**
     * 绑定view
     */
    public ImageView iv_bg;

    public static void openMain(WelcomeActivity activity) {
        activity.goToMain();
    }

    public final void goToMain(){
        MainActivity.startMainActivity(this);
        finish();
    }

    @Override
    public void init() {
        /*设置欢迎页面*/
        iv_bg.setBackgroundResource(R.drawable.welcome_bg);
        countDownTimer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
