// Part of the month-calendar stand-in (material-calendarview's DayFormatter).
package app.calendar.format;

import app.calendar.CalendarDay;

/**
 * Text of a day cell.
 */
public interface DayFormatter {

    DayFormatter DEFAULT = new DayFormatter() {
        @Override
        public String format(CalendarDay day) {
            // Only the day of month, with no leading zero: the 7th shows as 7.
            return String.valueOf(day.date.getDayOfMonth());
        }
    };

    String format(CalendarDay day);
}
