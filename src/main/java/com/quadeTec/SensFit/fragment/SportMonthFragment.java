/*
 * Shows one month of step data for the stored device address: a ring with the share of the daily
 * goal that was met, a line of day-range totals and a summary row. init reads the goal, the
 * address and the month slot. loadData then queries stored state records day by day and fills
 * dailySteps, totalSteps and entries. The view methods only read those fields, so loadData has to
 * run first. updateTopView and updateBottomView compute the same capped monthly percentage, and
 * initChart builds the axes from entries before handing them to updateChartData.
 */
package com.quadeTec.SensFit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.StateModel;
import com.quadeTec.SensFit.view.CircularSeekBar;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import app.main.core.fragment.BaseFragment;
import d.l.a.f.LeftAxisValueFormatter;
import d.l.a.f.XAxisValueFormatter;
import app.main.core.util.DateHelper;
import com.quadeTec.SensFit.localdata.UserData;
import app.shared.core.util.SpanHelper;
import app.util.format.CalorieFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public class SportMonthFragment extends BaseFragment {

    /**
     * Assigned by the generated view binder from fragment_month, and set back to null when it
     * unbinds.
     */
    public ImageView ivBottomLeft;
    public TextView tvBottomLeftNum;
    public TextView tvBottomLeftNumUnit;
    public TextView tvBottomBottomDes;
    public ImageView ivBottomCenter;
    public TextView tvBottomCenterNum;
    public TextView tvBottomCenterDes;
    public ImageView ivBottomRight;
    public TextView tvBottomRightNum;
    public TextView tvBottomRightDes;
    public LinearLayout llBottom;
    public TextView tvWarningStatus;
    public ImageView ivWarning;
    public TextView tvAdvice;
    public LinearLayout llWanring;
    public LineChart lineChart;
    public TextView tv_child_title;
    public TextView tvTarget;
    public TextView tvTime;
    public CircularSeekBar circularSeekBar;
    public TextView tv_percent;
    public TextView tv_des;
    public TextView tv_count;
    public TextView tv_time;

    /**
     * Holds six points, x 0 to 5, one per day range; loadData fills it only while it is empty.
     */
    public ArrayList<Entry> entries = new ArrayList<Entry>();
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
    /**
     * One slot per day of the month shown, with index i for day i+1; each holds the steps taken
     * from that day's records.
     */
    public float[] dailySteps;
    /**
     * Month slot from the fragment arguments: 23 is the current month, 22 the previous one, and
     * each lower index goes one more month back.
     */
    public int position = 0;
    /**
     * Daily goal from UserData, 8000 when unset; every percentage here divides by it.
     */
    public int targetSteps;
    /**
     * Sum of dailySteps. It is only ever added to, so it relies on loadData running its loop once
     * per instance.
     */
    public float totalSteps;
    /**
     * Device address that every record query in loadData filters on.
     */
    public String address = "";

    /**
     * The slot goes into the arguments under BaseFragment.EXTRA, where init reads it back.
     */
    public static SportMonthFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(BaseFragment.EXTRA, position);
        SportMonthFragment fragment = new SportMonthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the bottom row. The percent here repeats updateTopView: each day is capped at 100%,
     * then the total is divided by the number of days in the month shown.
     */
    public final void updateBottomView() {
        llWanring.setVisibility(View.GONE);
        ivBottomLeft.setImageResource(R.drawable.icon_suggest_activemap);
        ivBottomRight.setImageResource(R.drawable.icon_suggest_calorie);
        ivBottomCenter.setImageResource(R.drawable.icon_suggest_calendar);
        String unit = (String) UserData.get(getContext(), "unit", "kilometers");
        tvBottomLeftNumUnit.setText(TextUtils.equals(unit, "kilometers") ? " km" : " mi");
        String rightStr = getString(R.string.str_pass_target);
        String leftStr = "";
        if (TextUtils.equals(unit, "kilometers")) {
            leftStr = CalorieFormatter.formatKilometers(getContext(), totalSteps);
        } else {
            leftStr = CalorieFormatter.formatMiles(getContext(), totalSteps);
        }
        String centerStr = CalorieFormatter.formatStepSummary(getContext(), totalSteps);
        double itemMaxSize = 0;
        double totalItemMaxSize = 0;
        // Example with a goal of 8000 and days of 4000, 12000 and 0 steps: 50, then 150 capped to
        // 100, then 0, for a total of 150.
        for (int i = 0; i < dailySteps.length; i++) {
            itemMaxSize = (int) ((dailySteps[i] / targetSteps) * 100);
            if (itemMaxSize >= 100) itemMaxSize = 100;
            totalItemMaxSize += itemMaxSize;
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        int daysInMonth = dailySteps.length;
        // Continuing the example, 150 / 3 days gives 50%. A goal of 0 makes each day's ratio
        // infinite or NaN, which the cap and the int cast turn into 100 or 0.
        int totalPercent = ((int) (totalItemMaxSize / daysInMonth));
        // The right label switches to the over-target text only when the average reaches 100.
        if (totalPercent >= 100) {
            rightStr = getString(R.string.str_over_target);
        }
        if (TextUtils.equals(unit, "kilometers")) {
            tvBottomLeftNum.setText(leftStr);
        } else {
            tvBottomLeftNum.setText(leftStr);
        }
        tvBottomBottomDes.setText(getString(R.string.str_activity_time));
        // The highlighted range is the last five characters of the step summary.
        CharSequence centerSpan = SpanHelper.buildSpan(centerStr, 13,
                getResources().getColor(R.color.colorSpan), centerStr.length() - 5, centerStr.length());
        tvBottomCenterNum.setText(centerSpan);
        tvBottomCenterDes.setText(getString(R.string.calorie));
        tvBottomRightNum.setText(rightStr);
        // When the device language is Polish, a fixed Polish label is used instead of the string
        // resource.
        if (Locale.getDefault().getLanguage().equals("pl")) {
            tvBottomRightDes.setText("Cel aktywności");
        } else {
            tvBottomRightDes.setText(getString(R.string.str_target_activity));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_month;
    }

    /** First and last day of the month in this slot, as loadData takes it. */
    private String monthRange() {
        // Setting day 1 before moving keeps the shift from clamping; from Jan 31, going back two
        // months would otherwise give Nov 30, and the first date would not be the 1st.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // The shift is position - 23 months: position 21 moves two months back, and 23 stays on
        // this month.
        cal.add(Calendar.MONTH, position + 1 - 24);
        String first = DateHelper.format(cal);
        // getActualMaximum gives the month's own length, 28 to 31, for the closing date.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return first + "~" + DateHelper.format(cal);
    }

    public final void updateTopView() {
        double totalItemMaxSize = 0;
        for (int i = 0; i < dailySteps.length; i++) {
            double itemMaxSize = 0;
            // Same capped per-day percentage as updateBottomView, truncated to a whole percent
            // before summing.
            itemMaxSize = (int) (((dailySteps[i]) / targetSteps) * 100);
            if (itemMaxSize >= 100) itemMaxSize = 100;
            totalItemMaxSize += itemMaxSize;
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        int daysInMonth = dailySteps.length;
        // The average covers every day in dailySteps, including days of the current month not yet
        // reached, which count as 0.
        int totalPercent = ((int) (totalItemMaxSize / daysInMonth));
        tv_des.setText(getString(R.string.str_target_activity));
        // Only the current slot ends at DateHelper's range end; other slots show their full
        // calendar month from monthRange.
        tv_time.setText(position == 23 ? DateHelper.getFirstDayOfMonth()+"~"+DateHelper.getRangeEndDate() : monthRange());
        if (Locale.getDefault().getLanguage().equals("pl")) {
            tv_count.setText("Suma kroków "+ (int) totalSteps);
        } else {
            tv_count.setText(getString(R.string.str_step_count)+" "+ (int) totalSteps + " " + getString(R.string.str_step));
        }
        // The text is capped at 100%, and the span range is its last character, the percent sign.
        tv_percent.setText(SpanHelper.buildSpan(totalPercent  >= 100 ? 100+"%" : totalPercent + "%", 13,
                getResources().getColor(R.color.colorSpan), (totalPercent  >= 100 ? 100+"%" : totalPercent + "%").length() - 1, (totalPercent  >= 100 ? 100+"%" : totalPercent + "%").length()));
        circularSeekBar.setMax(100);
        circularSeekBar.setProgress(totalPercent  >= 100 ? 100 : totalPercent);
        circularSeekBar.setLockEnabled(true);
        // Touch is turned off so the ring only displays the value.
        circularSeekBar.setIsTouchEnabled(false);
        if (position == 23) {
            tv_child_title.setText(getString(R.string.str_month_total));
        } else if (position == 22) {
            tv_child_title.setText(getString(R.string.str_last_month));
        } else {
            // calendar still holds today's year and month, so this steps back 23 - position months
            // (position 20 goes back three), and the switch names the resulting month.
            calendar.add(Calendar.MONTH, -(24 - position - 1));
            switch (calendar.get(Calendar.MONTH)) {
                case Calendar.JANUARY:
                    tv_child_title.setText(getString(R.string.str_january));
                    break;
                case Calendar.FEBRUARY:
                    tv_child_title.setText(getString(R.string.str_february));
                    break;
                case Calendar.MARCH:
                    tv_child_title.setText(getString(R.string.str_march));
                    break;
                case Calendar.APRIL:
                    tv_child_title.setText(getString(R.string.str_april));
                    break;
                case Calendar.MAY:
                    tv_child_title.setText(getString(R.string.str_may));
                    break;
                case Calendar.JUNE:
                    tv_child_title.setText(getString(R.string.str_juen));
                    break;
                case Calendar.JULY:
                    tv_child_title.setText(getString(R.string.str_july));
                    break;
                case Calendar.AUGUST:
                    tv_child_title.setText(getString(R.string.str_august));
                    break;
                case Calendar.SEPTEMBER:
                    tv_child_title.setText(getString(R.string.str_september));
                    break;
                case Calendar.OCTOBER:
                    tv_child_title.setText(getString(R.string.str_october));
                    break;
                case Calendar.NOVEMBER:
                    tv_child_title.setText(getString(R.string.str_november));
                    break;
                case Calendar.DECEMBER:
                    tv_child_title.setText(getString(R.string.str_december));
                    break;
            }
        }
    }

    public final void initChart() {
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(true);

        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setDrawGridBackground(false);
        lineChart.getXAxis().setDrawGridLines(false);
        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(10f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        ll.setTextSize(10f);

        initXAxis();
        // The Y axis starts at 0 and its top is set from the highest point in entries, so loadData
        // must have filled entries before this runs.
        YAxis leftAxis = lineChart.getAxis(YAxis.AxisDependency.LEFT);
        leftAxis.setAxisMinimum(0);
        leftAxis.setGridColor(getResources().getColor(R.color.colorLimeLine));
        int nowSteps = 0;
        for (int i = 0; i < entries.size(); i++) {
            float tempItemStep = entries.get(i).getY();
            if (tempItemStep > nowSteps) {
                nowSteps = (int) tempItemStep;
            }
        }
        // Rounds up to the next full thousand above the peak: 12345 gives 13000, an exact 12000
        // also gives 13000, and all-zero data gives 1000.
        leftAxis.setAxisMaximum((nowSteps / 1000+1) * 1000);
        // With force set to true, exactly three labels are spread evenly from 0 to that top.
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setTextColor(Color.parseColor("#94B1E5"));
        leftAxis.setValueFormatter(new LeftAxisValueFormatter(this));

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setTextColor(Color.parseColor("#94B1E5"));
        rightAxis.setGridColor(getResources().getColor(R.color.colorLimeLine));
        lineChart.getLegend().setEnabled(false);
        // The data is attached only after both axes are configured, and is then drawn with a short
        // X animation.
        updateChartData();
        lineChart.animateX(100);
    }

    public final void initXAxis() {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#94B1E5"));
        xAxis.setTextSize(8f);
        // Labels follow the bucket order built in loadData, one per x value from 0 to 5; the last
        // one covers day 30 onward.
        String[] months = {"1-5", "6-11", "12-17", "18-23", "24-29", getString(R.string.str_over)};
        // A maximum of 5 matches the highest entry x.
        xAxis.setAxisMaximum(5f);
        xAxis.setLabelCount(5);
        xAxis.setValueFormatter(new XAxisValueFormatter(this, months));
    }

    public final void loadData() {
        // Returning early when entries already holds points keeps a second init from adding six
        // more points and adding the month to totalSteps again.
        if (entries != null && entries.size() > 0) return;
        Calendar todayCalendar = Calendar.getInstance(Locale.CHINA);
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        // Moving position - 22 months and then setting the date to 0 lands on the last day of the
        // month shown. For example, position 23 gives the last day of this month, whose day number
        // is that month's length.
        todayCalendar.add(Calendar.MONTH, position + 2 - 24);
        todayCalendar.set(Calendar.DATE, 0);
        int actualMaximum = todayCalendar.get(Calendar.DATE);
        // For the other slots, getActualMaximum yields that same length.
        if (position != 23) {
            actualMaximum = todayCalendar.getActualMaximum(Calendar.DATE);
        }
        dailySteps = new float[actualMaximum];
        for (int i = 0; i < actualMaximum; i++) {
            // Each pass starts at 00:00:00 of day i+1 and ends at 00:00:00 of the next day, so the
            // query covers one day, inclusive at both ends.
            todayCalendar.set(Calendar.DATE, i + 1);
            long startDayMill = todayCalendar.getTimeInMillis();
            todayCalendar.add(Calendar.DATE, 1);
            long endMill = todayCalendar.getTimeInMillis();
            // Only records of this address with State 1 or 2 count, sorted oldest first so the
            // last one is the day's latest.
            List<StateModel> stateModels = DataSupport.where("recvTime BETWEEN " + startDayMill + " AND " + endMill + " AND address=? AND (State=1 OR State=2)", address)
                    .order("recvTime ASC").find(StateModel.class);
            if (stateModels.size() < 1) {
                totalSteps += 0;
                dailySteps[i] = (float) 0;
                continue;
            } else {
                // The day's value is the step count of its latest record, not a sum over its
                // records.
                int maxSteps = stateModels.get(stateModels.size() - 1).getSteps();
                // the last record may read zero; fall back to the nearest earlier higher count
                if (maxSteps == 0) {
                    // The backward scan stops at the first earlier record with a count above 0, so
                    // readings of 300, 500 and 0 give 500.
                    for (int k = stateModels.size() - 1; k > 0; k--) {
                        if (stateModels.get(k - 1).getSteps() > maxSteps) {
                            maxSteps = stateModels.get(k - 1).getSteps();
                            break;
                        }
                    }
                }
                totalSteps += maxSteps;
                dailySteps[i] = maxSteps;
            }
        }
        // sum the days into the six x-axis ranges: 1-5, 6-11, 12-17, 18-23, 24-29 and the rest
        int[] weekData = new int[6];
        // Day 31 of a long month lands in the last bucket with day 30, while in February that
        // bucket stays 0; each sum is truncated to int.
        for (int i = 0; i < dailySteps.length; i++) {
            if ((i + 1) <= 5) {
                weekData[0] = (int) (weekData[0] + dailySteps[i]);
            } else if ((i + 1) <= 11) {
                weekData[1] = (int) (weekData[1] + dailySteps[i]);
            } else if ((i + 1) <= 17) {
                weekData[2] = (int) (weekData[2] + dailySteps[i]);
            } else if ((i + 1) <= 23) {
                weekData[3] = (int) (weekData[3] + dailySteps[i]);
            } else if ((i + 1) <= 29) {
                weekData[4] = (int) (weekData[4] + dailySteps[i]);
            } else  {
                weekData[5] = (int) (weekData[5] + dailySteps[i]);
            }
        }
        for (int i = 0; i < 6; i++) {
            // x is the bucket index, matching the six x-axis labels.
            entries.add(new Entry(i, weekData[i]));
        }
    }

    @Override
    public void init() {
        // The settings and the slot must be read before loadData, because its queries and its
        // month depend on them.
        targetSteps = (int)UserData.get(getContext(), "target_steps", 8000);
        address = (String) UserData.get(getContext(), "data_address", "");
        position = getArguments().getInt(BaseFragment.EXTRA, 0);
        lineChart.setNoDataText("");
        lineChart.invalidate();
        // Data comes first, then the ring, chart and bottom row, which all read the fields
        // loadData fills.
        loadData();
        updateTopView();
        initChart();
        updateBottomView();
    }

    public final void updateChartData() {
        if (entries == null) return;
        // MPAndroidChart expects line entries sorted by x.
        Collections.sort(entries, new EntryXComparator());

        // When the chart already holds a data set, its first set gets the new entries; otherwise a
        // styled set is built and attached.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            // 重新赋值
            set1.setValues(entries);
            lineChart.getData().notifyDataChanged();
            // 告诉图表增加数据已经完毕
            lineChart.notifyDataSetChanged();
        } else {
            // The label is never shown, since initChart disables the legend.
            LineDataSet set1 = new LineDataSet(entries, "DataSet 1");
            set1.setDrawIcons(false);
            set1.setColor(Color.parseColor("#BECCE6"));
            set1.setCircleColor(Color.WHITE);
            set1.setCircleHoleColor(Color.parseColor("#94B1E5"));
            set1.setLineWidth(2f);
            set1.setDrawCircleHole(true);
            set1.setDrawCircles(true);
            set1.setCircleRadius(5f);
            set1.setCircleHoleRadius(2f);
            set1.setValueTextSize(9f);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
        }
    }
}
