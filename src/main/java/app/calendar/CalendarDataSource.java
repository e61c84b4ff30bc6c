// Part of the month-calendar stand-in (material-calendarview's DateRangeIndex).
package app.calendar;

/**
 * Maps pager positions to the first day each page shows, and back.
 */
public interface CalendarDataSource {

    int getCount();

    /**
     * For the first day of each page, indexOf is the inverse of getItem.
     */
    CalendarDay getItem(int position);

    int indexOf(CalendarDay day);
}
