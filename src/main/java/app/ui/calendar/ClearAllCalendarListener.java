/*
 * Confirm handler that deletes every event row the calendar provider returns, clears the
 * fragment's event list, notifies the adapter and then broadcasts the clear-calendar action.
 * Unlike the single-event delete, no permission check or notify setting gates any step here.
 */
package app.ui.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;

import com.quadeTec.SensFit.discover.CalendarFragment;

import app.common.text.util.StringUtils;

import java.util.List;

public final class ClearAllCalendarListener implements DialogInterface.OnClickListener {
    public final CalendarFragment fragment;

    public ClearAllCalendarListener(CalendarFragment calendarFragment) {
        this.fragment = calendarFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = fragment.getContext();
        if (context != null) {
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                            int id = cursor.getInt(cursor.getColumnIndex("_id"));
                            // Each row returned by the unfiltered query is deleted by its _id,
                            // with one delete call per row.
                            context.getContentResolver().delete(ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), id), null, null);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        fragment.dataChanged = true;
        List<CalendarEvent> events = fragment.events;
        // The list is cleared only if it exists, but the adapter is notified either way.
        if (events != null) {
            events.clear();
        }
        fragment.eventAdapter.notifyDataSetChanged();
        StringUtils.sendBroadcast("com.quadeTec.SensFit.ACTION_CLEAR_CALENDAR", fragment.getContext());
    }
}
