/*
 * Shows one week of step history as a bar chart page that uses its own week layout. initView
 * shifts the inherited calendar by whole weeks from the page position and sets the distance label
 * and the calorie row. loadData queries with period code 1 for that moment, and onDataLoaded fills
 * a fixed seven-bar chart and shows the summed total.
 */
package com.quadeTec.SensFit.sport.step;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.StateModel;

import app.steps.query.StepsQueryCallback;
import app.steps.query.StepsQueryTask;
import app.ble.DeviceFeatures;

import java.util.Calendar;
import java.util.List;

public class StepWeekFragment extends StepDayFragment {


    @BindView(R.id.ll_time)
    public LinearLayout llTime;

    @BindView(R.id.tv_history_distance_v)
    public TextView tvDistance;

    @BindView(R.id.ll_distance)
    public LinearLayout llDistance;
    @BindView(R.id.ll_calorie)
    public LinearLayout llCalorie;

    public StepWeekFragment() {
    }

    public StepWeekFragment(int pager){
        super(pager);
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_step_week;
    }

    @Override
    public void initView() {
        // Period code 1 matches the query in loadData. Position 47 gives a zero shift, the current
        // week; position 46 moves the calendar back 7 days and position 45 back 14.
        period = 1;
        calendar = Calendar.getInstance();
        // move the calendar by the page's distance from the current week
        calendar.add(Calendar.DATE, (position-48+1)*7);

        // Unlike the month page, the time strip is not rebuilt here. Any unit other than
        // "kilometers" selects the other distance label.
        if(UserData.getUnit().equals("kilometers")){
            tvDistance.setText(R.string.distance_and_unit_km);
        }else{
            tvDistance.setText(R.string.distance_and_unit_ml);
        }

        if(DeviceFeatures.hasHumanBattery()){
            llCalorie.setVisibility(View.GONE);
        }else{
            llCalorie.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        historyLoader = new StepsQueryTask(new StepsQueryCallback() {
            @Override
            public void onStepsLoaded(List<Object> data) {
                StepWeekFragment.this.onDataLoaded(data);
            }
        });
        // Relies on initView having set calendar; the callback forwards the result to
        // onDataLoaded.
        historyLoader.startQuery(calendar.getTimeInMillis(), 1, UserData.getDataAddress());
    }

    @Override
    public void onDataLoaded(List data) {
        // Five entries of 1000 steps give bars [1000, 1000, 1000, 1000, 1000, 0, 0] and a total of
        // 5000. Entries past the seventh are neither drawn nor added to the total.
        int[] steps = new int[7];
        int step = 0;
        int maxStep = 1000;
        int i = 0;
        // Reads up to seven entries; a shorter result leaves the remaining bars at zero.
        while ( i < 7 && i < data.size() ) {
            step += ((StateModel) data.get(i)).getSteps();
            steps[i] = ((StateModel) data.get(i)).getSteps();
            maxStep = Math.max(steps[i], maxStep);

            i++;

        }
        barChart.setData(steps);
        super.showSteps(step);
    }

    @Override
    public void showSteps(int steps) {
        super.showSteps(steps);
    }

}
