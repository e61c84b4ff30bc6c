/*
 * Shows and edits the notification preferences stored through UserData: calls, SMS, seven per-app
 * switches and a vibration switch. init restores each switch from its stored flag before attaching
 * this fragment as their shared change listener. It also shows the five rl_ rows only when the
 * stored firmware version passes isFirmwareVersionSupported. onCheckedChanged stores each new
 * value at once. When a switch is turned on, it asks for a runtime permission, opens the app's
 * system settings page, or shows a notification-access dialog. onRequestPermissionsResult and
 * onResume later bring the switches and flags back in line with what the system actually grants.
 */
package com.quadeTec.SensFit.fragment;

import androidx.core.app.NotificationManagerCompat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quadeTec.SensFit.R;

import com.afollestad.materialdialogs.MaterialDialog;
import app.core.common.fragment.BaseFragment;
import app.core.common.fragment.FbNotificationAccessCallback;
import app.core.common.fragment.InstagramNotificationAccessCallback;
import app.core.common.fragment.LineNotificationAccessCallback;
import app.core.common.fragment.QqNotificationAccessCallback;
import app.core.common.fragment.TwitterNotificationAccessCallback;
import app.core.common.fragment.WeChatNotificationAccessCallback;
import app.core.common.fragment.WhatsAppNotificationAccessCallback;
import com.quadeTec.SensFit.localdata.UserData;

import java.util.Set;

/**
 * One object serves as the checked-change listener for all ten switches and tells them apart by
 * view id in onCheckedChanged.
 */
