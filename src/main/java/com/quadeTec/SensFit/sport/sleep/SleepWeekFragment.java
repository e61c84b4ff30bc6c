/*
 * Shows one Sunday-to-Saturday week of sleep data. initView shifts today by the page offset in
 * weeks, rewinds to that week's Sunday, and writes the date-range header. It then queries the
 * analyzer for each of the seven days, storing deep plus light per day for the bar chart and
 * summing deep, light, awake and total for the text views. offset is saved and restored through
 * the instance-state bundle. SleepMonthFragment extends this class, reusing these fields with its
 * own initView.
 */
package com.quadeTec.SensFit.sport.sleep;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.sport.step.BarChartView;

import app.base.BaseFragment;
import sport.sleep.SleepStateAnalyzer;

import java.util.Calendar;
import java.util.Locale;

/**********************************************
 * 類別敘述 : 睡眠周資料
 **********************************************/
public class SleepWeekFragment extends BaseFragment {

    public SleepStateAnalyzer stats;
    @BindView
    public TextView tvSleep, tvDeep, tvLight, tvAwake, tvDate;
    @BindView
    public BarChartView chartView;
    /**
     * Page index from the pager; offset 47 is the current week, and lower values reach back one
     * week each.
     */
    public int offset = 0;
    public Calendar currentDate;

    public SleepWeekFragment() {
    }

    public SleepWeekFragment(int offset) {
        this.offset = offset;
    }

    @Override
    public void initView() {
        stats = new SleepStateAnalyzer();
        currentDate = Calendar.getInstance();

        // Shifts by (offset − 47) weeks: offset 47 moves 0 days, offset 46 moves back 7.
        currentDate.add(Calendar.DATE, (offset - 48 + 1)*7);
        // DAY_OF_WEEK counts Sunday as 1, so subtracting (value − 1) days lands on Sunday. A
        // Wednesday, value 4, moves back 3 days.
        currentDate.add(Calendar.DATE, 1 - currentDate.get(Calendar.DAY_OF_WEEK));

        Calendar nextSunday = (Calendar) currentDate.clone();
        // The header range spans that week's Sunday plus six days, matching the data below.
        nextSunday.add(Calendar.DATE, 6);

        // The header reads YYYY.MM.DD ~ MM.DD, carrying the year only for the start day. Months
        // are printed +1 because Calendar months start at 0.
        String date = String.format(Locale.ENGLISH, "%04d.%02d.%02d ~ %02d.%02d",
                currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH) + 1,
                currentDate.get(Calendar.DATE),
                nextSunday.get(Calendar.MONTH) + 1,
                nextSunday.get(Calendar.DATE));
        tvDate.setText(date);

        //update sleep data
        final int[] sleepValues = new int[7];
        Calendar cal = (Calendar) currentDate.clone();
        int w = cal.get(Calendar.DAY_OF_WEEK);
        if (w != 1) {
            cal.add(Calendar.DATE, -w + 1);
        }

        int totalSleep = 0, totalDeep = 0, totalLight = 0, totalAwake = 0;
        for (int i = 0; i < 7; i++) {
            // The analyzer is given a 1-based month and fills deepSleep, lightSleep and awakeTime,
            // which must be read before the next query overwrites them.
            stats.querySleepStates(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), UserData.getDataAddress());
            int a = stats.deepSleep;
            int b = stats.lightSleep;
            // Charted value per day is deep plus light; awake time is only summed.
            sleepValues[i] = a + b;
            totalSleep += sleepValues[i];
            totalDeep += a;
            totalLight += b;
            totalAwake += stats.awakeTime;
            cal.add(Calendar.DATE, 1);
        }

        tvDeep.setText(SleepFragment.formatMinutes(totalDeep));
        tvLight.setText(SleepFragment.formatMinutes(totalLight));
        tvAwake.setText(totalAwake + "");
        tvSleep.setText(SleepFragment.formatMinutes(totalSleep));

        chartView.setData(sleepValues);
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_sleep_week;
    }

    @Override
    public void onRecoverBundle(Bundle savedInstanceState) {
        // Restores the offset saved under "offset" by onSaveInstanceState. A fragment rebuilt
        // through the no-argument constructor would otherwise start at 0.
        offset = savedInstanceState.getInt("offset");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores offset before the base class saves, so a recreated fragment shows the same week
        // or month.
        outState.putInt("offset", offset);
        super.onSaveInstanceState(outState);
    }
}
