/*
 * Cancel button of the call-notification dialog. It unchecks the call switch while syncPending is
 * raised, so NotificationSwitchListener skips that nested change and saves nothing.
 */
package app.mine.listeners;

import android.content.DialogInterface;

import com.quadeTec.SensFit.mine.NotificationActivity;

public final class CallPermissionCancelListener implements DialogInterface.OnClickListener {
    public final NotificationActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.syncPending = true;
        activity.call.setChecked(false);
        activity.syncPending = false;
    }

    public CallPermissionCancelListener(NotificationActivity activity) {
        this.activity = activity;
    }
}
