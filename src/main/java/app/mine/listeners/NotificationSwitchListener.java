/*
 * Handles every switch on the notification settings screen, choosing the branch by the switch's
 * view id. Each branch saves the new state through UserData, and some first check a device
 * feature, a runtime permission or notification-listener access. The call and SMS branches do
 * nothing while syncPending is set and leave the save for turning on to a dialog's buttons.
 * Vibrate changes are saved and broadcast unless suppressListener is set.
 */
package app.mine.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.NotificationActivity;

import app.ble.DeviceFeatures;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationActivity activity;

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sc_calendar:
                if (isChecked) {
                    // On a device without calendar support, the setting is saved off, the switch
                    // is reset and a toast is shown.
                    if (!DeviceFeatures.hasCalendar()) {
                        UserData.setCalendarNotify(false);
                        this.activity.calendar.setChecked(false);
                        Toast.makeText(this.activity, R.string.device_not_support, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // From API 23, both calendar permissions must be granted (0 is
                    // PackageManager.PERMISSION_GRANTED). If either is missing, both are requested
                    // with code 1322.
                    if (Build.VERSION.SDK_INT >= 23 &&
                            (this.activity.checkSelfPermission("android.permission.READ_CALENDAR") != 0 ||
                                    this.activity.checkSelfPermission("android.permission.WRITE_CALENDAR") != 0)) {

                        this.activity.requestPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, 1322);
                        // The switch is unchecked while waiting for permission, and that nested
                        // unchecked event saves false.
                        this.activity.calendar.setChecked(false);
                        break;
                    }
                    // Once permission is held, the clear-calendar broadcast is sent before the
                    // setting is saved on.
                    this.activity.sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_CLEAR_CALENDAR"));
                    UserData.setCalendarNotify(isChecked);
                    break;
                }

                // Unchecking saves false, including the programmatic unchecks above.
                UserData.setCalendarNotify(isChecked);
                break;
            case R.id.sc_call:
                // While syncPending is set the change comes from code, so nothing is saved and no
                // dialog opens.
                if (this.activity.syncPending)
                    break;
                // Turning call alerts on saves nothing here. The dialog's OK checks or requests
                // phone permissions, and its Cancel unchecks the switch.
                if (isChecked) {
                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
                    localBuilder.setTitle(R.string.permission_allow_contact);
                    localBuilder.setMessage(R.string.permission_phone_state_hint);
                    localBuilder.setCancelable(false);
                    localBuilder.setNegativeButton(R.string.cancel, new CallPermissionCancelListener(this.activity));
                    localBuilder.setPositiveButton(this.activity.getString(R.string.ok), new PhonePermissionClickListener(this.activity));
                    localBuilder.show();
                    break;
                }
                UserData.setCallNotification(false);
                break;
            case R.id.sc_email:
                // The non-short-circuit & calls isNotificationListenerEnabled on every change. The
                // hint appears only when access is off and the switch was turned on, and the
                // setting is saved either way.
                if (!this.activity.isNotificationListenerEnabled() & isChecked) {
                    new AlertDialog.Builder(this.activity).setMessage(R.string.allow_access_notification)
                            .setPositiveButton(R.string.ok, new NotificationAccessSettingsListener(this.activity)).create().show();
                }
                UserData.saveSetting("email_notification", isChecked);
                break;
            // These app switches pass the new state to requestNotificationAccess before saving.
            // LINE saves without that call.
            case R.id.sc_fb:
                this.activity.requestNotificationAccess(isChecked);
                UserData.saveSetting("fb_notification", isChecked);
                break;
            case R.id.sc_ig:
                this.activity.requestNotificationAccess(isChecked);
                UserData.saveSetting("instagram_notification", isChecked);
                break;
            case R.id.sc_line:
                UserData.saveSetting("line_notification", isChecked);
                break;
            case R.id.sc_qq:
                this.activity.requestNotificationAccess(isChecked);
                UserData.saveSetting("qq_notification", isChecked);
                break;
            case R.id.sc_sms:
                if (this.activity.syncPending)
                    break;
                // As with calls, turning SMS on is left to the dialog: OK saves it and may request
                // RECEIVE_SMS, and Cancel goes to SmsDisableListener.
                if (isChecked) {
                    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
                    localBuilder.setTitle(R.string.permission_allow_sms);
                    localBuilder.setMessage(this.activity.getString(R.string.permission_sms_hint));
                    localBuilder.setCancelable(false);
                    localBuilder.setNegativeButton(this.activity.getString(R.string.cancel), new SmsDisableListener(this.activity));
                    localBuilder.setPositiveButton(this.activity.getString(R.string.ok), new SmsPermissionClickListener(this.activity));
                    localBuilder.show();
                    break;
                }
                UserData.setMessageNotification(false);
                break;
            case R.id.sc_tw:
                this.activity.requestNotificationAccess(isChecked);
                UserData.saveSetting("twitter_notification", isChecked);
                break;
            case R.id.sc_vibrate:
                // suppressListener lets the activity set this switch without saving or
                // broadcasting. Otherwise the value is saved and sent as message_shock in
                // ACTION_SET_VIBRATE.
                if (!this.activity.suppressListener) {
                    UserData.setMessageShock(isChecked);
                    Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_VIBRATE");
                    intent.putExtra("message_shock", isChecked);
                    this.activity.sendBroadcast(intent);
                }
                break;
            case R.id.sc_wa:
                this.activity.requestNotificationAccess(isChecked);
                UserData.saveSetting("whatsapp_notification", isChecked);
                break;
            case R.id.sc_wechat:
                this.activity.requestNotificationAccess(isChecked);
                UserData.saveSetting("wechat_notification", isChecked);
                break;
            default:
                break;
        }
    }

    public NotificationSwitchListener(NotificationActivity activity) {
        this.activity = activity;
    }
}
