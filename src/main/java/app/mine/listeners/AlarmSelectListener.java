/*
 * Toggles one alarm in and out of the activity's shared selectedAlarms collection when its row is
 * tapped. The row background swaps between the checked and unchecked radio drawables to match. The
 * adapter is used only to reach the activity that owns the selection.
 */
package app.mine.listeners;

import android.view.View;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.mine.AlarmActivity;
import com.quadeTec.SensFit.model.AlarmModel;

public final class AlarmSelectListener implements View.OnClickListener {
    public final AlarmActivity.AlarmAdapter adapter;
    public final AlarmModel alarm;
    public final View itemView;

    public AlarmSelectListener(AlarmActivity.AlarmAdapter adapter, AlarmModel alarm, View itemView) {
        this.adapter = adapter;
        this.alarm = alarm;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        // contains and remove depend on how AlarmModel defines equality, and the drawable always
        // follows the new membership state.
        if (adapter.activity.selectedAlarms.contains(alarm)) {
            adapter.activity.selectedAlarms.remove(alarm);
            itemView.setBackgroundResource(R.drawable.ic_baseline_radio_button_unchecked_24);
        } else {
            adapter.activity.selectedAlarms.add(alarm);
            itemView.setBackgroundResource(R.drawable.ic_baseline_radio_button_checked_24);
        }
    }
}
