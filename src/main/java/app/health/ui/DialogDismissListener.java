/*
 * Shared dismiss handler that clears the calendar reference in CalendarState whenever the date
 * dialog closes.
 */
package app.health.ui;

import android.content.DialogInterface;

import app.calendar.CalendarState;

/** 
 * 清空日历
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * It holds no state, so one instance can serve every dialog.
     */
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CalendarState.calendarView = null;
    }
}
