// Part of the month-calendar stand-in (material-calendarview's TitleFormatter).
package app.calendar.format;

import app.calendar.CalendarDay;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.Locale;

/**
 * Title of a month page, e.g. "May 2024".
 */
public interface TitleFormatter {

    TitleFormatter DEFAULT = new TitleFormatter() {
        @Override
        public CharSequence format(CalendarDay day) {
            // A new formatter is built on each call, so it follows the current default locale.
            // MMMM gives the full month name.
            return DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()).format(day.date);
        }
    };

    CharSequence format(CalendarDay day);
}