public class NotificationSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Overwritten by every newInstance call, so it refers to the most recently created fragment,
     * not necessarily the one on screen.
     */
    public static NotificationSettingsFragment instance = null;
    /**
     * These view fields are filled by the generated binder and set back to null by its unbind. Any
     * use outside the bound period sees null.
     */
    public TextView tv_title;
    public ImageView iv_left;
    public SwitchButton sbCall;
    public SwitchButton sbSMS;
    public SwitchButton sbWeChat;
    public SwitchButton sbQQ;
    public SwitchButton sbFB;
    public SwitchButton sbTwitter;
    public SwitchButton sbWhatsApp;
    public SwitchButton sbInstagram;
    public SwitchButton sbLine;
    public SwitchButton sbShock;

    /**
     * The rows that hold five of the per-app switches. init shows or hides them as a group.
     */
    public RelativeLayout rl_fb;
    public RelativeLayout rl_twitter;
    public RelativeLayout rl_whatsapp;
    public RelativeLayout rl_instagram;
    public RelativeLayout rl_line;


    /**
     * Creates a fresh fragment and records it in the static instance field before returning it.
     */
    public static NotificationSettingsFragment newInstance() {
        instance = new NotificationSettingsFragment();
        return instance;
    }

    /**
     * When this package is not in the set returned by l.Q, every per-app switch is forced off and
     * its preference is cleared. This keeps the UI and the stored flags from claiming a feature
     * that cannot work. Calls, SMS and vibration are left untouched. The package name is compared
     * case-insensitively.
     */
    public final void clearNotificationSwitches() {
        // The system's set of packages that hold notification listener access; the loop below
        // searches it for this app's own package.
        Set<String> notificationListenerApps = NotificationManagerCompat.getEnabledListenerPackages(getContext());
        String pkgName = "com.quadeTec.SensFit";
        boolean enabled = false;
        for (String s : notificationListenerApps) {
            if (s.equalsIgnoreCase(pkgName)) {
                enabled = true;
                break;
            }
        }

        // If listeners are already attached, each setChecked(false) that changes state re-enters
        // onCheckedChanged with false. That path only writes the same false flag, so no dialog
        // opens.
        if (enabled == false) {
            sbWeChat.setChecked(false);
            sbQQ.setChecked(false);
            sbFB.setChecked(false);
            sbTwitter.setChecked(false);
            sbWhatsApp.setChecked(false);
            sbInstagram.setChecked(false);
            sbLine.setChecked(false);
            UserData.put(getContext(), "wechat_notification", false);
            UserData.put(getContext(), "qq_notification", false);
            UserData.put(getContext(), "fb_notification", false);
            UserData.put(getContext(), "twitter_notification", false);
            UserData.put(getContext(), "whatsapp_notification", false);
            UserData.put(getContext(), "instagram_notification", false);
            UserData.put(getContext(), "line_notification", false);
        }
    }

    /**
     * Below API 23 nothing happens, because runtime permissions do not apply there. On 23 and
     * above, a missing RECEIVE_SMS grant forces the switch and its flag off. Otherwise the switch
     * is reloaded from the stored flag. It runs from onResume, so returning from the app settings
     * page opened by the SMS case updates the switch.
     */
    public final void syncSmsSwitch() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getContext().checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                UserData.put(getContext(), "message_notification", false);
                sbSMS.setChecked(false);
            }
            else {
                boolean b = (boolean)UserData.get(getContext(), "message_notification", false);
                sbSMS.setChecked(b);
            }
        }
    }

    /**
     * Takes the second dot-separated part as hexadecimal and accepts values of 0x60 or more. For
     * example "1.60.3" gives 0x60 = 96 and returns true, while "1.5F" gives 95 and returns false.
     * An empty string returns false. Other input needs at least one dot and a hex second part, or
     * split and parseInt throw.
     */
    public final boolean isFirmwareVersionSupported(String version) {
        if (version.equals("")) {
            return false;
        }
        String[] ver = version.split("\\.");
        int versionHex = Integer.parseInt(ver[1], 16);
        if (versionHex >= 0x60) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void init() {
        tv_title.setText(getString(2131624141));
        iv_left.setImageResource(R.drawable.back);

        // Every switch is set from storage before any listener is attached below. Restoring state
        // therefore never runs onCheckedChanged, which would otherwise show dialogs, request
        // permissions or send the vibration broadcast.
        boolean b_call_notification = (boolean)UserData.get(getContext(), "call_notification", false);
        sbCall.setChecked(b_call_notification);
        boolean b_sms_notification = (boolean)UserData.get(getContext(), "message_notification", false);
        sbSMS.setChecked(b_sms_notification);
        boolean b_wechat_notification = (boolean)UserData.get(getContext(), "wechat_notification", false);
        sbWeChat.setChecked(b_wechat_notification);
        boolean b_qq_notification = (boolean)UserData.get(getContext(), "qq_notification", false);
        sbQQ.setChecked(b_qq_notification);
        boolean b_fb_notification = (boolean)UserData.get(getContext(), "fb_notification", false);
        sbFB.setChecked(b_fb_notification);
        boolean b_twi_notification = (boolean)UserData.get(getContext(), "twitter_notification", false);
        sbTwitter.setChecked(b_twi_notification);
        boolean b_whatsapp_notification = (boolean)UserData.get(getContext(), "whatsapp_notification", false);
        sbWhatsApp.setChecked(b_whatsapp_notification);
        boolean b_instagram_notification = (boolean)UserData.get(getContext(), "instagram_notification", false);
        sbInstagram.setChecked(b_instagram_notification);
        boolean b_line_notification = (boolean)UserData.get(getContext(), "line_notification", false);
        sbLine.setChecked(b_line_notification);
        boolean b_shock = (boolean)UserData.get(getContext(), "message_shock", false);
        sbShock.setChecked(b_shock);

        // Attached only after the restore above. From here on, every change, including ones made
        // in code, goes through onCheckedChanged.
        sbCall.setOnCheckedChangeListener(this);
        sbSMS.setOnCheckedChangeListener(this);
        sbWeChat.setOnCheckedChangeListener(this);
        sbQQ.setOnCheckedChangeListener(this);
        sbFB.setOnCheckedChangeListener(this);
        sbTwitter.setOnCheckedChangeListener(this);
        sbWhatsApp.setOnCheckedChangeListener(this);
        sbInstagram.setOnCheckedChangeListener(this);
        sbLine.setOnCheckedChangeListener(this);
        sbShock.setOnCheckedChangeListener(this);

        //check firmware version
        String versionName = (String) UserData.get(getContext(), "firmware_version", "");

        // Only row visibility changes here. The hidden switches keep the checked state restored
        // from storage.
        if (isFirmwareVersionSupported(versionName)) {
            rl_fb.setVisibility(View.VISIBLE);
            rl_twitter.setVisibility(View.VISIBLE);
            rl_whatsapp.setVisibility(View.VISIBLE);
            rl_instagram.setVisibility(View.VISIBLE);
            rl_line.setVisibility(View.VISIBLE);
        }
        else {
            rl_fb.setVisibility(View.GONE);
            rl_twitter.setVisibility(View.GONE);
            rl_whatsapp.setVisibility(View.GONE);
            rl_instagram.setVisibility(View.GONE);
            rl_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131427399;
    }

    /**
     * Delegates to the inherited back(). The binder's descriptor for the back row names this
     * method.
     */
    public void onClick(View v) {
        back();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Fetched on every toggle but used only by the seven per-app cases.
        Set<String> notificationListenerApps = NotificationManagerCompat.getEnabledListenerPackages(getContext());
        String pkgName = "com.quadeTec.SensFit";

        switch (compoundButton.getId()) {
            // Turning the call switch on either shows an explanatory dialog first, when the stored
            // hint flag is set, or goes straight to the permission check. Turning it off skips
            // both branches and only stores false below.
            case R.id.sbCall:
                if (b) {
                    boolean hint_call = (boolean)UserData.get(getContext(), "permission_hint_incoming_calls", false);
                    if (hint_call) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(2131624154);
                        builder.setMessage(getString(2131624156));
                        // Non-cancelable, so the dialog closes only through a button. Either
                        // button dismisses it, so the permission check in onDismiss runs after
                        // both.
                        builder.setCancelable(false);
                        builder.setNegativeButton(getString(2131624139), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // This setChecked(false) re-enters onCheckedChanged with false,
                                // which stores false as well; the put that follows writes the same
                                // value.
                                sbCall.setChecked(false);
                                UserData.put(getContext(), "call_notification", false);
                            }
                        });
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                                            getContext().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                        // Asks for both permissions at once under code 1323. That
                                        // code matches the branch in onRequestPermissionsResult,
                                        // which only acts on the READ_PHONE_STATE entry.
                                        getActivity().requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS}, 1323);
                                    }
                                }
                            }
                        });
                        builder.show();
                    } else {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                                    getContext().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                getActivity().requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS}, 1323);
                            }
                        }
                    }
                }
                // Stored immediately with the requested value, before the dialog is answered or
                // any permission result arrives. The negative button and the permission result
                // overwrite it later.
                UserData.put(getContext(), "call_notification", b);
                break;
            // The SMS switch does not request RECEIVE_SMS directly. When the permission is
            // missing, it opens the app's details page in system settings. syncSmsSwitch in
            // onResume then reconciles the switch after the user returns.
            case R.id.sbSMS:
                if (b) {
                    boolean hint_message = (boolean)UserData.get(getContext(), "permission_hint_sms", false);
                    if (hint_message) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(2131624155);
                        builder.setMessage(getString(2131624157));
                        builder.setCancelable(false);
                        builder.setNegativeButton(getString(2131624139), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                sbSMS.setChecked(false);
                                UserData.put(getContext(), "message_notification", false);
                            }
                        });
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (getContext().checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                                        // Marshmallow+
                                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.parse("package:com.quadeTec.SensFit"));
                                        // Launched from the dismiss listener, so it follows either
                                        // dialog button in the same way as the call case.
                                        startActivity(i);
                                    }
                                }
                            }
                        });
                        builder.show();
                    } else {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (getContext().checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                                // Marshmallow+
                                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:com.quadeTec.SensFit"));
                                startActivity(i);
                            }
                        }
                    }
                }
                // Stored as true even while RECEIVE_SMS is still missing; syncSmsSwitch resets it
                // on the next resume if the grant never happened.
                UserData.put(getContext(), "message_notification", b);
                break;
            case R.id.sbWeChat:
                if (b) {
                    // Prompts only on turning the switch on, and only when this package is not in
                    // the set from l.Q. The callback object receives this fragment so it can act
                    // on the outcome. The same pattern repeats for each per-app case below.
                    boolean enabled = false;
                    for (String s : notificationListenerApps) {
                        if (s.equalsIgnoreCase(pkgName)) {
                            enabled = true;
                            break;
                        }
                    }

                    if (enabled == false) {
                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
                        dialog.content(getString(2131623985));
                        dialog.positiveText(getString(R.string.ok));
                        dialog.a(new WeChatNotificationAccessCallback(this));
                        dialog.show();
                    }
                }
                // The flag is stored even when notification access is missing and the dialog is
                // showing. clearNotificationSwitches turns it back off on the next resume unless
                // access has been granted by then.
                UserData.put(getContext(), "wechat_notification", b);
                break;
            case R.id.sbQQ:
                if (b) {
                    boolean enabled = false;
                    for (String s : notificationListenerApps) {
                        if (s.equalsIgnoreCase(pkgName)) {
                            enabled = true;
                            break;
                        }
                    }

                    if (enabled == false) {
                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
                        dialog.content(getString(2131623985));
                        dialog.positiveText(getString(R.string.ok));
                        // The callback object is built with this fragment and passed to the
                        // builder, as in the other per-app cases. Only the callback class and the
                        // stored key differ between them.
                        dialog.a(new QqNotificationAccessCallback(this));
                        dialog.show();
                    }
                }
                UserData.put(getContext(), "qq_notification", b);
                break;
            case R.id.sbFB:
                if (b) {
                    boolean enabled = false;
                    for (String s : notificationListenerApps) {
                        if (s.equalsIgnoreCase(pkgName)) {
                            enabled = true;
                            break;
                        }
                    }

                    if (enabled == false) {
                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
                        dialog.content(getString(2131623985));
                        dialog.positiveText(getString(R.string.ok));
                        dialog.a(new FbNotificationAccessCallback(this));
                        dialog.show();
                    }
                }
                UserData.put(getContext(), "fb_notification", b);
                break;
            case R.id.sbTwitter:
                if (b) {
                    boolean enabled = false;
                    for (String s : notificationListenerApps) {
                        if (s.equalsIgnoreCase(pkgName)) {
                            enabled = true;
                            break;
                        }
                    }

                    if (enabled == false) {
                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
                        dialog.content(getString(2131623985));
                        dialog.positiveText(getString(R.string.ok));
                        dialog.a(new TwitterNotificationAccessCallback(this));
                        dialog.show();
                    }
                }
                UserData.put(getContext(), "twitter_notification", b);
                break;
            case R.id.sbWhatsApp:
                if (b) {
                    boolean enabled = false;
                    for (String s : notificationListenerApps) {
                        if (s.equalsIgnoreCase(pkgName)) {
                            enabled = true;
                            break;
                        }
                    }

                    if (enabled == false) {
                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
                        dialog.content(getString(2131623985));
                        dialog.positiveText(getString(R.string.ok));
                        dialog.a(new WhatsAppNotificationAccessCallback(this));
                        dialog.show();
                    }
                }
                UserData.put(getContext(), "whatsapp_notification", b);
                break;
            case R.id.sbInstagram:
                if (b) {
                    boolean enabled = false;
                    for (String s : notificationListenerApps) {
                        if (s.equalsIgnoreCase(pkgName)) {
                            enabled = true;
                            break;
                        }
                    }

                    if (enabled == false) {
                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
                        dialog.content(getString(2131623985));
                        dialog.positiveText(getString(R.string.ok));
                        dialog.a(new InstagramNotificationAccessCallback(this));
                        dialog.show();
                    }
                }
                UserData.put(getContext(), "instagram_notification", b);
                break;
            case R.id.sbLine:
                if (b) {
                    boolean enabled = false;
                    for (String s : notificationListenerApps) {
                        if (s.equalsIgnoreCase(pkgName)) {
                            enabled = true;
                            break;
                        }
                    }

                    if (enabled == false) {
                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
                        dialog.content(getString(2131623985));
                        dialog.positiveText(getString(R.string.ok));
                        dialog.a(new LineNotificationAccessCallback(this));
                        dialog.show();
                    }
                }
                UserData.put(getContext(), "line_notification", b);
                break;
            // The vibration switch has no permission or access check. Its value is stored in both
            // directions.
            case R.id.sbShock:
                UserData.put(getContext(), "message_shock", b);
                // Any receiver registered for this action gets the new value in the message_shock
                // extra. It is sent on every change, including a change to false.
                Intent i = new Intent("com.quadeTec.SensFit.ACTION_SET_VIBRATE");
                i.putExtra("message_shock", b);
                getContext().sendBroadcast(i);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1322) {
            Log.i("AAAAA", "PERMISSION_REQUEST_CODE_SMS");
            // An empty result array leaves the switch and flag unchanged; the loop reads
            // permissions[i] at the same index as grantResults[i].
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    String permission = permissions[i];

                    if (permission.equals(Manifest.permission.RECEIVE_SMS)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.i("AAAAA", "sms granted");
                            sbSMS.setChecked(true);
                            UserData.put(getContext(), "message_notification", true);
                        }
                        else {
                            Log.i("AAAAA", "sms denied");
                            sbSMS.setChecked(false);
                            UserData.put(getContext(), "message_notification", false);
                        }
                    }
                }
            }
        }

        if (requestCode == 1323) {
            Log.i("AAAAA", "PERMISSION_REQUEST_CODE_PHONE_STATE");
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    String permission = permissions[i];

                    if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            Log.i("AAAAA", "phone state granted");
                            // If this changes the switch state, onCheckedChanged runs the sbCall
                            // case again with true, which checks the hint flag and stores
                            // call_notification itself.
                            sbCall.setChecked(true);
                            UserData.put(getContext(), "call_notification", true);
                        }
                        else {
                            Log.i("AAAAA", "phone state denied");
                            sbCall.setChecked(false);
                            UserData.put(getContext(), "call_notification", false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs each time the fragment returns to the foreground. This includes returning from the
     * system settings page, where the SMS permission or notification access may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Each of these two steps touches its own switches and keys, so either can run first.
        syncSmsSwitch();

        clearNotificationSwitches();
    }
}
