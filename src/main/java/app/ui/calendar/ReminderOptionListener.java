/*
 * Closes the given dialog and writes two stored integers back to the fragment;
 * CustomNotifyListener uses it as the cancel action, passing values read before its dialog opened.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

import java.util.Objects;

public final class ReminderOptionListener implements View.OnClickListener {
    public final AddCalendarEventFragment fragment;
    public final AlertDialog dialog;
    public final int reminderValue;
    public final int reminderUnit;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        dialog.dismiss();
        // reminderValue goes to notifyOption and reminderUnit goes to notifyMinutes, in that
        // pairing.
        fragment.notifyOption = reminderValue;
        fragment.notifyMinutes = reminderUnit;
    }

    public ReminderOptionListener(AddCalendarEventFragment fragment, AlertDialog dialog, int reminderValue, int reminderUnit) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.reminderValue = reminderValue;
        this.reminderUnit = reminderUnit;
    }
}
