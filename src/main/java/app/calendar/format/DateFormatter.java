// Part of the month-calendar stand-in (material-calendarview's WeekDayFormatter).
package app.calendar.format;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;

import java.util.Locale;

/**
 * Text of a week day label, e.g. "Mon".
 */
public interface DateFormatter {

    DateFormatter DEFAULT = new DateFormatter() {
        @Override
        public CharSequence format(LocalDate date) {
            // The short day name, in the phone's default locale as read on each call.
            return date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault());
        }
    };

    CharSequence format(LocalDate date);
}
