package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

/**
 * Stores the chosen notify option and minutes, then updates the label.
 */
public final class NotifyTimeOptionListener implements View.OnClickListener {
    public final AddCalendarEventFragment fragment;
    public final AlertDialog dialog;
    public final int notifyType;
    public final int notifyOffset;

    public NotifyTimeOptionListener(AddCalendarEventFragment addCalendarEventFragment, AlertDialog alertDialog, int notifyType, int notifyOffset) {
        this.fragment = addCalendarEventFragment;
        this.dialog = alertDialog;
        this.notifyType = notifyType;
        this.notifyOffset = notifyOffset;
    }

    @Override
    public final void onClick(View view) {
        AddCalendarEventFragment addCalendarEventFragment = this.fragment;
        AlertDialog alertDialog = this.dialog;
        int option = this.notifyType;
        int minutes = this.notifyOffset;
        // The dialog is dismissed before the fragment state is updated.
        alertDialog.dismiss();
        addCalendarEventFragment.notifyOption = option;
        addCalendarEventFragment.notifyMinutes = minutes;
        // Option 0 means no notification and 1 means at event start; every other value shows the
        // custom label.
        if (option == 0) {
            addCalendarEventFragment.tvNotifyTime.setText(R.string.un_notify);
        } else if (option == 1) {
            addCalendarEventFragment.tvNotifyTime.setText(R.string.event_start);
        } else {
            addCalendarEventFragment.tvNotifyTime.setText(R.string.custom_time);
        }
    }
}
