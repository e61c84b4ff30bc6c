/*
 * Shows one day of continuous heart-rate data as a pager page: 24 rotated hour labels, summary
 * text views, zone pillars and a ContinuousView chart. The page index runs from 0 to 364, and 364
 * is today. onResume calls loadData, which turns the index into a date and starts a
 * ContinuousDayLoader with the user's data address, with this fragment as the listener. The index
 * is saved under the key "position" and read back in onRecoverBundle. Because of the dataTask and
 * requested checks, each instance starts its loader at most once.
 */
package com.quadeTec.SensFit.health.continuous;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import app.base.BaseFragment;
import app.health.continuous.ContinuousDayLoader;
import app.health.continuous.ContinuousListener;
import fit.core.app.health.continuous.DateFormats;

import java.util.Calendar;
import java.util.Locale;

public class ContinuousDayFragment extends BaseFragment implements ContinuousListener {
    /**
     * The even-hour labels, from midnight to 22:00. initView gives them their text.
     */
    @BindView(R.id.rtv_12_am) public RotateTextView rtv12AM;
    @BindView(R.id.rtv_02) public RotateTextView rtv02;
    @BindView(R.id.rtv_04) public RotateTextView rtv04;
    @BindView(R.id.rtv_06) public RotateTextView rtv06;
    @BindView(R.id.rtv_08) public RotateTextView rtv08;
    @BindView(R.id.rtv_10) public RotateTextView rtv10;
    @BindView(R.id.rtv_12_pm) public RotateTextView rtv12PM;
    @BindView(R.id.rtv_14) public RotateTextView rtv14;
    @BindView(R.id.rtv_16) public RotateTextView rtv16;
    @BindView(R.id.rtv_18) public RotateTextView rtv18;
    @BindView(R.id.rtv_20) public RotateTextView rtv20;
    @BindView(R.id.rtv_22) public RotateTextView rtv22;

    /**
     * The odd-hour labels, 01:00 to 23:00, also filled in by initView.
     */
    @BindView(R.id.rtv_01) public RotateTextView    rtv01;
    @BindView(R.id.rtv_03) public RotateTextView    rtv03;
    @BindView(R.id.rtv_05) public RotateTextView    rtv05;
    @BindView(R.id.rtv_07) public RotateTextView    rtv07;
    @BindView(R.id.rtv_09) public RotateTextView    rtv09;
    @BindView(R.id.rtv_11) public RotateTextView    rtv11;
    @BindView(R.id.rtv_13) public RotateTextView    rtv13;
    @BindView(R.id.rtv_15) public RotateTextView    rtv15;
    @BindView(R.id.rtv_17) public RotateTextView    rtv17;
    @BindView(R.id.rtv_19) public RotateTextView    rtv19;
    @BindView(R.id.rtv_21) public RotateTextView    rtv21;
    @BindView(R.id.rtv_23) public RotateTextView    rtv23;

    @BindView(R.id.tv_avg_hr) public TextView tvAvg;
    @BindView(R.id.tv_min_hr) public TextView tvMin;
    @BindView(R.id.tv_max_hr) public TextView tvMax;

    @BindView(R.id.tv_rest_percent) public TextView     tvRestPercent;
    @BindView(R.id.tv_pressure_percent) public TextView tvPressurePercent;
    @BindView(R.id.tv_fire_percent) public TextView     tvFirePercent;
    @BindView(R.id.tv_lung_percent) public TextView     tvLungPercent;
    @BindView(R.id.tv_run_percent) public TextView      tvRunPercent;
    @BindView(R.id.tv_limit_percent) public TextView    tvLimitPercent;

    @BindView(R.id.v_rest_pillar) public View restPillar;
    @BindView(R.id.v_pressure_pillar) public View pressurePillar;
    @BindView(R.id.v_fire_pillar) public View firePillar;
    @BindView(R.id.v_lung_pillar) public View lungPillar;
    @BindView(R.id.v_run_pillar) public View runPillar;
    @BindView(R.id.v_limit_pillar) public View limitPillar;

    @BindView(R.id.tv_min_hr_time) public TextView tvMinTime;
    @BindView(R.id.tv_max_hr_time) public TextView tvMaxTime;
    @BindView(R.id.v_chart) public ContinuousView vView;
    @BindView(R.id.tv_current_hr) public TextView tvCurrentHR;


