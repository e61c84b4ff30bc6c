/*
 * Shows one calendar month of sleep data, reusing the week fragment's bound totals views, chart
 * and saved offset. initView replaces the parent's version instead of calling it. It moves today's
 * date by the page offset in months, writes a year.month header, and fills llTime with one
 * equal-width label per day. It then queries the analyzer for every day of that month. The per-day
 * deep-plus-light totals go to the bar chart, and the summed totals go to the text views.
 */
package com.quadeTec.SensFit.sport.sleep;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import sport.sleep.SleepStateAnalyzer;

import java.util.Calendar;
import java.util.Locale;

/**********************************************
 * 類別敘述 : 睡眠月資料 繼承自周資料
 **********************************************/
public class SleepMonthFragment extends SleepWeekFragment {
    @BindView
    public LinearLayout llTime;
    @BindView
    public TextView tvDate;
    /**
     * One analyzer is reused for all days. Its deepSleep, lightSleep and awakeTime fields are read
     * right after each query, so those reads must follow each querySleepStates call.
     */
    public SleepStateAnalyzer stats2;

    public SleepMonthFragment() {
    }

    public SleepMonthFragment(int offset) {
        super(offset);
    }

    @Override
    public void initView() {
        stats2 = new SleepStateAnalyzer();
        currentDate = Calendar.getInstance();

        // The shift is offset minus 23 months: offset 23 shows the current month and offset 22 the
        // month before.
        currentDate.add(Calendar.MONTH,offset - 24 + 1);
        tvDate.setText(String.format(Locale.ENGLISH, "%04d.%02d", currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH) + 1));

        // The day count comes from the shifted month, for example 28 for a non-leap February, so
        // labels and bars stay in step.
        int days = currentDate.getActualMaximum(Calendar.DATE);
        llTime.removeAllViews();
        final String[] times = new String[days];
        for (int i = 0; i < days; i++) {
            // Only even indexes get text, which labels days 1, 3, 5 and so on. Odd days still get
            // an empty TextView, so every day keeps its slot.
            if (i % 2 == 0)
                times[i] = new StringBuilder("").append(i + 1).toString();
            else times[i] = "";
            TextView tv = new TextView(getContext());
            // Width 0 with weight 1 splits the row evenly, so label i lines up with bar i of the
            // chart.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setLayoutParams(layoutParams);
            tv.setTextSize(8);
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            tv.setText(times[i]);
            llTime.addView(tv);
        }


        int totalSleep = 0;
        int totalDeep = 0;
        int totalLight = 0;
        int totalAwake = 0;
        // Working on a clone leaves currentDate as it is. Resetting to day 1 makes the loop cover
        // the whole month, even when the month shift clamped the day, as when the 31st falls in a
        // shorter month.
        Calendar cal = (Calendar) currentDate.clone();
        cal.set(Calendar.DATE, 1);
        int daysInMonth = cal.getActualMaximum(Calendar.DATE);
        int[] sleepValues = new int[daysInMonth];
        for (int i = 0; i < daysInMonth; i++) {
            stats2.querySleepStates(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), UserData.getDataAddress());
            int a = stats2.deepSleep;
            int b = stats2.lightSleep;
            // A day's sleep value is deep plus light only; awake time goes into its own total and
            // is not charted.
            sleepValues[i] = a + b;
            totalSleep += sleepValues[i];
            totalDeep += a;
            totalLight += b;
            totalAwake += stats2.awakeTime;
            cal.add(Calendar.DATE, 1);
        }

        tvDeep.setText(SleepFragment.formatMinutes(totalDeep));
        tvLight.setText(SleepFragment.formatMinutes(totalLight));
        // Awake time is shown as a plain number, not passed through formatMinutes like the other
        // totals.
        tvAwake.setText(totalAwake + "");
        tvSleep.setText(SleepFragment.formatMinutes(totalSleep));
        chartView.setData(sleepValues);
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_sleep_month;
    }
}
