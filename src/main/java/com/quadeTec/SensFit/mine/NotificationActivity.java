/*
 * Screen of notification toggles: initView loads each switch from UserData, then attaches one
 * shared change listener and registers a receiver for vibrate reports. onResume rechecks
 * notification-listener access and SMS permission, clearing switches and stored flags that depend
 * on them, and broadcasts a request whose reply arrives in vibrateReceiver. Permission results and
 * the access dialog feed back into the same switches and UserData settings, keeping the screen and
 * the stored preferences in step.
 */
package com.quadeTec.SensFit.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import app.ble.DeviceFeatures;
import app.base.BaseActivity;
import app.mine.listeners.NotificationAccessDialogListener;
import app.mine.listeners.NotificationSwitchListener;

import java.util.HashSet;
import java.util.Set;

public class NotificationActivity extends BaseActivity {
    @BindView(R.id.sc_call)
    public SwitchCompat call;
    @BindView(R.id.sc_email)
    public SwitchCompat email;
    @BindView(R.id.sc_sms)
    public SwitchCompat sms;
    @BindView(R.id.sc_qq)
    public SwitchCompat qq;
    @BindView(R.id.sc_wechat)
    public SwitchCompat wechat;
    @BindView(R.id.sc_fb)
    public SwitchCompat facebook;
    @BindView(R.id.sc_tw)
    public SwitchCompat twitter;
    @BindView(R.id.sc_wa)
    public SwitchCompat whatsApp;
    @BindView(R.id.sc_ig)
    public SwitchCompat instagram;
    @BindView(R.id.sc_line)
    public SwitchCompat line;
    @BindView(R.id.sc_vibrate)
    public SwitchCompat vibrate;
    @BindView(R.id.sc_calendar)
    public SwitchCompat calendar;
    @BindView(R.id.rl_calendar)
    public RelativeLayout rlCalendar;

    /**
     * True only while vibrateReceiver is applying a reported vibrate value; it is reset right
     * after.
     */
    public boolean suppressListener = false;
    public boolean syncPending = false;


