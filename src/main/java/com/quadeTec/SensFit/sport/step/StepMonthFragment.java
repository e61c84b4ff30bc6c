/*
 * Shows one month of step history as a bar chart page. initView sets the inherited period and
 * calendar from the page position, rebuilds the per-day label strip, and sets the distance label
 * and the calorie row's visibility. loadData then queries steps for that calendar moment, and the
 * callback feeds onDataLoaded, which fills the bar chart and shows the month total. initView must
 * run before loadData because the query reads calendar.
 */
package com.quadeTec.SensFit.sport.step;

import android.view.Gravity;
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

public class StepMonthFragment extends StepDayFragment {

    @BindView(R.id.ll_time)
    public LinearLayout llTime;

    @BindView(R.id.tv_history_distance_v)
    public TextView tvDistance;

    @BindView(R.id.ll_distance)
    public LinearLayout llDistance;
    @BindView(R.id.ll_calorie)
    public LinearLayout llCalorie;

    public StepMonthFragment() {
    }

    public StepMonthFragment(int pager){
        super(pager);
    }

    @Override
    public void initView() {
        period = 2;
        calendar = Calendar.getInstance();
        // move the calendar by the page's distance from the current month
        calendar.add(Calendar.MONTH, position-24+1);
        // The offset is zero when position is 23, so that page shows the current month, and
        // position 22 gives the previous one. The day count comes from the shifted month, for
        // example 29 for a leap-year February.
        int days = calendar.getActualMaximum(Calendar.DATE);
        // Clearing first keeps a repeated initView from stacking a second set of labels.
        llTime.removeAllViews();
        String[] times = new String[days];

        // one label cell per day, only every other day is numbered
        for (int i = 0; i < days; i++) {
            // A 31-day month gets 31 cells, 16 of them numbered: 1, 3, 5 … 31.
            if(i%2 == 0){
                times[i] = ""+(i+1);
            }else{
                times[i] = "";
            }
            TextView textView = new TextView(getContext());
            // Zero width with weight 1 makes the cells split the strip's width evenly.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight =1.0f;
            lp.gravity = Gravity.CENTER;
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setLayoutParams(lp);
            textView.setTextSize(8);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setText(times[i]);
            llTime.addView(textView);
        }

        // Any unit value other than "kilometers" selects the other distance label.
        if(UserData.getUnit().equals("kilometers")){
            tvDistance.setText(R.string.distance_and_unit_km);
        }else{
            tvDistance.setText(R.string.distance_and_unit_ml);
        }

        // The calorie row is set explicitly both ways, so its state is reset on every initView.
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
                StepMonthFragment.this.onDataLoaded(data);
            }
        });
        // Passes the calendar's current moment, the period code 2 also stored in period, and the
        // stored data address; the result comes back through the callback above.
        historyLoader.startQuery(calendar.getTimeInMillis(), 2, UserData.getDataAddress());
    }

    @Override
    public void onDataLoaded(List data) {
        // There is one bar per returned entry, in list order, and the total is summed from the
        // same values. For example, entries of 3000, 0 and 4500 give bars [3000, 0, 4500] and a
        // total of 7500.
        int[] steps = new int[data.size()];
        int step = 0;
        int maxStep = 1000;
        for (int i = 0; i < data.size(); i++) {
            steps[i] = ((StateModel) data.get(i)).getSteps();
            step += ((StateModel) data.get(i)).getSteps();
            maxStep = Math.max(maxStep, steps[i]);
        }
        barChart.setData(steps);
        super.showSteps(step);
    }

    @Override
    public void showSteps(int steps) {
        super.showSteps(steps);
    }

}
