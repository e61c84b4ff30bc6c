/*
 * Shows one week of step data: a ring with the share of the weekly goal met, a line chart of steps
 * per day from Monday to Sunday, and bottom figures derived from the week's step total. init reads
 * the step target and the address from UserData and the page position from the arguments.
 * loadWeekData then queries each day's records from the local database and fills entries,
 * dailySteps and totalSteps. updateWeekHeader, setupLineChart and updateBottomPanel only read
 * those values afterwards.
 */
package com.quadeTec.SensFit.fragment;

import com.quadeTec.SensFit.R;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.quadeTec.SensFit.model.StateModel;
import com.quadeTec.SensFit.view.CircularSeekBar;

import app.main.core.fragment.BaseFragment;
import d.l.a.f.XAxisValueFormatter;
import d.l.a.f.LeftAxisValueFormatter;
import app.main.core.util.DateHelper;
import com.quadeTec.SensFit.localdata.UserData;
import app.shared.core.util.SpanHelper;
import app.util.format.CalorieFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public class SportWeekFragment extends BaseFragment {
  /**
   * Chart points with x 0 to 6 for Monday to Sunday and y the day's steps; loadWeekData skips
   * loading once this list holds anything.
   */
  public ArrayList<Entry> entries = new ArrayList<>();
  public int targetSteps;
  /**
   * Sum of the seven daily values; the shown code only ever adds to it and never resets it.
   */
  public float totalSteps;
  public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA);
  /**
   * Allocated by loadWeekData; the goal loops in updateWeekHeader and updateBottomPanel need it
   * non-null, so they must run after loading.
   */
  public float[] dailySteps;
  /**
   * Page index from the fragment arguments; the week shown starts (position + 1 - 48) * 7 days
   * from the current week's Monday.
   */
  public int position = 0;
  /**
   * Only state records whose address column equals this value are counted.
   */
  public String address = "";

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
   * Stores position under BaseFragment.EXTRA, which init reads back; init needs these arguments,
   * since it calls getArguments() without a null check.
   */
  public static SportWeekFragment createWithPosition(int position) {
    SportWeekFragment sportWeekFragment = new SportWeekFragment();
    Bundle args = new Bundle();
    args.putInt(BaseFragment.EXTRA, position);
    sportWeekFragment.setArguments(args);
    return sportWeekFragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_sport_page;
  }

  /**
   * The order matters: position must be read before loadWeekData uses it, and loading must finish
   * before the header, chart and bottom panel read dailySteps, entries and totalSteps. The target
   * defaults to 8000 steps and the address to an empty string when nothing is stored.
   */
  @Override public void init() {
    targetSteps =
        (int) UserData.get(getContext(), "target_steps", 8000);
        address = (String) UserData.get(getContext(), "data_address","");
    position = getArguments().getInt(BaseFragment.EXTRA, 0);
    // An empty no-data text keeps the chart blank, instead of showing the library's placeholder
    // message, until data is set.
    lineChart.setNoDataText("");
    lineChart.invalidate();
    loadWeekData();
    updateWeekHeader();
    setupLineChart();
    updateBottomPanel();
  }

  /**
   * Fills the three bottom tiles from totalSteps and dailySteps; the warning block is hidden on
   * this page.
   */
  public final void updateBottomPanel() {
    llWanring.setVisibility(View.GONE);
    ivBottomLeft.setImageResource(R.drawable.icon_suggest_activemap);
    ivBottomRight.setImageResource(R.drawable.icon_suggest_calorie);
    ivBottomCenter.setImageResource(R.drawable.home_calorie);
    String unit = (String) UserData.get(getContext(), "unit","kilometers");
    // Any stored unit other than exactly kilometers is treated as miles.
    boolean isKm = TextUtils.equals(unit, "kilometers");
    tvBottomLeftNumUnit.setText(isKm ? " km" : " mi");
    String strDistance = isKm
        ? CalorieFormatter.formatKilometers(getContext(), totalSteps)
        : CalorieFormatter.formatMiles(getContext(), totalSteps);

    String strTime = CalorieFormatter.formatDuration(getContext(), totalSteps);

    // each day counts at most 100% of the daily target
    int sum = 0;
    for (int i = 0; i < dailySteps.length; i++) {
      // Float division then truncation: 7999 steps against 8000 gives 99.98, kept as 99, and 12000
      // gives 150, capped to 100 below. With a target of 0 the ratio is infinite and also caps at
      // 100, while 0 steps then gives NaN, which casts to 0.
      int per = (int) (100 * (dailySteps[i] / targetSteps));
      if (per >= 100) per = 100;
      sum += per;
    }

    tvBottomLeftNum.setText(strDistance);
    tvBottomBottomDes.setText(getString(R.string.distance));

    // The range covers the last five characters of strTime and is passed with size 13 and the
    // colorSpan color.
    CharSequence timeSpan = SpanHelper.buildSizeColorSpan(strTime, 13, getResources().getColor(R.color.colorSpan), strTime.length() - 5, strTime.length());
    tvBottomCenterNum.setText(timeSpan);
    tvBottomCenterDes.setText(getString(R.string.calorie));
    // Integer average of the capped daily percentages: days at 100 and 50 plus five days at 0 sum
    // to 150, and 150/7 is 21. Since each day is capped at 100, the goal counts as achieved only
    // when all seven days reach the target.
    if(sum/7>=100){
      tvBottomRightNum.setText(getString(R.string.achieved));
    }else{
      tvBottomRightNum.setText(getString(R.string.missed_goal));
    }
    // Polish gets a fixed text instead of the weekly_goal string.
    if(Locale.getDefault().getLanguage().equals("pl")){
      tvBottomRightDes.setText("Cel aktywności");
    }else{
      tvBottomRightDes.setText(getString(R.string.weekly_goal));
    }
  }

  /**
   * Recomputes the same capped weekly average as updateBottomPanel and shows it both as text and
   * on the progress ring. It also sets the week's date range, the step total and a title.
   */
  public final void updateWeekHeader() {

    int sum = 0;
    for (int i = 0; i < dailySteps.length; i++) {
      int per = (int) (100 * (dailySteps[i] / targetSteps));
      if (per >= 100) per = 100;
      sum += per;
    }
    int per = sum/7;
    tv_des.setText(String.format(getString(R.string.weekly_goal)));
    // The current week takes its range from DateHelper; other pages use weekRange, which gives
    // yyyy.MM.dd~yyyy.MM.dd.
    tv_time.setText(position == 47 ? DateHelper.getFirstDayOfWeek()+"~"+ DateHelper.getLastDayOfWeek() : weekRange());
    if(Locale.getDefault().getLanguage().equals("pl")){
      tv_count.setText("Suma kroków "+(int) totalSteps);
    }else{
      tv_count.setText(getString(R.string.total_steps)+" "+(int) totalSteps+" "+getString(R.string.step_unit));
    }

    // The styled range is the last character, the percent sign: for "21%" it runs from 2 to 3.
    CharSequence timeSpan = SpanHelper.buildSizeColorSpan(per>=100?100+"%":per+"%", 13, getResources().getColor(R.color.colorSpan), (per>=100?100+"%":per+"%").length() - 1, (per>=100?100+"%":per+"%").length());
    tv_percent.setText(timeSpan);
    circularSeekBar.setMax(100);
    circularSeekBar.setProgress(per>=100?100:per);
    circularSeekBar.setLockEnabled(true);
    // Touch is disabled so the ring only displays the value.
    circularSeekBar.setIsTouchEnabled(false);
    // position 47 is the current week, each lower position one week earlier
    if (position == 47) {
      tv_child_title.setText(getString(R.string.this_week));
    } else if (position == 46) {
      tv_child_title.setText(getString(R.string.last_week));
    } else {

      Calendar cal = Calendar.getInstance(Locale.CHINA);
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

      // Calendar.SUNDAY is 1 and MONDAY is 2, so a Wednesday (4) moves back 2 days and a Sunday
      // moves back 6, both landing on the Monday that starts the week.
      if (dayOfWeek == Calendar.SUNDAY) {
        cal.add(Calendar.DAY_OF_MONTH, -6);
      } else {
        cal.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - 2));
      }


      // Position 45 gives (45 + 1 - 48) * 7 = -14, the Monday two weeks earlier.
      cal.add(Calendar.DAY_OF_MONTH, (position + 1 - 48) * 7);

      long firsDayOfWeek = cal.getTimeInMillis();

      // Six days of fixed 24-hour milliseconds after Monday gives Sunday's date.
      long lastDayOfWeek = firsDayOfWeek + (6L * 24 * 3600 * 1000);

      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");

      tv_child_title.setText(
          simpleDateFormat.format(new Date(firsDayOfWeek))+ " - " + simpleDateFormat.format(new Date(lastDayOfWeek)));
    }
  }

  /**
   * Builds the same Monday-based week as loadWeekData for this position, but reaches the end date
   * by moving the calendar six days instead of adding milliseconds.
   */
  private String weekRange() {
    Calendar cal = Calendar.getInstance(Locale.CHINA);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
    cal.add(Calendar.DAY_OF_MONTH, dayOfWeek == Calendar.SUNDAY ? -6 : -(dayOfWeek - 2));
    cal.add(Calendar.DAY_OF_MONTH, (position + 1 - 48) * 7);
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    String first = simpleDateFormat.format(cal.getTime());
    cal.add(Calendar.DAY_OF_MONTH, 6);
    return first + "~" + simpleDateFormat.format(cal.getTime());
  }

  /**
   * Configures the axes from entries, so loadWeekData must already have filled them. It ends by
   * handing the data to the chart through updateChartData and starting a 100 ms animation along x.
   */
  public final void setupLineChart() {
    lineChart.setTouchEnabled(false);

    // enable scaling and dragging
    lineChart.setDragEnabled(true);
    lineChart.setScaleEnabled(true);
    lineChart.setPinchZoom(true);
    Description description = new Description();
    description.setEnabled(false);
    lineChart.setDescription(description);
    lineChart.setDrawGridBackground(false);

    XAxis xAxis = lineChart.getXAxis();
    xAxis.setDrawGridLines(false);

    LimitLine ll1 = new LimitLine(10, "Index 10");
    ll1.setLineWidth(10f);
    ll1.enableDashedLine(10f, 10f, 0f);
    ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
    ll1.setTextSize(10f);
    setupXAxis();

    YAxis yAxisLeft = lineChart.getAxis(YAxis.AxisDependency.LEFT);
    yAxisLeft.setAxisMinimum(0f);
    yAxisLeft.setGridColor(getResources().getColor(R.color.colorLimeLine));
    // Highest daily value across the seven entries, truncated to int.
    int referenceSteps = 0;
    for (int i = 0; i < entries.size(); i++) {
      Entry e = entries.get(i);
      if (e.getY() > referenceSteps) {
        referenceSteps = (int) e.getY();
      }
    }

    // round the highest day up to the next full thousand
    yAxisLeft.setAxisMaximum((referenceSteps / 1000 + 1) * 1000);
    // With a forced count of 3 the labels fall at 0, half the maximum and the maximum: a top day
    // of 4321 steps gives a maximum of 5000 and labels 0, 2500 and 5000. A week of zeros still
    // gets a maximum of 1000.
    yAxisLeft.setLabelCount(3, true);
    yAxisLeft.setDrawLimitLinesBehindData(true);
    yAxisLeft.setTextColor(Color.parseColor("#94B1E5"));;
    yAxisLeft.setValueFormatter(new LeftAxisValueFormatter(this));

    // The right axis keeps only its line, with no grid and no labels.
    YAxis yAxisRight = lineChart.getAxisRight();
    yAxisRight.setDrawAxisLine(true);
    yAxisRight.setDrawGridLines(false);
    yAxisRight.setDrawLabels(false);
    yAxisRight.setTextColor(Color.parseColor("#94B1E5"));
    yAxisRight.setGridColor(getResources().getColor(R.color.colorLimeLine));
    lineChart.getLegend().setEnabled(false);
    updateChartData();
    lineChart.animateX(100);
  }

  /**
   * Labels the seven x positions Monday to Sunday, in the same order as the entry x values from
   * loadWeekData. The axis ends at 6, the x of the Sunday entry, and the formatter receives the
   * label array.
   */
  public final void setupXAxis() {
    XAxis xAxis = lineChart.getXAxis();
    xAxis.enableGridDashedLine(10f, 10f, 0f);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawAxisLine(false);
    xAxis.setTextColor(Color.parseColor("#94B1E5"));
    xAxis.setTextSize(8f);
    String[] xAxisLabels = new String[7];
    xAxisLabels[0] = getString(R.string.monday);
    xAxisLabels[1] = getString(R.string.tuesday);
    xAxisLabels[2] = getString(R.string.wednesday);
    xAxisLabels[3] = getString(R.string.thursday);
    xAxisLabels[4] = getString(R.string.friday);
    xAxisLabels[5] = getString(R.string.saturday);
    xAxisLabels[6] = getString(R.string.sunday);
    xAxis.setLabelCount(6);
    xAxis.setAxisMaximum(6f);
    xAxis.setSpaceMin(0f);
    xAxis.setValueFormatter(new XAxisValueFormatter(this, xAxisLabels));
  }

  /**
   * Runs one database query per day, Monday first. Each query takes that day's records whose
   * address matches and whose State is 1 or 2, ordered by recvTime, and the day's value is the
   * step count of the latest such record. The early return means a second call neither appends a
   * second week nor adds to totalSteps again, since neither is cleared here.
   */
  public final void loadWeekData() {
    if (entries != null && entries.size() > 0) return;
    // Monday 00:00 of the current week, then shifted by the page position
    Calendar cal = Calendar.getInstance(Locale.CHINA);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

    if (dayOfWeek == Calendar.SUNDAY) {
      cal.add(Calendar.DAY_OF_MONTH, -6);
    } else {
      cal.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - 2));
    }
    cal.add(Calendar.DAY_OF_MONTH, (position + 1 - 48) * 7);

    dailySteps = new float[7];
    for (int i = 0; i < 7; i++) {
      long firsDayOfWeek = cal.getTimeInMillis();
      // The window runs from the day's midnight in milliseconds to 86,400,000 ms (24 hours) later;
      // the address goes in as a bound parameter, while the time bounds are built into the string.
      List<StateModel> datas = DataSupport.where(
          "recvTime BETWEEN " + firsDayOfWeek + " AND " + (firsDayOfWeek + 86400000L) + " AND address=? AND (State=1 OR State=2)",
          String.valueOf(address))
          .order("recvTime ASC")
          .find(StateModel.class);
      // A day with no records still gets an entry at 0, so the chart receives seven points.
      if (datas.size() < 1) {
        totalSteps += 0;
        entries.add(new Entry(i, 0));
        dailySteps[i] = 0;
      } else {
        // the last record of the day holds the day's total; fall back to an earlier one if it was reset to 0
        int currentSteps = datas.get(datas.size() - 1).getSteps();
        if (currentSteps == 0) {
          // Walks back from the end to the nearest earlier record with a positive count: for
          // counts 3000, 5200, 0 it stops at 5200. If every record is 0, or there is only one
          // record, the day stays at 0.
          for (int j = datas.size() - 1; j > 0; j--) {
            if (datas.get(j - 1).getSteps() > currentSteps) {
              currentSteps = datas.get(j - 1).getSteps();
              break;
            }
          }
        }

        totalSteps += currentSteps;
        entries.add(new Entry(i, currentSteps));
        dailySteps[i] = currentSteps;
      }
      // Advancing by a calendar day rather than 24 hours keeps each window starting at midnight.
      cal.add(Calendar.DAY_OF_MONTH, 1);
    }
  }

  /**
   * Reuses the chart's first data set when one exists, replacing its values and notifying both the
   * data and the chart so they recompute; otherwise it builds a new styled data set from entries.
   */
  public final void updateChartData() {
    if (entries == null) return;
    // MPAndroidChart expects line entries sorted by x, and sorting keeps that rule whatever order
    // the entries were added in.
    Collections.sort(entries, new EntryXComparator());
    if (lineChart.getData() != null &&
        lineChart.getData().getDataSetCount() > 0) {
      ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(entries);
      lineChart.getData().notifyDataChanged();
      lineChart.notifyDataSetChanged();
    } else {
      LineDataSet set1;
      set1 = new LineDataSet(entries, "DataSet 1");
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

      ArrayList<ILineDataSet> dataSets =
          new ArrayList<ILineDataSet>();
      dataSets.add(set1); // add the datasets

      // create a data object with the datasets
      LineData data = new LineData(dataSets);

      // set data
      lineChart.setData(data);
    }
  }
}
