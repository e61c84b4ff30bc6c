// Stand-in for material-calendarview's OnMonthChangedListener: told when another month is shown.
package com.prolificinteractive.materialcalendarview;

import app.calendar.CalendarDay;

public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
