/*
 * Screen that starts audio recording as soon as it is set up and shows recognition results in a
 * single text view. init creates the recorder, asks for missing permissions and triggers onClick,
 * which announces the test by broadcast and starts the recorder. While resumed, an AudioReceiver
 * listens for command and data broadcasts. parseResult pulls a JSON object out of a message string
 * and displays best_result only when result_type is final_result.
 */
package com.quadeTec.SensFit.aduio;

import com.quadeTec.SensFit.R;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.common.ui.activity.BaseActivity;
import d.l.a.d.AudioHandler;
import d.l.a.d.AudioRecorder;
import d.l.a.d.AudioReceiver;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class AudioActivity extends BaseActivity {
    public TextView textView;
    public AudioRecorder recorder;
    public BroadcastReceiver receiver = new AudioReceiver(this);
    public Handler handler = new AudioHandler(this);
    public int size=0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_audio;
    }

    /**
     * Reads the default shared preferences but returns null, so logStartParams logs the text null.
     */
    public Map<String, Object> getSettings() {
        PreferenceManager.getDefaultSharedPreferences(this);
        // no start parameters are configured
        return null;
    }

    @Override
    public void init() {
        recorder = new AudioRecorder(this);
        recorder.recordEnabled = false;

        // The recorder must exist before onClick runs, because onClick calls setMode and start on
        // it; onClick never reads its View argument, so null works here.
        requestPermissions();
        onClick(null);

    }

    public final void requestPermissions() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != androidx.core.content.ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
            }
        }
        // Only permissions that are still missing are requested, under request code 123; when all
        // five are already granted, no request is made.
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            androidx.core.app.ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 123);
        }

    }


    public void onClick(View v) {
        textView.setText("开始接收");
        sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_TEST_AUDIO"));
        recorder.setMode(3);
        recorder.start();

    }


    public void logStartParams() {
        Map<String, Object> params = getSettings();
        Log.i("TAG", "设置的start输入参数：" + params);
    }

    public void parseResult(Message msg) {
        String jsonResult = (String) msg.obj;
        // Anything before the first brace is dropped: for a message like
        // ab{"result_type":"final_result","best_result":"hi"} the parsed object yields hi. With no
        // brace, the method returns without output.
        int json_res = jsonResult.indexOf("{");
        if (json_res == -1) {
            return;
        } else {
            jsonResult = jsonResult.substring(json_res);
        }

        try{

            JSONObject jsonTemp = new JSONObject(jsonResult);
            String input_best  = jsonTemp.optString("best_result");
            // optString yields an empty string for an absent key, so equals never sees null; parse
            // errors are printed and otherwise ignored.
            String resultType = jsonTemp.optString("result_type");

            if (resultType.equals("final_result")){
                Log.d("Message",input_best);
                runOnUiThread(() ->textView.setText("识别结果: "+input_best));
            }

        } catch (Exception e) { e.printStackTrace();}

    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration in onResume and removal here are paired, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.quadeTec.SensFit.ACTION_AUDIO_CMD");
        filter.addAction("com.quadeTec.SensFit.ACTION_AUDIO_DATA");
        registerReceiver(receiver, filter);
    }
}
