package app.calendar;

/**
 * Display modes of the calendar, each with the number of week rows it shows.
 */
public enum CalendarMode {

    /**
     * Shows six week rows.
     */
    MONTHS(6),

    /**
     * Shows a single week row.
     */
    WEEKS(1)
    ;

    /**
     * Week rows per page; six rows cover any month.
     */
    public final int weekCount;

    CalendarMode(int weekCount) {
        this.weekCount = weekCount;
    }
}
