/*
 * Confirm handler for the notify-interval dialog. It converts the two pickers into one number,
 * saves it as the calendar_notify_time setting, refreshes the fragment's label and dismisses the
 * dialog.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.discover.CalendarFragment;
import com.quadeTec.SensFit.localdata.UserData;

public final class NotifyIntervalConfirmListener implements View.OnClickListener {
    public final CalendarFragment fragment;
    public final NumberPicker valuePicker;
    public final NumberPicker unitPicker;
    public final AlertDialog dialog;

    public NotifyIntervalConfirmListener(CalendarFragment calendarFragment, NumberPicker valuePicker, NumberPicker unitPicker, AlertDialog alertDialog) {
        this.fragment = calendarFragment;
        this.valuePicker = valuePicker;
        this.unitPicker = unitPicker;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        int factor = 1;
        // The picker value is raised by one, so value 0 gives an amount of 1.
        int amount = valuePicker.getValue() + 1;
        int unit = unitPicker.getValue();
        // unit 0 is multiplied by 60, unit 2 by 1440
        if (unit == 0) {
            amount *= 60;
        }
        if (unit == 2) {
            factor = 1440;
        }
        // Worked values: picker value 4 with unit 0 saves 300, with unit 1 saves 5, and with unit
        // 2 saves 7200.
        UserData.saveSetting("calendar_notify_time", amount * factor);
        fragment.updateNotifyText();
        dialog.dismiss();
    }
}
