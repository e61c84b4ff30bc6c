/*
 * Schedules a one-shot wake-up alarm that broadcasts the alarm's id to AlarmClockReceiver at the
 * alarm's hour and minute.
 */
package app.common.util.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quadeTec.SensFit.model.AlarmModel;
import com.quadeTec.SensFit.receiver.AlarmClockReceiver;

import java.util.Calendar;

/**
 * Sets the phone alarm of an alarm: AlarmClockReceiver gets the alarm's id at its next time of
 * day (today if still ahead, else tomorrow).
 */
public class AlarmHelper {

    public static void schedule(Context context, AlarmModel alarm) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(alarm.getHour()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(alarm.getMinutes()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time at or before now moves to tomorrow: at 08:30, an alarm set for 08:30 fires
        // tomorrow and one set for 09:00 fires today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        Intent intent = new Intent(context, AlarmClockReceiver.class);
        intent.putExtra("id", alarm.getId());
        // The request code is the id cast to int, so scheduling the same alarm again reuses its
        // PendingIntent and replaces the earlier alarm instead of adding a second one.
        PendingIntent pending = PendingIntent.getBroadcast(context, (int) alarm.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
    }
}