    /**
     * One listener instance, built with this activity, handles all twelve switches attached in
     * initView.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new NotificationSwitchListener(this);

    /**
     * Prompts only when the caller is turning a feature on and this app lacks
     * notification-listener access; turning off, or already having access, shows nothing. The OK
     * button is handled by NotificationAccessDialogListener.
     */
    public final void requestNotificationAccess(boolean enabled) {
        if (enabled & !isNotificationListenerEnabled()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.allow_access_notification)
                    .setPositiveButton(R.string.ok, new NotificationAccessDialogListener(this))
                    .create();
            dialog.show();
        }
    }

    /**
     * Reads the secure setting that lists enabled notification listeners as colon-separated
     * flattened component names, and reports whether any belongs to this app's package, compared
     * ignoring case. For example, "com.quadeTec.SensFit/.Svc:other.pkg/.Svc2" parses to the
     * packages com.quadeTec.SensFit and other.pkg, giving true.
     */
    public final boolean isNotificationListenerEnabled() {
        String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        Set<String> packages;
        // Parse the enabled listeners into package names, reusing the cached set while the setting is unchanged
        synchronized (NotificationManagerCompat.sEnabledNotificationListenersLock) {
            // The set is rebuilt only when the setting text differs from the cached copy, and both
            // cache fields are written together under the shared lock so readers holding it see a
            // matching string and set; a null setting leaves the previous set in use.
            if (enabledListeners != null && !enabledListeners.equals(NotificationManagerCompat.sEnabledNotificationListeners)) {
                // The -1 limit keeps trailing empty pieces; those, and any malformed entry, give a
                // null ComponentName and are skipped.
                String[] components = enabledListeners.split(":", -1);
                HashSet<String> packageNames = new HashSet<>(components.length);
                for (String component : components) {
                    ComponentName componentName = ComponentName.unflattenFromString(component);
                    if (componentName != null) {
                        packageNames.add(componentName.getPackageName());
                    }
                }
                NotificationManagerCompat.sEnabledNotificationListenerPackages = packageNames;
                NotificationManagerCompat.sEnabledNotificationListeners = enabledListeners;
            }
            packages = NotificationManagerCompat.sEnabledNotificationListenerPackages;
        }
        for (String packageName : packages) {
            if (packageName.equalsIgnoreCase("com.quadeTec.SensFit")) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.v_back)
    public void OnClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; the receiver stays active until the activity is
        // destroyed, including while paused.
        unregisterReceiver(vibrateReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1322 and 1323 are the codes this screen handles as the SMS and phone-state requests; any
        // other code is ignored.
        switch (requestCode) {
            case 1322: {
                Log.i("AAAAA", "PERMISSION_REQUEST_CODE_SMS");
                if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays, so only the RECEIVE_SMS
                    // entry changes the switch and the stored flag; an empty result, as from an
                    // interrupted request, changes nothing.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (permissions[i].equals(Manifest.permission.RECEIVE_SMS)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.i("AAAAA", "sms granted");
                                UserData.setMessageNotification(true);
                                sms.setChecked(true);
                            } else {
                                Log.i("AAAAA", "sms denied");
                                sms.setChecked(false);
                                UserData.setMessageNotification(false);

                            }
                        }
                    }
                }
                break;
            }

            case 1323: {
                Log.i("AAAAA", "PERMISSION_REQUEST_CODE_PHONE_STATE");
                if (grantResults.length > 0) {
                    // Same handling for READ_PHONE_STATE: the call switch and the stored call flag
                    // follow the grant together.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Log.i("AAAAA", "phone state granted");
                                call.setChecked(true);
                                UserData.setCallNotification(true);
                            } else {
                                Log.i("AAAAA", "phone state denied");
                                call.setChecked(false);
                                UserData.setCallNotification(false);
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without listener access the app-notification switches cannot work, so they are unticked
        // and their stored flags cleared.
        if (!isNotificationListenerEnabled()) {
            wechat.setChecked(false);
            qq.setChecked(false);
            twitter.setChecked(false);
            facebook.setChecked(false);
            instagram.setChecked(false);
            line.setChecked(false);
            whatsApp.setChecked(false);
            email.setChecked(false);

            UserData.saveSetting("email_notification", false);
            UserData.saveSetting("wechat_notification", false);
            UserData.saveSetting("twitter_notification", false);
            UserData.saveSetting("fb_notification", false);
            UserData.saveSetting("line_notification", false);
            UserData.saveSetting("whatsapp_notification", false);
        }

        // Runtime permissions exist from Android M on; without RECEIVE_SMS the stored SMS flag is
        // forced off, otherwise the switch is reloaded from storage, which may have changed after
        // a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckSMS = checkSelfPermission(Manifest.permission.RECEIVE_SMS);
            if (permissionCheckSMS != PackageManager.PERMISSION_GRANTED) {
                UserData.setMessageNotification(false);
            } else {
                sms.setChecked(UserData.getMessageNotification());
            }
        }

        // Asks for the current vibrate setting; the answer arrives as ACTION_REPORT_VIBRATE in
        // vibrateReceiver, registered in initView.
        Intent intentRead = new Intent("com.quadeTec.SensFit.ACTION_READ_VIBRATE");
        sendBroadcast(intentRead);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    public void initView() {
        setLightStatusBar(true);
        // Stored values are applied before any listener is attached, so these setChecked calls do
        // not reach checkedListener.
        call.setChecked((Boolean) UserData.getPreference("call_notification", false));
        email.setChecked(UserData.getEmailNotification());
        sms.setChecked(UserData.getMessageNotification());

        qq.setChecked((Boolean) UserData.getPreference("qq_notification", false));
        wechat.setChecked(UserData.getWechatNotification());
        facebook.setChecked(UserData.getFbNotification());
        twitter.setChecked((Boolean) UserData.getPreference("twitter_notification", false));
        whatsApp.setChecked((Boolean) UserData.getPreference("whatsapp_notification", false));
        instagram.setChecked((Boolean) UserData.getPreference("instagram_notification", false));
        line.setChecked((Boolean) UserData.getPreference("line_notification", false));
        vibrate.setChecked(UserData.getMessageShock());
        // Ticked only when the stored calendar flag and the device's calendar feature are both
        // true: flag true with feature false gives false, and the row is then hidden as well.
        calendar.setChecked(!(!UserData.getCalendarNotify() || !DeviceFeatures.hasCalendar()));
        rlCalendar.setVisibility(!DeviceFeatures.hasCalendar() ? View.GONE : View.VISIBLE);

        call.setOnCheckedChangeListener(checkedListener);
        email.setOnCheckedChangeListener(checkedListener);
        qq.setOnCheckedChangeListener(checkedListener);
        sms.setOnCheckedChangeListener(checkedListener);
        facebook.setOnCheckedChangeListener(checkedListener);
        twitter.setOnCheckedChangeListener(checkedListener);
        whatsApp.setOnCheckedChangeListener(checkedListener);
        wechat.setOnCheckedChangeListener(checkedListener);
        line.setOnCheckedChangeListener(checkedListener);
        instagram.setOnCheckedChangeListener(checkedListener);
        vibrate.setOnCheckedChangeListener(checkedListener);
        calendar.setOnCheckedChangeListener(checkedListener);

        // Registered here and unregistered in onDestroy; each report carries its value in the
        // message_shock boolean extra.
        IntentFilter intentFilter = new IntentFilter("com.quadeTec.SensFit.ACTION_REPORT_VIBRATE");
        registerReceiver(vibrateReceiver, intentFilter);
    }

    public BroadcastReceiver vibrateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as false. The switch and UserData are both updated from the
            // report, with suppressListener raised around the change.
            boolean vibrateValue = intent.getBooleanExtra("message_shock", false);
            suppressListener = true;
            vibrate.setChecked(vibrateValue);
            UserData.setMessageShock(vibrateValue);
            suppressListener = false;
        }
    };
}
