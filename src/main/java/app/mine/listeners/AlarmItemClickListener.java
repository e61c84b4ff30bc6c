/*
 * Opens the alarm editor for one row of the alarm list. Outside edit mode it passes the row's
 * alarm as the "alarm" extra, stores the row index in editPosition and starts AddAlarmActivity
 * with request code 3. In edit mode, clicks do nothing.
 */
package app.mine.listeners;

import android.content.Intent;
import android.view.View;

import com.quadeTec.SensFit.mine.AddAlarmActivity;
import com.quadeTec.SensFit.mine.AlarmActivity;
import com.quadeTec.SensFit.mine.AlarmActivity.AlarmAdapter;

public final class AlarmItemClickListener implements View.OnClickListener {
    public final AlarmAdapter alarmItem;
    public final int position;

    @Override
    public final void onClick(View v) {
        if (!alarmItem.activity.editMode) {
            Intent intent = new Intent(alarmItem.activity, AddAlarmActivity.class);
            intent.putExtra("alarm", alarmItem.activity.alarms.get(position));
            AlarmActivity alarmActivity = alarmItem.activity;
            alarmActivity.editPosition = position;
            alarmActivity.startActivityForResult(intent, 3);
        }

    }

    public AlarmItemClickListener(AlarmAdapter alarmItem, int position) {
        this.alarmItem = alarmItem;
        this.position = position;
    }
}
