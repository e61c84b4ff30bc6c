/*
 * Shows today's sleep summary. updateUI queries the current day's states through a new
 * SleepStateAnalyzer and writes the deep, light, awake and total times. It then posts a
 * SleepViewUpdater to the main looper 100 ms later. Tapping the calendar view opens
 * SleepHistoryActivity.
 */
package com.quadeTec.SensFit.sport.sleep;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.sport.WaveView;

import app.base.BaseFragment;
import sport.sleep.SleepStateAnalyzer;
import sport.sleep.SleepViewUpdater;

import java.util.Calendar;
import java.util.Locale;

public class SleepFragment extends BaseFragment {
    @BindView
    public WaveView waveView;
    @BindView
    public TextView tvSleepTime;
    @BindView
    public TextView tvSleepDeep;
    @BindView
    public TextView tvSleepLight;
    @BindView
    public TextView tvSleepAwake;
    @BindView
    public SleepGraduationView graduationView;

    /**
     * Hours and minutes with at least two digits each: 125 gives 02:05, and 6000 gives 100:00.
     */
    static public String formatMinutes(int minutes) {
        return String.format(Locale.ENGLISH,"%02d:%02d", minutes / 60, minutes % 60);
    }

    @OnClick
    public void OnClick(View view) {
        startActivity(new Intent(getActivity(), SleepHistoryActivity.class));
    }

    @Override
    public void initView() {
        waveView.setWaveColor(R.color.sleep_wave);
        updateUI();
    }

    @Override
    public void updateUI() {
        Calendar today = Calendar.getInstance();
        SleepStateAnalyzer sleepData = new SleepStateAnalyzer();
        String address = UserData.getDataAddress();
        // The query runs before the context check, so a detached fragment still queries but
        // returns before touching any view.
        sleepData.querySleepStates(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), address);
        if (null == getContext()) {
            return;
        }
        tvSleepDeep.setText(formatMinutes(sleepData.deepSleep));
        tvSleepLight.setText(formatMinutes(sleepData.lightSleep));
        tvSleepAwake.setText("" + sleepData.awakeTime);
        tvSleepTime.setText(formatMinutes(sleepData.deepSleep + sleepData.lightSleep));
        // The updater gets the same analyzer, so it sees the figures just shown.
        new Handler(Looper.getMainLooper()).postDelayed(new SleepViewUpdater(this, sleepData), 100);

    }

    @Override
    public int statusBarColor() {
        return R.color.sleep_end;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_sleep;
    }
}
