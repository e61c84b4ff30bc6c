/*
 * Handles an alarm broadcast by loading the stored alarm named by the intent's "id" extra. It then
 * either switches that alarm off or schedules it again, and finally announces that an alarm went
 * off.
 */
package com.quadeTec.SensFit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadeTec.SensFit.model.AlarmModel;

import app.common.util.alarm.AlarmHelper;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class AlarmClockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, which is treated as unusable, so handling ends with only a
        // log line.
        long id = intent.getLongExtra("id", -1);
        if (id == -1) {
            Log.e(AlarmClockReceiver.class.getName(), "alarm is not available.");
            return;
        }
        // If no stored alarm matches the id, nothing is updated, posted or broadcast.
        AlarmModel alarm = DataSupport.find(AlarmModel.class, id);
        if (alarm != null) {
            String count = alarm.getRepeat_time();
            // One-shot alarms are switched off; repeating ones are scheduled again
            if (count == null || count.length() == 0) {
                alarm.setStatus("gattClose");
                // The new status is saved before the event is posted.
                alarm.update(alarm.getId());
                EventBus.getDefault().post("com.yoho.ring.ALARM_ON_SINGLE");
            } else {
                AlarmHelper.schedule(context, alarm);
            }
            // This broadcast goes out for both one-shot and repeating alarms.
            Intent intent2 = new Intent("com.yoho.ring.ALARM_ON");
            context.sendBroadcast(intent2);
        }
    }
}
