package app.main.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date labels of the sport pages: today, this week (Monday to Sunday) and this month.
 */
public class DateHelper {

    public static String getTimeText() {
        return format(Calendar.getInstance());
    }

    public static String getFirstDayOfWeek() {
        return format(weekStart());
    }

    public static String getLastDayOfWeek() {
        Calendar calendar = weekStart();
        // Six days after Monday is Sunday, the week's last day.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return format(calendar);
    }

    public static String getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    /** The last day of this month. */
    public static String getRangeEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }

    /** Monday of this week; a Sunday ends the week, as on the week page's query. */
    public static Calendar weekStart() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar gives Sunday as 1 and Monday as 2, so Sunday goes back 6 days and, e.g.,
        // Wednesday (4) back 2. The time of day is kept.
        calendar.add(Calendar.DAY_OF_MONTH, dayOfWeek == Calendar.SUNDAY ? -6 : -(dayOfWeek - Calendar.MONDAY));
        return calendar;
    }

    public static String format(Calendar calendar) {
        // Locale.ENGLISH keeps the digits plain ASCII whatever the device locale.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(calendar.getTime());
    }
}
