// Part of the month-calendar stand-in (material-calendarview's OnDateSelectedListener).
package app.calendar;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Told when a day is selected or unselected.
 */
public interface OnDateSelectedListener {

    /**
     * selected is false when the day was unselected rather than picked.
     */
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
