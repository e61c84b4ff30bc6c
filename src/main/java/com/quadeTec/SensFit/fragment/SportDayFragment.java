/*
 * Shows one day of step data: a ring and percentage against the daily step target, a 24-point
 * hourly line chart, and distance, calorie and goal figures. The day comes from position, passed
 * in the arguments, where 364 is today and each lower value is one day earlier. init reads the
 * target and device address from UserData, then loadHourlyData queries StateModel rows through
 * LitePal's DataSupport and fills hourlyData and totalSteps, which the update methods and the
 * chart read afterwards. Stored step counts are running totals, so each hour's value is the rise
 * over the highest total seen so far, and the day total is the last non-zero reading.
 */
package com.quadeTec.SensFit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.github.mikephil.charting.utils.EntryXComparator;
import app.main.core.fragment.BaseFragment;
import d.l.a.f.XAxisValueFormatter;
import d.l.a.f.LeftAxisValueFormatter;
import app.main.core.util.DateHelper;
import com.quadeTec.SensFit.localdata.UserData;
import app.shared.core.util.SpanHelper;
import app.util.format.CalorieFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public class SportDayFragment extends BaseFragment {
    @BindView(R.id.ivBottomLeft)
    public ImageView ivBottomLeft;
    @BindView(R.id.tvBottomLeftNum)
    public TextView tvBottomLeftNum;
    @BindView(R.id.tvBottomLeftNumUnit)
    public TextView tvBottomLeftNumUnit;
    @BindView(R.id.tvBottomBottomDes)
    public TextView tvBottomBottomDes;
    @BindView(R.id.ivBottomCenter)
    public ImageView ivBottomCenter;
    @BindView(R.id.tvBottomCenterNum)
    public TextView tvBottomCenterNum;
    @BindView(R.id.tvBottomCenterDes)
    public TextView tvBottomCenterDes;
    @BindView(R.id.ivBottomRight)
    public ImageView ivBottomRight;
    @BindView(R.id.tvBottomRightNum)
    public TextView tvBottomRightNum;
    @BindView(R.id.tvBottomRightDes)
    public TextView tvBottomRightDes;
    @BindView(R.id.llBottom)
    public LinearLayout llBottom;
    @BindView(R.id.tvWarningStatus)
    public TextView tvWarningStatus;
    @BindView(R.id.ivWarning)
    public ImageView ivWarning;
    @BindView(R.id.tvAdvice)
    public TextView tvAdvice;
    @BindView(R.id.llWanring)
    public LinearLayout llWanring;
    @BindView(R.id.lineChart)
    public LineChart lineChart;
    @BindView(R.id.tv_child_title)
    public TextView tv_child_title;
    @BindView(R.id.tvTarget)
    public TextView tvTarget;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.circularSeekBar)
    public CircularSeekBar circularSeekBar;
    @BindView(R.id.tv_percent)
    public TextView tv_percent;
    @BindView(R.id.tv_des)
    public TextView tv_des;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.tv_time)
    public TextView tv_time;

    /**
     * Loaded from UserData with 8000 as the default; it is the divisor for the ring percentage and
     * the threshold for the goal text.
     */
    public int targetSteps;
    /**
     * One entry per hour of the day, x 0 to 23, filled once by loadHourlyData.
     */
    public ArrayList<Entry> hourlyData = new ArrayList<>();
    /**
     * The day's total from getStepsForDay; being a float makes the percentage division in
     * updateTopViews a floating-point division.
     */
    public float totalSteps;
    /**
     * The fixed pattern puts the day of month at characters 8 and 9, which setupXAxis reads back
     * with substring.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
    /**
     * Device address used to filter StateModel rows; empty until init reads it.
     */
    public String address = "";

    /**
     * The position is stored under BaseFragment.EXTRA and read back in init, which falls back to 0
     * when it is absent.
     */
    public static SportDayFragment newInstance(int position) {
        SportDayFragment sportFragment = new SportDayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BaseFragment.EXTRA, position);
        sportFragment.setArguments(bundle);
        return sportFragment;

    }

    /**
     * Day index from the arguments; since 364 is today, 364 - position is the number of days back.
     */
    public int position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_page;
    }

    @Override
    public void init() {
        // Both values must be read before loadHourlyData, which filters by address, and before the
        // views that compare against the target.
        targetSteps = (int) UserData.get(getContext(), "target_steps", 8000);
        address = (String) UserData.get(getContext(), "data_address", "");
        position = getArguments().getInt(BaseFragment.EXTRA, 0);
        lineChart.setNoDataText("");
        lineChart.invalidate();
        // Runs first because updateTopViews, setupChart and updateBottomViews all read hourlyData
        // or totalSteps.
        loadHourlyData();
        updateTopViews();
        updateTitle();
        setupChart();
        updateBottomViews();
    }

    public final void updateTitle() {
        int targetSteps = (int) UserData.get(getContext(), "target_steps", 8000);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // position 364 is today, 363 yesterday
        calendar.add(Calendar.DAY_OF_YEAR, position - 365 + 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (position == 364) {
            tv_child_title.setText(getString(R.string.today));
        } else if (position == 363) {
            tv_child_title.setText(getString(R.string.yesterday));
        } else {
            // Other positions show the computed date, e.g. position 362 is two days back and
            // prints in year.month.day form.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
            String time = dateFormat.format(new Date(calendar.getTimeInMillis()));
            tv_child_title.setText(time);
        }
        if (Locale.getDefault().getLanguage().equals("pl")) {

        }
    }

    public final void updateBottomViews() {
        llWanring.setVisibility(View.GONE);
        ivBottomLeft.setImageResource(R.drawable.icon_suggest_activemap);
        ivBottomRight.setImageResource(R.drawable.icon_suggest_calorie);
        ivBottomCenter.setImageResource(R.drawable.home_calorie);
        // Any stored unit other than kilometers is treated as miles, for both the suffix and the
        // formatted distance.
        String unit = (String) UserData.get(getContext(), "unit", "kilometers");
        tvBottomLeftNumUnit.setText(TextUtils.equals(unit, "kilometers") ? " km" : " mi");
        String leftNum, rightNum, centerNum;
        rightNum = getString(R.string.missed_goal);
        if (TextUtils.equals(unit, "kilometers")) {
            // Distance and calories are both derived from the day total by CalorieFormatter, not
            // from the hourly values.
            leftNum = CalorieFormatter.formatKilometers(getContext(), totalSteps);
        } else {
            leftNum = CalorieFormatter.formatMiles(getContext(), totalSteps);
        }
        centerNum = CalorieFormatter.formatCalories(getContext(), totalSteps);
        // Reaching the target exactly counts as achieved, e.g. 8000 steps against a target of
        // 8000.
        if (totalSteps >= targetSteps) {
            rightNum = getString(R.string.achieved);
        }
        if (TextUtils.equals(unit, "kilometers")) {
            tvBottomLeftNum.setText(leftNum);
        } else {
            tvBottomLeftNum.setText(leftNum);
        }
        tvBottomBottomDes.setText(getString(R.string.distance));
        // Styles the last five characters of the formatted calories, so the formatted text is
        // expected to be at least five characters long.
        CharSequence span = SpanHelper.styleRange(centerNum, 13, getResources().getColor(R.color.colorSpan), centerNum.length() - 5, centerNum.length());
        tvBottomCenterNum.setText(span);
        tvBottomCenterDes.setText(getString(R.string.calorie));
        tvBottomRightNum.setText(rightNum);
        if (Locale.getDefault().getLanguage().equals("pl")) {
            // For Polish, a fixed label replaces the string resource.
            tvBottomRightDes.setText("Cel aktywności");
        } else {
            tvBottomRightDes.setText(getString(R.string.daily_goal));
        }
    }

    public final void updateTopViews() {
        // Float division truncated to int: 6000 against 8000 gives 75, 7999 gives 99; a target of
        // 0 gives infinity, which the cast turns into Integer.MAX_VALUE and the caps below reduce
        // to 100, or NaN and so 0 when there are also no steps.
        int progress = (int) (totalSteps / targetSteps * 100);
        tv_des.setText(getString(R.string.daily_goal));
        tv_time.setText(DateHelper.getTimeText());
        if (Locale.getDefault().getLanguage().equals("pl")) {
            tv_count.setText("Suma kroków " + (int) totalSteps);
        } else {
            tv_count.setText(getString(R.string.total_steps) + " " + (int) totalSteps + " " + getString(R.string.step_unit));
        }

        // The text is capped at 100%, and the styled range covers only the trailing % sign, e.g. 2
        // to 3 in "75%".
        CharSequence span = SpanHelper.styleRange(progress >= 100 ? 100 + "%" : progress + "%", 13, getResources().getColor(R.color.colorSpan), (progress >= 100 ? 100 + "%" : progress + "%").length() - 1, (progress >= 100 ? 100 + "%" : progress + "%").length());
        tv_percent.setText(span);
        // With a maximum of 100 the percentage is used as the progress value directly, capped so
        // totals above the target show a full ring.
        circularSeekBar.setMax(100);
        circularSeekBar.setProgress(progress >= 100 ? 100 : progress);
        circularSeekBar.setLockEnabled(true);
        circularSeekBar.setIsTouchEnabled(false);

    }

    public final void setupChart() {
        lineChart.setTouchEnabled(false);

        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);

        lineChart.setPinchZoom(true);

        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setDrawGridBackground(false);
        XAxis x1 = lineChart.getXAxis();
        x1.setDrawGridLines(false);
        LimitLine limitLine = new LimitLine(10f, "Index 10");
        limitLine.setLineWidth(10f);
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        limitLine.setTextSize(10f);
        setupXAxis();
        YAxis y1 = lineChart.getAxis(YAxis.AxisDependency.LEFT);
        y1.setAxisMinimum(0f);
        y1.setGridColor(getResources().getColor(R.color.colorLimeLine));
        int max = 0;
        // Finds the largest hourly increase, truncated to int, to size the left axis.
        for (int i = 0; i < hourlyData.size(); i++) {
            Entry entry = hourlyData.get(i);
            float y = entry.getY();
            if (y > max) {
                max = (int) y;
            }
        }
        // round the axis maximum up to the next thousand steps
        y1.setAxisMaximum((max / 1000 + 1) * 1000);
        // Worked numbers for the maximum set above: a busiest hour of 2350 gives 3000, exactly
        // 3000 gives 4000, and an empty day gives 1000, so the axis never has zero height. Forcing
        // three labels spaces them evenly at 0, the midpoint and the maximum.
        y1.setLabelCount(3, true);
        y1.setDrawLimitLinesBehindData(true);
        y1.setTextColor(Color.parseColor("#94B1E5"));
        y1.setValueFormatter(new LeftAxisValueFormatter(this));

        YAxis y2 = lineChart.getAxisRight();
        y2.setDrawAxisLine(true);
        y2.setDrawGridLines(false);
        y2.setDrawLabels(false);
        y2.setTextColor(Color.parseColor("#94B1E5"));
        y2.setGridColor(getResources().getColor(R.color.colorLimeLine));
        lineChart.getLegend().setEnabled(false);
        // Runs after both axes are configured; hourlyData must already be loaded because the axis
        // maximum was taken from it.
        updateChartData();
        // Animates the x direction over 100 ms.
        lineChart.animateX(100);
    }

    /**
     * Styles the bottom x axis and gives it 24 hour labels through XAxisValueFormatter.
     */
    public final void setupXAxis() {
        XAxis x1 = lineChart.getXAxis();
        x1.enableGridDashedLine(10f, 10f, 0f);
        x1.setPosition(XAxis.XAxisPosition.BOTTOM);
        x1.setDrawAxisLine(false);
        x1.setTextColor(Color.parseColor("#94B1E5"));
        x1.setTextSize(8);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        int maxDays = Integer.parseInt(dateFormat.format(calendar.getTime()).substring(8, 10));
        // hour labels "01:00" .. "24:00"
        String[] times = new String[24];
        for (int i = 0; i < 24; i++) {
            // Label i is hour i + 1, zero-padded below 10: index 0 is 01:00, index 9 is 10:00,
            // index 23 is 24:00.
            times[i] = (i + 1 >= 10 ? "" : "0") + (i + 1) + ":00";
        }
        if (times.length == 24) {
            // One label per hourly entry.
            x1.setLabelCount(24);
        }
        x1.setValueFormatter(new XAxisValueFormatter(this, times));

    }


    /**
     * Builds the hourly series for the day at position and then sets totalSteps; it returns at
     * once if hourlyData already holds entries, so a repeated init keeps the first results.
     */
    public final void loadHourlyData() {
        if (hourlyData != null && hourlyData.size() > 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // An instant within the target day, now minus 364 - position whole days; only its date
        // part is used below.
        long timeMillis = System.currentTimeMillis() - (364 - position) * 24 * 60 * 60 * 1000L;
        int totalSteps = 0;

        for (int i = 0; i < 24; i++) {
            long startTime = 0, endTime = 0;
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            String date = df.format(timeMillis);

            try {
                // Formatting then parsing the date string yields local midnight of that day, so
                // hour i covers midnight plus i hours to one hour later; on a parse failure both
                // bounds stay 0.
                Date startDate = new SimpleDateFormat("yyyy/MM/dd").parse(date);
                startTime = startDate.getTime() + i * 60 * 60 * 1000L;
                endTime = startTime + 60 * 60 * 1000L;

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Only rows for this address with State 1 or 2, oldest first, so the last row holds
            // the hour's latest reading.
            List<StateModel> stateModels = DataSupport
                    .where("recvTime BETWEEN " + startTime + " AND " + endTime + " AND address=? AND (State=1 OR State=2)", String.valueOf(address))
                    .order("recvTime ASC")
                    .find(StateModel.class);
            // An hour without readings contributes 0 and leaves the running total unchanged.
            if (stateModels.size() < 1) {
                hourlyData.add(new Entry(i, 0));
            } else {
                // the stored steps are a running total; the hour gets the increase over the previous reading
                int mSteps;
                // A last reading below the running total means the count dropped within the hour,
                // so the latest row above the total is used instead. Example: total 1200, rows
                // 1500 then 300 give 300 steps and a new total of 1500; if no row exceeds 1200 the
                // hour gets 0.
                if (stateModels.get(stateModels.size() - 1).getSteps() < totalSteps) {
                    mSteps = 0;
                    for (int j = stateModels.size(); j > 0; j--) {
                        if (stateModels.get(j - 1).getSteps() > totalSteps) {
                            mSteps = stateModels.get(j - 1).getSteps() - totalSteps;
                            totalSteps = stateModels.get(j - 1).getSteps();
                            break;
                        }
                    }
                } else {
                    // Usual case: total 500 and a last reading of 1200 give 700 for the hour and a
                    // new total of 1200.
                    mSteps = stateModels.get(stateModels.size() - 1).getSteps() - totalSteps;
                    totalSteps = stateModels.get(stateModels.size() - 1).getSteps();
                }
                hourlyData.add(new Entry(i, mSteps));
            }

        }
        // The field takes the day's latest reading, not the sum of the hourly entries; the local
        // totalSteps above shadows it.
        this.totalSteps = getStepsForDay();
    }

    /**
     * Returns the latest step count recorded for the day at position, from local midnight to
     * 23:59:59, or 0 when there are no rows or all of them are zero.
     */
    public final float getStepsForDay() {
        long timeMillis = System.currentTimeMillis() - (364 - position) * 24 * 60 * 60 * 1000L;
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String date = df.format(timeMillis);
        String endDate = date + " 23:59:59";
        long startTime = 0;
        long endTime = 0;
        try {
            startTime = new SimpleDateFormat("yyyy/MM/dd").parse(date).getTime();
            endTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(endDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        List<StateModel> stateModelList = DataSupport
                .where("recvTime BETWEEN " + startTime + " AND " + endTime + " AND address=? AND (State=1 OR State=2)", String.valueOf(address))
                .order("recvTime ASC")
                .find(StateModel.class);
        int steps = 0;
        if (stateModelList.size() >= 1) {
            // Rows are oldest first, so the last one is the day's latest total.
            steps = stateModelList.get(stateModelList.size() - 1).getSteps();
            // a trailing zero reading falls back to the last non-zero total
            if (stateModelList.get(stateModelList.size() - 1).getSteps() == 0) {
                // Example: readings 3200, 4100, 0 give 4100.
                for (int i = stateModelList.size() - 1; i > 0; i--) {
                    if (stateModelList.get(i - 1).getSteps() > 0) {
                        steps = stateModelList.get(i - 1).getSteps();
                        break;
                    }
                }
            }
        }
        return steps;
    }

    public final void updateChartData() {
        if (hourlyData == null) {
            return;
        }
        // The charting library expects entries ordered by x; hours are added in order, and sorting
        // keeps that true after any change.
        Collections.sort(hourlyData, new EntryXComparator());
        // On a later call the existing first data set is refilled and both data and chart are
        // notified, keeping its styling; the first call builds and styles a new set.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(hourlyData);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(hourlyData, "DataSet 1");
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

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            lineChart.setData(data);
        }
    }
}
