package app.mine.listeners;

import android.content.DialogInterface;

import com.quadeTec.SensFit.mine.NotificationActivity;

/**
 * Cancel button of the call dialog: it unchecks the switch without calling the dialog logic again.
 */
public final class CallPermissionCancelListener implements DialogInterface.OnClickListener {
    public final NotificationActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NotificationActivity host = this.activity;
        // The flag makes the switch listener skip the change fired by setChecked, so the dialog
        // does not open again.
        host.syncPending = true;
        host.call.setChecked(false);
        host.syncPending = false;
    }

    public CallPermissionCancelListener(NotificationActivity activity) {
        this.activity = activity;
    }
}
