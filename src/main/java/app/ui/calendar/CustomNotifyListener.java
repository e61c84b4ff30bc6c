/*
 * Swaps the reminder choice dialog for a custom one with two number pickers: an amount and a unit
 * of hour or minute. The fragment's current notifyOption and notifyMinutes are captured first, so
 * the cancel button can put them back through ReminderOptionListener, while the confirm button
 * hands both pickers to NotifyMinutesListener.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

import java.util.Objects;

public final class CustomNotifyListener implements View.OnClickListener {
    public final AddCalendarEventFragment fragment;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        // The first dialog is closed before the custom one is shown, so only one is on screen.
        dialog.dismiss();
        View content = LayoutInflater.from(fragment.getContext()).inflate(R.layout.calendar_add_notify_view, null, false);
        AlertDialog.Builder customBuilder = (new AlertDialog.Builder(fragment.getContext())).setView(content);
        AlertDialog customDialog = customBuilder.create();
        customDialog.show();
        int reminderOption = fragment.notifyOption;
        int reminderUnit = fragment.notifyMinutes;
        NumberPicker monthView = content.findViewById(R.id.np_data);
        NumberPicker monthStyle = content.findViewById(R.id.np_style);
        monthView.setDescendantFocusability(393216);
        monthStyle.setDescendantFocusability(393216);
        // Unit index 0 is hour and 1 is minute, matching the 0 to 1 range set below.
        monthStyle.setDisplayedValues(new String[]{fragment.getString(R.string.hour), fragment.getString(R.string.minute)});
        // 显示值为 1 到 59
        String[] monthValues = new String[59];
        for (int i = 0; i < 59; i++) {
            monthValues[i] = "" + (i + 1);
        }

        monthView.setDisplayedValues(monthValues);
        // Starts at 0 to 23, which shows labels 1 to 24 for the initial hour unit; the unit
        // picker's change listener receives this amount picker.
        monthView.setMaxValue(23);
        monthView.setMinValue(0);
        monthStyle.setMinValue(0);
        monthStyle.setMaxValue(1);
        monthStyle.setOnValueChangedListener(new TimeUnitRangeListener(monthView));
        content.findViewById(R.id.tv_positive).setOnClickListener(new NotifyMinutesListener(fragment, monthView, monthStyle, customDialog));
        content.findViewById(R.id.tv_negative).setOnClickListener(new ReminderOptionListener(fragment, customDialog, reminderOption, reminderUnit));
    }

    public CustomNotifyListener(AddCalendarEventFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
