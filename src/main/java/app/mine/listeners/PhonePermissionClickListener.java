package app.mine.listeners;

import android.content.DialogInterface;
import android.os.Build;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.NotificationActivity;

/**
 * Positive button of the call-notification dialog. Call alerts are enabled only when all the
 * required phone permissions are already granted.
 */
public final class PhonePermissionClickListener implements DialogInterface.OnClickListener {
    public final NotificationActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Below API 23 permissions are granted at install, so the call setting is turned on
        // directly.
        if (Build.VERSION.SDK_INT >= 23) {
            String permission = "android.permission.";
            // A value of 0 is PackageManager.PERMISSION_GRANTED.
            if (activity.checkSelfPermission(permission + "READ_PHONE_STATE") == 0 && activity.checkSelfPermission(permission + "READ_CONTACTS") == 0 && activity.checkSelfPermission(permission + "READ_CALL_LOG") == 0 && (Build.VERSION.SDK_INT < 26 || activity.checkSelfPermission(permission + "ANSWER_PHONE_CALLS") == 0) && activity.checkSelfPermission(permission + "CALL_PHONE") == 0) {
                UserData.setCallNotification(true);
            } else {
                // If any permission is missing, all five are requested with code 1323, and the
                // result handler decides the setting.
                activity.requestPermissions(new String[]{
                        permission + "READ_PHONE_STATE",
                        permission + "READ_CONTACTS",
                        permission + "READ_CALL_LOG",
                        permission + "ANSWER_PHONE_CALLS",
                        permission + "CALL_PHONE"

                }, 1323);
            }
        } else {
            UserData.setCallNotification(true);
        }

    }

    public PhonePermissionClickListener(NotificationActivity activity) {
        this.activity = activity;
    }
}
