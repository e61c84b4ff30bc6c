package app.ui.calendar;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reads the system calendar: the account events are added to, and the events from a given time
 * on.
 */
public class CalendarAccountHelper {

    /**
     * The id of the first calendar account, or -1 when there is none or it cannot be read.
     */
    public static int getCalendarAccountId(Context context) {
        // A null projection reads every column of the calendars table.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
        if (cursor == null) return -1;
        try {
            // Only the first row counts. With several accounts, the provider's row order decides
            // which id is returned.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("_id"));
            }
            return -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Every event starting at startTime or later, each with its reminder lead time in minute when
     * it has one. An unreadable calendar gives an empty list.
     */
    public static List<CalendarEvent> queryEvents(Context context, long startTime) {
        List<CalendarEvent> events = new ArrayList<>();
        // dtstart is in epoch milliseconds, like startTime. Sorting by dtstart gives the events
        // earliest first.
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null,
                "dtstart >= ?", new String[]{String.valueOf(startTime)}, "dtstart");
        if (cursor == null) return events;
        try {
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never
            // runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                CalendarEvent event = new CalendarEvent();
                event.eventId = cursor.getInt(cursor.getColumnIndex("_id"));
                event.title = cursor.getString(cursor.getColumnIndex("title"));
                event.startTime = cursor.getLong(cursor.getColumnIndex("dtstart"));
                event.endTime = cursor.getLong(cursor.getColumnIndex("dtend"));
                event.allDay = cursor.getInt(cursor.getColumnIndex("allDay")) == 1;
                // local midnight of the start day, which CalendarAdapter matches against its days
                Calendar day = Calendar.getInstance();
                day.setTimeInMillis(event.startTime);
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                event.dayMillis = day.getTimeInMillis();
                // One reminders query per event. Only the first reminder row is used, and
                // event.minute keeps its default when there is none.
                Cursor reminders = context.getContentResolver().query(Uri.parse("content://com.android.calendar/reminders"), null,
                        "event_id = ?", new String[]{String.valueOf(event.eventId)}, null);
                if (reminders != null) {
                    if (reminders.moveToFirst()) event.minute = reminders.getInt(reminders.getColumnIndex("minutes"));
                    // Closed here because the finally block covers only the events cursor.
                    reminders.close();
                }
                events.add(event);
            }
        } finally {
            cursor.close();
        }
        return events;
    }
}
