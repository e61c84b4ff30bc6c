// Part of the month-calendar stand-in (material-calendarview's MonthPagerAdapter).
package app.calendar;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * One page per month of the range.
 */
public class MonthPagerAdapter extends CalendarPagerAdapter<DayView> {

    public MonthPagerAdapter(MaterialCalendarView calendarView) {
        super(calendarView);
    }

    @Override
    public CalendarDataSource createDataSource(CalendarDay min, CalendarDay max) {
        // Pages are months, one for each item of Monthly.
        return new Monthly(min, max);
    }

    @Override
    public boolean isPageView(Object o) {
        return o instanceof DayView;
    }

    @Override
    public DayView createPage(int position) {
        return new DayView(calendarView, dataSource.getItem(position));
    }

    @Override
    public int getPageIndex(DayView view) {
        // Finds a page by its first day, so indexOf must map each item of getItem back to its
        // position.
        return dataSource.indexOf(view.firstViewDay);
    }

    /**
     * Months counted from the month of min; each item is the first of its month.
     */
    public static class Monthly implements CalendarDataSource {
        public final CalendarDay min;
        public final int count;

        public Monthly(CalendarDay min, CalendarDay max) {
            // Moved to the first of its month, so 17 March becomes 1 March and every item getItem
            // returns is a first day.
            this.min = new CalendarDay(min.date.getYear(), min.date.getMonthValue(), 1);
            // Counts the months from min to max inclusive: March to May 2024 gives index 2, so
            // count 3.
            this.count = indexOf(max) + 1;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CalendarDay getItem(int position) {
            return CalendarDay.wrap(min.date.plusMonths(position));
        }

        @Override
        public int indexOf(CalendarDay day) {
            // Whole months from min, ignoring the day of month: Feb 2025 against Nov 2024 gives 12
            // + 2 - 11 = 3, and a day before min gives a negative index.
            return (day.date.getYear() - min.date.getYear()) * 12 + day.date.getMonthValue() - min.date.getMonthValue();
        }
    }
}
