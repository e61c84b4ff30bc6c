/*
 * Holds one calendar entry's times in epoch milliseconds, its text, reminder minutes and URI; copy
 * lets the adapter clip an event to a single day without changing the original.
 */
package app.ui.calendar;

import android.net.Uri;

import app.common.text.util.StringUtils;

/**
 * 日历事件
 */

public class CalendarEvent {
    public boolean allDay = false;
    public String description;
    public long startTime;
    public long endTime;
    public String title;
    public String location;
    public int eventId;
    /**
     * Midnight of the day the event belongs to, which CalendarAdapter.loadEvents matches against
     * each cell's day start.
     */
    public long dayMillis;
    public int minute = 1;
    public Uri uri;

    /**
     * 生成另外一个事件
     */
    public CalendarEvent copy() {
        // Field-by-field copy in which the strings and Uri are shared; the adapter rewrites only
        // startTime and endTime on copies.
        CalendarEvent event = new CalendarEvent();
        event.startTime = this.startTime;
        event.endTime = this.endTime;
        event.title = this.title;
        event.description = this.description;
        event.location = this.location;
        event.allDay = this.allDay;
        event.dayMillis = this.dayMillis;
        event.uri = this.uri;
        event.eventId = this.eventId;
        event.minute = this.minute;
        event.eventId = this.eventId;
        return event;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("start ").append(startTime).append(" end ").append(endTime).append(" title ").append(title).append(" minute ").append(minute).toString();
    }
}
