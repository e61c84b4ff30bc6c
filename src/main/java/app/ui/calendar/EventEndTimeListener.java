/*
 * Confirm handler for the end-time picker dialog. It turns the three pickers into a timestamp,
 * stores it on the add-event fragment, writes a formatted label and closes the dialog.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

import com.quadeTec.SensFit.base.BasePicker;
import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

import app.common.text.util.StringUtils;

import java.util.Calendar;
import java.util.Locale;

public final class EventEndTimeListener implements View.OnClickListener {
    public final AddCalendarEventFragment fragment;
    public final BasePicker dayPicker;
    public final BasePicker hourPicker;
    public final BasePicker minutePicker;
    public final AlertDialog dialog;

    public EventEndTimeListener(AddCalendarEventFragment addCalendarEventFragment, BasePicker dayPicker, BasePicker hourPicker, BasePicker minutePicker, AlertDialog alertDialog) {
        this.fragment = addCalendarEventFragment;
        this.dayPicker = dayPicker;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Calendar instance = Calendar.getInstance();
        // The day picker is an offset from now, not a date: value 2 on the 30th of a 31-day month
        // gives the 1st of the next month, because add rolls the month over.
        instance.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        // Hour and minute replace the current ones on that shifted day, so hour 9 and minute 5
        // show as 09:05 in the label.
        instance.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        instance.set(Calendar.MINUTE, minutePicker.getValue());
        instance.set(Calendar.SECOND, 0);
        fragment.endTime = instance.getTimeInMillis();
        fragment.tvEnd.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d", Integer.valueOf(instance.get(Calendar.YEAR)), StringUtils.getFieldPlus(instance, 2, 1), Integer.valueOf(instance.get(Calendar.DAY_OF_MONTH)), Integer.valueOf(instance.get(Calendar.HOUR_OF_DAY)), Integer.valueOf(instance.get(Calendar.MINUTE))));
        dialog.dismiss();
    }
}
