/*
 * Turns the checked radio button of the history page into a period number and passes it to the
 * activity, which reloads its chart for that period.
 */
package app.touchface.listener;

import android.widget.RadioGroup;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.sport.touchface.TouchFaceHistoryActivity;

/**
 * Day, week and month radio buttons pick the history period 0, 1 or 2.
 */
public final class PeriodCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final TouchFaceHistoryActivity activity;

    public PeriodCheckListener(TouchFaceHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only these three ids lead anywhere; any other checked id leaves the period as it was.
        if (checkedId == R.id.rb_day) {
            activity.selectTimeType(0);
        } else if (checkedId == R.id.rb_week) {
            activity.selectTimeType(1);
        } else if (checkedId == R.id.rb_month) {
            activity.selectTimeType(2);
        }
    }
}
