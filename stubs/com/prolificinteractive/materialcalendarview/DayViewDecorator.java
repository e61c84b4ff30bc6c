// Stand-in for material-calendarview's DayViewDecorator: picks days and says how to decorate them.
package com.prolificinteractive.materialcalendarview;

import app.calendar.CalendarDay;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade facade);
}
