/*
 * OK button of the SMS-notification dialog; it saves SMS alerts on.
 */
package app.mine.listeners;

import android.content.DialogInterface;
import android.os.Build;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.NotificationActivity;

public final class SmsPermissionClickListener implements DialogInterface.OnClickListener {
    public final NotificationActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the setting is saved on before the check, so it stays on while
            // RECEIVE_SMS is requested with code 1322.
            UserData.setMessageNotification(true);
            if (activity.checkSelfPermission("android.permission.RECEIVE_SMS") != 0)
             activity.requestPermissions(new String[]{"android.permission.RECEIVE_SMS"}, 1322);
        } else {
            UserData.setMessageNotification(true);
        }

    }

    public SmsPermissionClickListener(NotificationActivity activity) {
        this.activity = activity;
    }
}