    /**
     * The default of 364 is the last page, which maps to today in loadData. ContinuousHRFragment
     * overrides it through the one-argument constructor.
     */
    public int position = 365 - 1;

    /**
     * Android fragments need a public no-argument constructor to be recreated. After recreation,
     * position comes from this default or from onRecoverBundle.
     */
    public ContinuousDayFragment() {
    }

    public ContinuousDayFragment(int position) {
        this.position = position;

    }

    @Override
    public int getViewID() {
        return R.layout.fragment_day_cotinuous;
    }

    /**
     * Turns a minute of the day into "AM|PM hh:mm" with the marker first. For 780, the hour is 13,
     * which becomes 1 and gives "PM 01:00". For 720, the hour stays 12 and gives "PM 12:00". For
     * 540, the result is "AM 09:00".
     */
    public final String formatTime(int minute) {
        int hourOfDay = minute / 60;
        String ampm = "PM";
        if (hourOfDay > 12) {
            hourOfDay -= 12;
        } else if (hourOfDay == 12) {
            ampm = "PM";
        } else {
            ampm = "AM";
        }
        int minuteOfHour = minute % 60;
        return String.format(Locale.ENGLISH, "%s %02d:%02d", ampm, hourOfDay, minuteOfHour);
    }

    /**
     * Set the first time a request is sent, so a second loader is never executed for this page.
     */
    public boolean requested;
    public ContinuousDayLoader dataTask;


    public void loadData() {
        // Once a loader exists, later calls from onResume or from the parent's updateUI return at
        // once, so the page is not reloaded.
        if (dataTask == null) {
            dataTask = new ContinuousDayLoader();
            dataTask.listener = this;
            if (!requested) {
                requested = true;
                Calendar calendar = Calendar.getInstance();
                // the last page (364) shows today
                calendar.add(Calendar.DAY_OF_MONTH, position -365 +1);
                // The loader gets two strings: the user's data address, and the chosen day
                // formatted by DateFormats.dayFormat.
                dataTask.execute(new String[]{UserData.getDataAddress(), DateFormats.dayFormat.format(calendar.getTimeInMillis())});
            }
        }
    }

    @Override
    public void initView() {
        // Only midnight and noon carry AM or PM. The other labels use a 12-hour clock without a
        // marker, so 13:00 shows as "01:00".
        rtv12AM.setText("12:00 AM");
        rtv01.setText("01:00");
        rtv02.setText("02:00");
        rtv03.setText("03:00");
        rtv04.setText("04:00");
        rtv05.setText("05:00");
        rtv06.setText("06:00");
        rtv07.setText("07:00");
        rtv08.setText("08:00");
        rtv09.setText("09:00");
        rtv10.setText("10:00");
        rtv11.setText("11:00");
        rtv12PM.setText("12:00 PM");
        rtv13.setText("01:00");
        rtv14.setText("02:00");
        rtv15.setText("03:00");
        rtv16.setText("04:00");
        rtv17.setText("05:00");
        rtv18.setText("06:00");
        rtv19.setText("07:00");
        rtv20.setText("08:00");
        rtv21.setText("09:00");
        rtv22.setText("10:00");
        rtv23.setText("11:00");

        // The colors are read from resources each time the view is set up. getColor without a
        // theme is the older Resources API.
        int dayStart = getResources().getColor(R.color.hr_day_start);
        int dayEnd = getResources().getColor(R.color.hr_day_end);
        int dayStroke = getResources().getColor(R.color.hr_day_stroke);

        // The chart gets the start color and the stroke color. dayEnd is read but not passed.
        vView.setDayColor(dayStart, dayStroke);
    }

    @Override
    public void onRecoverBundle(Bundle outState) {
        // Reads the index that onSaveInstanceState stored under "position". getInt returns 0 if
        // the key is absent, which would point at the oldest day.
        position = outState.getInt("position");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The dataTask and requested guards keep this to a single load for
        // each instance.
        loadData();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before the super call, so the key is in the bundle that the framework keeps.
        outState.putInt("position", position);
        super.onSaveInstanceState(outState);
    }

}
