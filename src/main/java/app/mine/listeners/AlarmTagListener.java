/*
 * Applies the tag picked in the tag dialog. The chosen index is stored as the alarm tag and also
 * indexes tagNames for the label, so it must lie within that array.
 */
package app.mine.listeners;

import android.content.DialogInterface;

import com.quadeTec.SensFit.mine.AddAlarmActivity;

public final class AlarmTagListener implements DialogInterface.OnClickListener {
    public final AddAlarmActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.currentAlarm.setAlarm_tag(which);
        this.activity.tvTag.setText(this.activity.tagNames[which]);
    }

    public AlarmTagListener(AddAlarmActivity activity) {
        this.activity = activity;
    }
}
