/*
 * Shows one day's sleep totals and its state chart for the page at position. initView computes the
 * day and asks a fresh SleepStateAnalyzer for that day's states. It then writes the deep, light,
 * awake and total figures from the analyzer's fields and passes the states to chartView. position
 * round-trips through the saved-state bundle so a recreated page shows the same day.
 */
package com.quadeTec.SensFit.sport.sleep;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.StateModel;

import app.base.BaseFragment;
import app.common.text.util.StringUtils;
import sport.sleep.SleepStateAnalyzer;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SleepDayFragment extends BaseFragment {
    @BindView
    public TextView tvSleep;
    @BindView
    public TextView tvDeep;
    @BindView
    public TextView tvLight;
    @BindView
    public TextView tvAwake;
    @BindView
    public SleepDayView chartView;
    @BindView
    public TextView tvDate;

    public int position = 0;
    public SleepStateAnalyzer sleepData;
    public Calendar calendar;

    public SleepDayFragment(int position) {
        this.position = position;
    }

    public SleepDayFragment() {
        position = 0;
    }


    @Override
    public int getViewID() {
        return R.layout.fragment_sleep_day;
    }


    @Override
    public void initView() {
        sleepData = new SleepStateAnalyzer();
        calendar = Calendar.getInstance();
        // Shifts back so position 364 is today. The no-argument form, used when the page is
        // recreated, takes its position back from the saved state.
        calendar.add(Calendar.DAY_OF_MONTH, position + 1 - 365);
        tvDate.setText(String.format(Locale.ENGLISH,"%04d.%02d.%02d", calendar.get(Calendar.YEAR), StringUtils.getFieldPlus(calendar, Calendar.MONTH, 1), calendar.get(Calendar.DAY_OF_MONTH)));
        String address = UserData.getDataAddress();
        // Calendar months are zero-based, hence + 1. The analyzer's deepSleep, lightSleep and
        // awakeTime are read only after this query.
        List<StateModel> dataSource = sleepData.querySleepStates(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), address);
        tvDeep.setText(SleepFragment.formatMinutes(sleepData.deepSleep));
        tvLight.setText(SleepFragment.formatMinutes(sleepData.lightSleep));
        tvAwake.setText("" + sleepData.awakeTime);
        // Total sleep counts deep and light minutes but not awake time: 150 deep and 300 light
        // show as 07:30.
        tvSleep.setText(SleepFragment.formatMinutes(sleepData.deepSleep + sleepData.lightSleep));
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, 21 );
        startTime.add(Calendar.DATE, -1);
        chartView.setDatas(dataSource);
        tvDeep.setText(SleepFragment.formatMinutes(sleepData.deepSleep));
        tvLight.setText(SleepFragment.formatMinutes(sleepData.lightSleep));
        tvAwake.setText("" + sleepData.awakeTime);
        tvSleep.setText(SleepFragment.formatMinutes(sleepData.deepSleep + sleepData.lightSleep));

    }

    @Override
    public void onRecoverBundle(Bundle savedInstanceState) {
        // Reads the key onSaveInstanceState writes, replacing the 0 set by the no-argument
        // constructor.
        position = savedInstanceState.getInt("position");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", position);
        super.onSaveInstanceState(outState);
    }
}
