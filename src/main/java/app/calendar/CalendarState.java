package app.calendar;

import android.app.Activity;
import android.app.AlertDialog;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.quadeTec.SensFit.R;

import app.ble.PushMessageManager;
import app.health.ui.DateSelectClickListener;
import app.health.ui.DateSelectListener;
import app.health.ui.DecoratorBase;
import app.health.ui.DialogDismissListener;
import app.health.ui.EnabledDayDecorator;
import app.health.ui.MarkedDaysMonthListener;

/**
 * State of the date picker dialog of the health histories.
 */
public class CalendarState {
    /**
     * The calendar of the open dialog; null once it is closed, so late loads mark nothing.
     */
    public static MaterialCalendarView calendarView;
    /**
     * Days after this one can not be picked.
     */
    public static CalendarDay limitDay;
    public static PushMessageManager pushMessageManager;

    /**
     * Opens a month calendar on the given day (month 1-12) with the days that have records of
     * modelClass marked; OK hands the picked day to the listener.
     */
    public static void showDatePicker(Activity activity, int year, int month, int day, Class<?> modelClass, DateSelectListener listener) {
        MaterialCalendarView view = new MaterialCalendarView(activity);
        // Set before the dialog shows, so month loads started below can find the open calendar.
        calendarView = view;
        // Recomputed on each open, so a picker opened after midnight allows the new day.
        limitDay = CalendarDay.today();
        // month is 1 to 12 here, as CalendarDay takes it.
        CalendarDay selected = new CalendarDay(year, month, day);
        view.addDecorator(new EnabledDayDecorator(new DecoratorBase()));
        view.setSelectedDate(selected);
        view.setCurrentDate(selected);
        view.monthListener = new MarkedDaysMonthListener(modelClass);
        // The listener is set only after setCurrentDate, so the first month is loaded here by
        // hand. Day 1 only names the month.
        view.monthListener.onMonthChanged(view, new CalendarDay(year, month, 1));
        new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(R.string.ok, new DateSelectClickListener(view, listener))
                .setOnDismissListener(DialogDismissListener.INSTANCE)
                .show();
    }
}
