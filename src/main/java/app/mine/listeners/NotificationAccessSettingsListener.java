/*
 * Dialog button handler that opens the system notification-listener settings screen; the email
 * switch's hint dialog uses it.
 */
package app.mine.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadeTec.SensFit.mine.NotificationActivity;

public final class NotificationAccessSettingsListener implements DialogInterface.OnClickListener {
    public final NotificationActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    public NotificationAccessSettingsListener(NotificationActivity activity) {
        this.activity = activity;
    }
}
