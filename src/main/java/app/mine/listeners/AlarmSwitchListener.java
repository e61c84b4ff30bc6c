/*
 * Saves an alarm's on/off switch: checked stores status "open" and unchecked stores "close", then
 * the alarm is updated under its own id. dataChanged is set on the activity so later code can tell
 * that an alarm was edited.
 */
package app.mine.listeners;

import android.widget.CompoundButton;

import com.quadeTec.SensFit.mine.AlarmActivity;
import com.quadeTec.SensFit.model.AlarmModel;

public final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AlarmActivity.AlarmAdapter adapter;
    public final AlarmModel alarm;

    public AlarmSwitchListener(AlarmActivity.AlarmAdapter adapter, AlarmModel alarm) {
        this.adapter = adapter;
        this.alarm = alarm;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        adapter.activity.dataChanged = true;
        alarm.setStatus(z ? "open" : "close");
        alarm.update(alarm.getId());
    }
}
