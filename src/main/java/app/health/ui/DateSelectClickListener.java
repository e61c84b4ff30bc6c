/*
 * Handles the dialog's button: it reads the calendar's selected day, hands its year, month and day
 * to the DateSelectListener, and then sets CalendarState.calendarView to null, so date-marking
 * tasks that finish later skip the closed calendar.
 */
package app.health.ui;

import android.content.DialogInterface;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.threeten.bp.LocalDate;

import app.calendar.CalendarState;

/** 
 * 完成对时间选择的界面的确认和关闭的逻辑
 */
public final class DateSelectClickListener implements DialogInterface.OnClickListener {
    public final MaterialCalendarView calendarView;
    public final DateSelectListener listener;

    public DateSelectClickListener(MaterialCalendarView materialCalendarView, DateSelectListener dateSelectListener) {
        this.calendarView = materialCalendarView;
        this.listener = dateSelectListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LocalDate date = this.calendarView.getSelectedDate().date;
        // getMonthValue returns 1 to 12, the same 1-based month that LoadHrHistoryRunnable formats
        // into its query date.
        this.listener.onDateSelected(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        CalendarState.calendarView = null;
    }
}
