/*
 * Confirm handler for deleting one calendar event. It first makes sure calendar read and write
 * permissions are granted, then removes the matching row from the system calendar provider. It
 * then drops every local entry sharing that event id from the fragment's list, refreshes both
 * adapters and flags the fragment's data as changed. When calendar notifications are enabled and
 * the device supports calendars, it also broadcasts the clear-calendar action.
 */
package app.ui.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.quadeTec.SensFit.discover.CalendarFragment;
import com.quadeTec.SensFit.localdata.UserData;

import app.common.text.util.StringUtils;
import app.ble.DeviceFeatures;

import java.util.ArrayList;

public final class CalendarEventDeleteListener implements DialogInterface.OnClickListener {
    public final CalendarFragment fragment;
    public final int position;

    public CalendarEventDeleteListener(CalendarFragment calendarFragment, int position) {
        this.fragment = calendarFragment;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (Build.VERSION.SDK_INT >= 23) {
            // If either permission check returns anything other than 0 (PERMISSION_GRANTED), both
            // permissions are requested under code 1336 and the method returns, so this click
            // deletes nothing. With no context the check is skipped.
            if (fragment.getContext() != null && (fragment.getContext().checkSelfPermission("android.permission.WRITE_CALENDAR") != 0 || fragment.getContext().checkSelfPermission("android.permission.READ_CALENDAR") != 0)) {
                Log.i("AAAAA", "1");
                fragment.getActivity().requestPermissions(new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"}, 1336);
                return;
            }
        }
        // The id is read by position before anything is removed, so position must still index the
        // event the dialog was opened for.
        int eventId = fragment.events.get(position).eventId;
        String title = fragment.events.get(position).title;
        Context context = fragment.getContext();
        if (context != null) {
            // No selection is passed, so every event row is scanned and compared by _id.
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                            int id = cursor.getInt(cursor.getColumnIndex("_id"));
                            if (id == eventId) {
                                Uri withAppendedId = ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"), id);
                                // A result of -1 stops the scan; otherwise the loop keeps going
                                // past the match.
                                if (context.getContentResolver().delete(withAppendedId, null, null) == -1) {
                                    break;
                                }
                            }
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Entries with the same id are collected first and removed together, because removing
        // while indexing forward would skip the element after each removal.
        ArrayList matches = new ArrayList();
        for (int index = 0; index < fragment.events.size(); index++) {
            if (fragment.events.get(index).eventId == eventId) {
                matches.add(fragment.events.get(index));
            }
        }
        fragment.events.removeAll(matches);
        fragment.eventAdapter.notifyDataSetChanged();
        fragment.calendarAdapter.refresh();
        fragment.dataChanged = true;
        if (UserData.getCalendarNotify() && DeviceFeatures.hasCalendar() && fragment.getContext() != null) {
            StringUtils.sendBroadcast("com.quadeTec.SensFit.ACTION_CLEAR_CALENDAR", fragment.getContext());
        }
    }
}
