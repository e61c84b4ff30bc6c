/*
 * Confirms an all-day end date: reads year, month and day from three pickers, sets
 * fragment.endTime to local midnight of that date, shows it in the date-only format and closes the
 * dialog.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

import com.quadeTec.SensFit.base.BasePicker;
import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

import java.util.Calendar;
import java.util.Objects;

public final class EndAllDayConfirmListener implements View.OnClickListener {
    public final AddCalendarEventFragment fragment;
    public final BasePicker yearPicker;
    public final BasePicker monthPicker;
    public final BasePicker dayPicker;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, yearPicker.getValue());
        // The month picker is one-based while Calendar.MONTH is zero-based, so a picker value of 3
        // sets index 2, March.
        c.set(Calendar.MONTH, monthPicker.getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        // Time fields are zeroed so endTime lands on the day's start; milliseconds keep whatever
        // getInstance produced.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        fragment.endTime = c.getTimeInMillis();
        fragment.tvEnd.setText(fragment.dateFormat.format(fragment.endTime));
        dialog.dismiss();
    }

    public EndAllDayConfirmListener(AddCalendarEventFragment fragment, BasePicker yearPicker, BasePicker monthPicker, BasePicker dayPicker, AlertDialog dialog) {
        this.fragment = fragment;
        this.yearPicker = yearPicker;
        this.monthPicker = monthPicker;
        this.dayPicker = dayPicker;
        this.dialog = dialog;
    }
}
