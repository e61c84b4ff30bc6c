/*
 * Shows the splash layout for two seconds, then opens MainActivity and finishes. At start it also
 * prunes old or empty files from the "MS Log" folder.
 */
package com.quadeTec.SensFit;

import android.content.Intent;
import android.os.CountDownTimer;

import app.base.BaseActivity;

import java.io.File;

public class SplashActivity extends BaseActivity {
    public static final int START_INDEX = 0;
    /**
     * Runs 2000 ms with a 1000 ms tick; only onFinish does any work.
     */
    public CountDownTimer splashTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }
        @Override
        public void onFinish() {
            startActivity(new Intent(MyApplication.instance, MainActivity.class));
            finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from starting MainActivity after this activity is destroyed.
        splashTimer.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setLightStatusBar(true);
        splashTimer.start();

        // 起动时清除后台日志
        File[] files = getExternalFilesDir("MS Log").listFiles();
        long curMs = System.currentTimeMillis();
        for(int i=0;i<files.length;i++) {
            int time_diff_sec = (int) ((curMs - files[i].lastModified())/1000);
            // 24*60*60*10 is 864000 seconds, which is ten days, so older files are deleted. A file
            // between ten minutes (600 s) and ten days old is deleted only if it is empty.
            if(time_diff_sec > (24*60*60*10)) {
                files[i].delete();
            } else if(time_diff_sec > 600) {
                if(files[i].length() == 0) files[i].delete();
            }
        }
    }
}
