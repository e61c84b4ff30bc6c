/*
 * Dialog button handler that opens the system notification-listener settings screen, where the
 * user can grant notification access.
 */
package app.mine.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadeTec.SensFit.mine.NotificationActivity;

public final class NotificationAccessDialogListener implements DialogInterface.OnClickListener {
    public final NotificationActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    public NotificationAccessDialogListener(NotificationActivity activity) {
        this.activity = activity;
    }
}
