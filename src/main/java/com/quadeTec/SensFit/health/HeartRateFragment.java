/*
 * Runs a one-shot heart-rate measurement. The start button broadcasts a request to begin or stop a
 * test, shows a progress bar and a pulsing button, and starts a countdown timer. While resumed,
 * the fragment is the RealTimeReporter's listener and receives readings in onHeartRateChanged. A
 * reading that arrives during a test is saved for the current data address, and each resume loads
 * the latest saved reading in the background to fill the display. The testing flag is shared by
 * the click handler and the listener.
 */
package com.quadeTec.SensFit.health;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.HeartRateModel;
import com.quadeTec.SensFit.sport.WaveView;

import app.base.BaseFragment;
import app.health.ui.HeartRateCountDownTimer;
import app.health.ui.StopHeartRateTestRunnable;
import app.health.ui.DisplayHeartRateRunnable;
import app.health.ui.UpdateHeartRateRunnable;
import app.health.ui.ResetHeartRateRunnable;
import app.ble.BleManager;
import app.ble.RealTimeReporter;
import app.ble.HeartRateListener;

import org.litepal.crud.DataSupport;

public class HeartRateFragment extends BaseFragment implements HeartRateListener {

    public static final int INITIAL_STATE = 0;
    @BindView(R.id.wv_hr_wave)
    public WaveView waveView;
    @BindView(R.id.tv_start_hr)
    public TextView tvStart;
    @BindView(R.id.tv_hr)
    public TextView tvHR;
    @BindView(R.id.pb_bar)
    public ProgressBar bar;
    @BindView(R.id.v_hr_graduation)
    public HRGraduationView graduationView;
    /**
     * Set by a start click and cleared by a stop click or by the first reading that arrives.
     */
    public boolean testing = false;
    public CountDownTimer timer;
    public ScaleAnimation pulseAnimation;

    @OnClick
    public void OnClick(View v) {
        if (v.getId() == R.id.tv_start_hr) {
            if (!testing) {
                if (!BleManager.isConnected()) {
                    Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
                    return;
                }
                // Cancels any timer left from an earlier test so it stops driving this test's
                // progress.
                if (timer != null) timer.cancel();

                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST");
                intent.putExtra("heart_rate_test", true);
                getContext().sendBroadcast(intent);
                bar.setProgress(INITIAL_STATE);
                bar.setVisibility(View.VISIBLE);
                testing = true;

                // Shrinks the button to 80% around its centre and, because of REVERSE mode, back
                // again, each half taking 500 ms. The large repeat count keeps it pulsing until
                // resetPulseAnimation cancels it.
                pulseAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                pulseAnimation.setDuration(500);
                pulseAnimation.setRepeatCount(100000);
                pulseAnimation.setRepeatMode(Animation.REVERSE);
                tvStart.startAnimation(pulseAnimation);
                tvStart.setText(R.string.testing_hr);

                // Kept in the timer field so that a later start can cancel it.
                timer = new HeartRateCountDownTimer(this, 60000, 16);
                timer.start();

            } else {
                // Stopping sends the same action with the extra set to false, so the receiver
                // tells start from stop by the extra alone.
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST");
                intent.putExtra("heart_rate_test", false);
                getContext().sendBroadcast(intent);
                bar.setVisibility(View.GONE);
                bar.setProgress(INITIAL_STATE);
                testing = false;
                tvStart.setText(R.string.start);

                resetPulseAnimation();
            }
        }
        else if (v.getId() == R.id.v_hr_date){
            startActivity(new Intent(getContext(), HRHistoryActivity.class));
        }
    }

    public final void resetPulseAnimation() {
        if (pulseAnimation != null) {
            pulseAnimation.cancel();
        }
        // Nulling the field lets repeat calls skip the cancel.
        pulseAnimation = null;
    }

    @Override
    public void onHeartRateChanged(int heartRate) {
        // The flag is read and cleared first, so only the first reading after a start is saved.
        // Later readings, and any that arrive while no test runs, are shown but not stored.
        boolean measured = testing;
        testing = false;
        // The reading of a test is kept for the history, which reads receive_time as epoch ms.
        if (measured) {
            HeartRateModel model = new HeartRateModel();
            model.setHeartRate(heartRate);
            model.setReceive_time(String.valueOf(System.currentTimeMillis()));
            model.setAddress(UserData.getDataAddress());
            model.save();
        }

        // getActivity is checked before each post because the fragment can be detached in between.
        // Stop is posted before display so the UI leaves the testing state before it shows the
        // value.
        if(getActivity() != null) {
            getActivity().runOnUiThread(new StopHeartRateTestRunnable(this));
        }
        if(getActivity() != null) {
            getActivity().runOnUiThread(new DisplayHeartRateRunnable(this, heartRate));
        }

    }

    @Override
    public void initView() {
        //设置波形数据
        waveView.gradientColors = new int[]{Color.parseColor("#FFBEC8"), Color.parseColor("#ffffff")};
        waveView.gradientStops = new float[]{0, 1};
        waveView.setGoal(200);
        waveView.setCount(20);
        bar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the registration made in onResume so the reporter stops calling into a destroyed
        // fragment.
        RealTimeReporter.instance.heartRateListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        new HeartRateModelLoader().execute();

        // The reporter is created here on first use. Each resume then replaces whatever listener
        // was registered before.
        if (RealTimeReporter.instance == null) {
            RealTimeReporter.instance = new RealTimeReporter();
        }
        RealTimeReporter.instance.heartRateListener = this;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_heart_rate;
    }

    public class HeartRateModelLoader extends AsyncTask<Void, Void, HeartRateModel> {
        public HeartRateFragment fragment = HeartRateFragment.this;

        @Override
        public HeartRateModel doInBackground(Void... voids) {
            // findLast returns the most recently stored row for the current data address, or null
            // when there is none.
            HeartRateModel model = DataSupport.where("address=?", UserData.getDataAddress()).findLast(HeartRateModel.class);
            return model;
        }

        @Override
        public void onPostExecute(HeartRateModel heartRateModel) {
            try {
                // A found reading is shown. When there is none for this address, the display is
                // reset instead.
                if (heartRateModel != null && getActivity() != null) {
                    getActivity().runOnUiThread(new UpdateHeartRateRunnable(this, heartRateModel));
                }
                else if(getActivity() != null) {
                    getActivity().runOnUiThread(new ResetHeartRateRunnable(this));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
