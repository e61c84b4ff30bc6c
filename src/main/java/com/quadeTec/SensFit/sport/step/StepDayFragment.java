/*
 * Shows one day of step history in the history pager. position picks the date in initView, and
 * each onResume calls loadData to start a StepsQueryTask for that date. The callback goes to
 * onDataLoaded, which turns the cumulative samples into 24 hourly counts for the BarChartView and
 * passes the day total to showSteps. showSteps fills the step, calorie, distance and date texts.
 * The position survives recreation through the "position" bundle key, and calendar must be set by
 * initView before loadData runs.
 */
package com.quadeTec.SensFit.sport.step;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.StateModel;

import app.ble.DeviceFeatures;
import app.base.BaseFragment;
import app.steps.query.StepsQueryCallback;
import app.steps.query.StepsQueryTask;
import app.util.format.CalorieFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class StepDayFragment extends BaseFragment {

    @BindView(R.id.tv_total_month_step_v)
    public TextView tvDate;
    @BindView(R.id.bar_chart)
    public BarChartView barChart;
    @BindView(R.id.tv_history_calorie)
    public TextView tvCalorie;
    @BindView(R.id.tv_history_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_history_distance_v)
    public TextView tvDistanceUnit;
    @BindView(R.id.tv_history_steps)
    public TextView tvSteps;
    @BindView(R.id.ll_distance)
    public LinearLayout llDistance;
    @BindView(R.id.ll_calorie)
    public LinearLayout llCalorie;


    //0 天 1周 2月
    public int period; // 0 天 7天 月

    public StepsQueryTask historyLoader;
    public Calendar calendar;
    public int position;

    public StepDayFragment() {
    }

    /**
     * position is the pager index that initView turns into a day offset from today.
     */
    public StepDayFragment(int position) {
        this.position = position;
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_step_day;
    }

    @Override
    public void initView() {
        period = 0;
        calendar = Calendar.getInstance();
        // 根据下标计算日期，下标364为今天
        Log.d("StepDayFragment", " position " + position);
        // The offset is position - 364 days. Position 364 gives 0 (today), 363 gives yesterday,
        // and 0 gives 364 days ago. The time of day stays the current time.
        calendar.add(Calendar.DATE, (position - 365) + 1);
        // Any unit value other than "kilometers" shows the miles label here and uses the miles
        // formatter in showSteps.
        if (UserData.getUnit().equals("kilometers")){
            tvDistanceUnit.setText(R.string.distance_and_unit_km);
        }else {
            tvDistanceUnit.setText(R.string.distance_and_unit_ml);
        }
        // The calorie row is shown only when DeviceFeatures.hasHumanBattery() returns false.
        if (DeviceFeatures.hasHumanBattery()) {
            llCalorie.setVisibility(View.GONE);
        } else {
            llCalorie.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRecoverBundle(Bundle bundle) {
        // This restores the index written by onSaveInstanceState, under the same "position" key.
        position = bundle.getInt("position");
    }

    //此方法将保存对象的状态。使用bundle及其put方法来保存相关信息。
    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        outState.putInt("position", position);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public void onDataLoaded(List list) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // A chart is built only when the last sample has a non-zero step count. Otherwise the day
        // shows 0 and an all-zero chart.
        if (!list.isEmpty() && ((StateModel) list.get(list.size() - 1)).getSteps() != 0) {
            Calendar calendar2 = (Calendar) calendar.clone();
            // This sets the clone to midnight of the selected day. Milliseconds are not cleared,
            // but the division by 1000 drops them.
            calendar2.set(Calendar.HOUR_OF_DAY, 0);
            calendar2.set(Calendar.MINUTE, 0);
            calendar2.set(Calendar.SECOND, 0);
            long startTime = calendar2.getTimeInMillis() / 1000;
            int[] data = new int[24];
            int i = 1;
            for (int j = 0; j < list.size(); j++) {
                // The hour index comes from the sample time in seconds minus midnight, divided by
                // 3600. A sample at 08:30 gives k = 8, and samples 24 hours or more after midnight
                // are skipped. Each hour keeps its largest reading.
                int k = (int) ((((StateModel) list.get(j)).getRecvTime() / 1000 - startTime) / 3600);
                if (k < 24) {
                    data[k] = Math.max(data[k], ((StateModel) list.get(j)).getSteps());
                }
            }
            // The cumulative hourly maxima become per-hour steps. i2 holds the last non-zero total
            // and hour 0 is kept as it is. For example, hours 7, 8 and 9 holding 1200, 0 and 3000
            // become 1200, 0 and 1800. A drop below the previous total is shown as 0, and the drop
            // value becomes the new baseline.
            int i2 = data[0];
            while (i < 24) {
                int i3 = data[i];
                if (i3 != 0) {
                    if (data[i] - i2 < 0) {
                        data[i] = 0;
                    } else {    //chart 是 data[i] 单个小时的步数
                        data[i] = data[i] - i2;
                    }
                    i2 = i3;
                }
                i++;
            }
            // The text total comes from StepsQueryTask.getTotalSteps, not from the sum of the
            // chart bars.
            showSteps(StepsQueryTask.getTotalSteps(list));
            barChart.setData(data);
        } else {
            Log.d("StepDayFragment", "empty data");
            showSteps(0);
            barChart.setData(new int[24]);
        }
    }

    public void loadData() {
        historyLoader = new StepsQueryTask(new StepsQueryCallback() {
            @Override
            public void onStepsLoaded(List<Object> list) {
                StepDayFragment.this.onDataLoaded(list);
            }
        });
        // The query starts from calendar's current millis, which is the selected date at the
        // current time of day rather than at midnight.
        historyLoader.startQuery(calendar.getTimeInMillis(), 0, UserData.getDataAddress());
    }

    public void showSteps(int steps) {
        // Returns when the fragment has no context, because getString below needs one.
        if (getContext() == null) {
            return;
        }

        // 将步数设为大字体
        String num = steps + "";
        String unit = this.getString(R.string.step);
        String text = num + unit;
        // The index where the unit text starts equals the number of digits. For example, 5234
        // gives the span 0..4, which draws only the number at double size.
        int width = text.indexOf(unit);
        SpannableString msp = new SpannableString(text);
        msp.setSpan(new RelativeSizeSpan(2), 0, width, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSteps.setText(msp);

        tvCalorie.setText(CalorieFormatter.formatCalories(steps) + "");
        if (UserData.getUnit().equals("kilometers")) {
        tvDistance.setText(CalorieFormatter.formatDistance(steps));}
        else{
            tvDistance.setText(CalorieFormatter.formatDistanceMiles(steps));
        }
        // The date line uses the pattern that matches period. Day and month values come from
        // calendar, with MONTH shifted from 0-based to 1-based.
        if (period == 0) {
            tvDate.setText(String.format(getString(R.string.total_day_step), calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        } else if (period == 1) {
            tvDate.setText(String.format(getString(R.string.total_week_step), calendar.get(Calendar.WEEK_OF_YEAR)));
        } else {
            tvDate.setText(String.format(getString(R.string.total_month_step), calendar.get(Calendar.MONTH) + 1));
        }
    }
}
