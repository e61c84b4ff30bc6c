/*
 * Shows a dialog-styled screen with a transparent window, and the static isActive flag marks it as
 * being in the foreground. Each resume posts stopTask on the handler to run after 1900 ms, and
 * onDestroy removes any runs still pending.
 */
package com.quadeTec.SensFit.activity;

import com.quadeTec.SensFit.R;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import app.common.core.activity.FindPhoneStopTask;

import butterknife.ButterKnife;

public class FindPhoneActivity extends Activity implements MediaPlayer.OnPreparedListener {

    public Handler handler=new Handler();

    public Runnable stopTask = new FindPhoneStopTask(this);
    public static boolean isActive = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is set before setContentView so the layout inflates with the dialog style.
        setTheme(android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        setContentView(R.layout.activity_find_phone);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        handler.removeCallbacks(stopTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause as well as on destroy, so the flag is true only between onResume and
        // onPause.
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // Pending runs are not removed in onPause, so each resume adds another delayed run until
        // onDestroy clears them all.
        handler.postDelayed(stopTask, 1900);
    }

    @Override public void onPrepared(MediaPlayer mediaPlayer) {

    }

}
