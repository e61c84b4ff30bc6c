/*
 * Runs a blood pressure test on the connected band. One button starts or stops the test by
 * broadcasting an intent with a boolean extra, and a 60 second CountDownTimer fills the progress
 * bar. testing and countDownTimer hold the test state shared by the click handler, the timer
 * callbacks, showResult and onDestroy. onResume posts a delayed load and registers this fragment
 * as RealTimeReporter's data sink, and onDestroy clears that sink. showResult moves readings onto
 * the UI thread through ShowBpValuesRunnable.
 */
package com.quadeTec.SensFit.health;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;

import app.base.BaseFragment;
import app.health.ui.LoadBpModelRunnable;
import app.health.ui.ShowBpValuesRunnable;
import app.ble.BleManager;
import app.ble.DataSink;
import app.ble.RealTimeReporter;

public class BloodPressureFragment extends BaseFragment implements DataSink {

    @BindView(R.id.tv_diatolic)
    public TextView tvDiatolic;
    @BindView(R.id.tv_systolic)
    public TextView tvSystolic;
    @BindView(R.id.tv_test)
    public TextView tvTest;
    @BindView(R.id.v_systolic)
    public BloodPressureView vSystolic;
    @BindView(R.id.v_diastolic)
    public BloodPressureView vDiatolic;

    @BindView(R.id.pb_bar)
    public ProgressBar bar;
    /**
     * Non-null from the start of a test until it is stopped by a tap, finishes or the fragment is
     * destroyed; onDestroy uses this to decide whether to broadcast a stop.
     */
    public CountDownTimer countDownTimer;
    /**
     * Decides whether the next tap stops or starts a test; showResult also clears it, so a tap
     * after a result starts a new test even while the old timer is still running.
     */
    public boolean testing = false;


    @Override
    public int getViewID() {
        return R.layout.fragment_bp;
    }

    @OnClick({R.id.tv_test, R.id.v_bp_date})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_test:
                // Without a connection the tap changes nothing, not even a test already in
                // progress.
                if (!BleManager.isConnected()) {
                    Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
                    return;
                }
                // A tap during a test resets the bar and label, broadcasts false to stop the test
                // and drops the timer.
                if (testing) {
                    bar.setProgress(0);
                    tvTest.setText(R.string.start_test);
                    testing = false;
                    Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_BLOOD_PRESSURE_TEST");
                    intent.putExtra("blood_pressure_test", false);
                    getContext().sendBroadcast(intent);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = null;
                    return;
                }
                bar.setProgress(0);
                testing = true;
                tvTest.setText(R.string.testing);
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_BLOOD_PRESSURE_TEST");
                intent.putExtra("blood_pressure_test", true);
                getContext().sendBroadcast(intent);
                // Cancels any earlier timer, such as one still running after showResult cleared
                // testing, so that two timers never drive the bar at once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Runs 60000 ms in total with a tick about every 16 ms.
                countDownTimer = new CountDownTimer(60 * 1000, 16) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // progress grows from 0 to 100 over the 60 second test
                        int progress = 100 - (int) (millisUntilFinished / 600);
                        // With 60000 ms left, 60000 / 600 = 100 gives progress 0; with 30000 ms
                        // left, the result is 50; near the end it approaches 100.
                        bar.setProgress(progress);
                    }

                    @Override
                    public void onFinish() {
                        // Cleared first so that onDestroy does not send a second stop broadcast
                        // for a test that has already ended.
                        countDownTimer = null;
                        tvTest.setText(R.string.start_test);
                        testing = false;
                        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_BLOOD_PRESSURE_TEST");
                        intent.putExtra("blood_pressure_test", false);
                        getContext().sendBroadcast(intent);
                    }
                };
                countDownTimer.start();
                break;
            default:
                // Any id other than tv_test, which here means v_bp_date, opens the history screen.
                getContext().startActivity(new Intent(getContext(), BPHistoryActivity.class));
                break;
        }
    }

    @Override
    public void initView() {
        // Only the diastolic dial gets a new arc colour; the systolic dial keeps the view's
        // default colour.
        vDiatolic.setPaintColor(getResources().getColor(R.color.diatolic));
        vDiatolic.setBmp(R.mipmap.point_red);
        vSystolic.setBmp(R.mipmap.point_orange);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, real-time readings are no longer delivered to this fragment.
        RealTimeReporter.instance.dataSink = null;
        // A test still running is stopped on the band, as the timer's end would have done.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_BLOOD_PRESSURE_TEST");
            intent.putExtra("blood_pressure_test", false);
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on the main thread, so this handler posts the load runnable to the main
        // looper, where it runs 500 ms later.
        Handler handler = new Handler(Looper.myLooper());
        int delay = 500;
        Runnable r = new LoadBpModelRunnable(this);
        handler.postDelayed(r, delay);
        RealTimeReporter.instance.dataSink = this;
    }

    public final void showResult(int systolic, int diastolic) {
        testing = false;
        // Once the fragment is detached the result is dropped, though testing has already been
        // cleared.
        if (getActivity() == null) {
            return;
        }
        // The runnable takes diastolic before systolic, the reverse of this method's parameters.
        Runnable r = new ShowBpValuesRunnable(this, diastolic, systolic);
        getActivity().runOnUiThread(r);
    }
}
