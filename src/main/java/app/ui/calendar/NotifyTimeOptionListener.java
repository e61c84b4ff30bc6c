/*
 * Handler for a notify-time option. It closes the dialog, copies its type and offset into the
 * add-event fragment and shows the matching label.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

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
        dialog.dismiss();
        fragment.notifyOption = notifyType;
        // The offset is stored for every type, including 0.
        fragment.notifyMinutes = notifyOffset;
        // Types 0 and 1 have fixed labels; any other value, not just 2, shows the custom-time
        // label.
        if (notifyType == 0) {
            fragment.tvNotifyTime.setText(R.string.un_notify);
        } else if (notifyType == 1) {
            fragment.tvNotifyTime.setText(R.string.event_start);
        } else {
            fragment.tvNotifyTime.setText(R.string.custom_time);
        }
    }
}
