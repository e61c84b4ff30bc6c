package app.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.LocalDate;

/**
 * Immutable object representing a simple calendar date.
 */
public final class CalendarDay implements Parcelable {

    /**
     * The only state; equals, hashCode, toString and parceling all read it.
     */
    public final LocalDate date;

    /**
     * Initialize calendar using year, month, and day value
     *
     * @param year  the year of the date
     * @param month the month of the date
     * @param day   the day of the date
     */
    public CalendarDay(int year, int month, int day) {
        // Month is 1-based, 1 to 12; LocalDate.of throws DateTimeException for an impossible day,
        // such as day 31 in month 4.
        date = LocalDate.of(year, month, day);
    }

    /**
     * Creates a new CalendarDay wrapping the given {@link LocalDate}
     *
     * @param day the LocalDate
     * @return a CalendarDay for the same date, or null if day is null
     */
    public static CalendarDay wrap(LocalDate day) {
        // A null date gives null instead of a CalendarDay wrapping null.
        if (day == null) return null;
        return new CalendarDay(day);
    }

    public CalendarDay(LocalDate day) {
        date = day;
    }

    /**
     * @return a CalendarDay with date set to today
     */
    public static CalendarDay today() {
        return wrap(LocalDate.now());
    }

    @Override public boolean equals(Object obj) {
        return (obj instanceof CalendarDay) && date.equals(((CalendarDay) obj).date);
    }

    @Override public int hashCode() {
        // Packs the fields as decimal digits: year 12, month 3, day 5 gives 120305. Equal dates
        // always give equal hashes.
        return date.getYear() * 10000 + date.getMonthValue() * 100 + date.getDayOfMonth();
    }


    /**
     * @param other other CalendarDay to compare to
     * @return true if this is after other
     */
    public boolean isAfter(CalendarDay other) {
        return date.isAfter(other.date);
    }

    /**
     * @param other other CalendarDay to compare to
     * @return true if this is before other
     */
    public boolean isBefore(CalendarDay other) {
        return date.isBefore(other.date);
    }

    @Override public String toString() {
        return "CalendarDay{" +
                date.getYear() +
                "-" +
                date.getMonthValue() +
                "-" +
                date.getDayOfMonth() +
                "}";
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The write order year, month, day must match the read order in CalendarDay(Parcel).
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(date.getYear());
        dest.writeInt(date.getMonthValue());
        dest.writeInt(date.getDayOfMonth());
    }

    public static final Creator<CalendarDay> CREATOR = new Creator<CalendarDay>() {

        @Override public CalendarDay createFromParcel(Parcel in) {
            return new CalendarDay(in);
        }

        @Override public CalendarDay[] newArray(int size) {
            return new CalendarDay[size];
        }
    };

    /**
     * Reads the three ints in the order writeToParcel wrote them.
     */
    public CalendarDay(Parcel in) {
        int year = in.readInt();
        int month = in.readInt();
        int day = in.readInt();

        date = LocalDate.of(year, month, day);
    }
}
