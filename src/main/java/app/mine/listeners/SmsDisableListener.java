/*
 * Dialog button that unchecks NotificationActivity's sms switch. syncPending is true only while
 * setChecked runs, so a change listener fired synchronously by setChecked can see that flag.
 */
package app.mine.listeners;

import android.content.DialogInterface;

import com.quadeTec.SensFit.mine.NotificationActivity;

public class SmsDisableListener implements DialogInterface.OnClickListener {
    public final NotificationActivity activity;

    public SmsDisableListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.syncPending = true;
        activity.sms.setChecked(false);
        activity.syncPending = false;
    }
}
