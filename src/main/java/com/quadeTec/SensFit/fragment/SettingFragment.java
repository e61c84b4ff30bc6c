/*
 * Settings screen: shows a title bar, the app version and the upgrade state, and turns row taps
 * into fragment navigation, broadcasts, or an upgrade through BleManager. init registers
 * SettingReceiver with buildIntentFilter's actions, fills the header and version, refreshes the
 * OTA state and prepares a BleManager; onDestroy unregisters the receiver. Device rows act at once
 * when connected. When disconnected with a saved address, they store their row ID in pendingAction
 * and start a connection, so dispatchPendingAction can finish the request later. Click debouncing
 * relies on static timestamps shared by every instance.
 */
package com.quadeTec.SensFit.fragment;

import androidx.fragment.app.Fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.activity.TestActivity;
import com.quadeTec.SensFit.service.BluetoothLeService;

import app.common.widget.dialog.ConfirmDialogBuilder;
import d.l.a.f.BaseFragment;
import d.l.a.f.FirstDialogDismissListener;
import d.l.a.f.FirstDialogPositiveListener;
import d.l.a.f.OtaConfirmNegativeListener;
import d.l.a.f.OtaConfirmPositiveListener;
import d.l.a.f.OtaDialogDismissListener;
import d.l.a.f.OtaStateUpdater;
import d.l.a.f.SecondDialogDismissListener;
import d.l.a.f.SecondDialogPositiveListener;
import d.l.a.f.SettingReceiver;
import d.l.a.f.ShockPromptListener;
import d.l.a.j.BleManager;
import com.quadeTec.SensFit.localdata.UserData;

public class SettingFragment extends BaseFragment {
    public static final String TAG = "SettingFragment";
    /**
     * Set by newInstance and overwritten on each call, so it refers only to the most recently
     * created instance.
     */
    public static SettingFragment instance;

    /**
     * These view fields are filled by SettingFragment$$ViewBinder and nulled by its unbind, so
     * they are null before binding and after unbinding.
     */
    public ImageView ivLeft;
    public TextView tvLeft;
    public TextView tvTitle;
    public ImageView ivRigh;
    public TextView tvRight;
    public RelativeLayout rlUserinfo;
    public RelativeLayout rlAlarm;
    public RelativeLayout rlSearch;
    public RelativeLayout rl_background;
    public RelativeLayout rl_3rdParty;
    public RelativeLayout rl_restore;
    public TextView tvVersion;
    public RelativeLayout rlUpgrade;
    public TextView tvUpgradeState;
    public RelativeLayout rl_version;

    /**
     * 当前待发起的请求类型
     */
    public int pendingAction = 0;
    /**
     * Counts rapid taps on the version row; the count resets once it reaches five and TestActivity
     * is started.
     */
    public int easterEggClicks;
    public long lastEggClickTime;
    public static long lastStamp;
    /**
     * Static, so the 300 ms debounce in onClick applies across all instances of this fragment.
     */
    public static long lastClickTime;
    /**
     * Set once the photo screen is opened, it makes onClick swallow one click that arrives within
     * 1000 ms of the last accepted click.
     */
    public static boolean photoPending;

    public BleManager controller;//通讯管理器
    /**
     * Registered in init and unregistered in onDestroy. Unregistering a receiver that was never
     * registered makes unregisterReceiver throw IllegalArgumentException.
     */
    public BroadcastReceiver receiver = new SettingReceiver(this);

    /**
     * Each call creates a new fragment and replaces the static instance.
     */
    public static Fragment newInstance() {
        instance = new SettingFragment();
        return instance;
    }

    @Override
    public int getLayoutId() {
        return 2131427403;
    }

    /**
     * Builds a new filter on each call with the six actions the receiver listens for; an action
     * missing here never reaches SettingReceiver.
     */
    public static IntentFilter buildIntentFilter() {
        Log.i(TAG, "setIntentFilter()");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quadeTec.SensFit.ACTION_FIND_WRISTBAND_SUCCESSFUL");
        filter.addAction("com.quadeTec.SensFit.ACTION_CHK_DISPLAY");
        filter.addAction("com.quadeTec.SensFit.ACTION_CHK_UPGRADE");
        filter.addAction("com.quadeTec.SensFit.ACTION_SET_TIME_SUCCESSFUL");
        filter.addAction("com.quadeTec.SensFit.ACTION_OTA_SEARCHED");
        filter.addAction("com.quadeTec.SensFit.ACTION_OTA_REQUEST");
        return filter;
    }

    /**
     * Returns the stored message_shock flag, which defaults to false when unset. When the flag is
     * false, this also shows a confirm dialog handled by ShockPromptListener. It returns before
     * the user answers, so callers skip their action on this call.
     */
    public final boolean checkMessageShock() {
        boolean shock = (boolean) UserData.get(getContext(), "message_shock", false);
        if (!shock) {
            ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(getContext());
            dialog.setTitleText(getString(2131624146));
            dialog.setConfirmText(getString(R.string.yes));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setClickListener(new ShockPromptListener(this));
            dialog.show();
        }
        return shock;
    }

    public final void loadKmdFlag() {
        boolean mKmdFlag = (boolean) UserData.get(getContext(), "is_kmd", false);
    }

    //根据当前所请求的请求类型进入页面/发起命令
    public final void dispatchPendingAction() {
        // Only acts when this fragment is on top of the stack. Otherwise the request is dropped
        // and pendingAction is cleared, so a connection that completes after the user has left
        // opens nothing over another screen.
        String top = DeviceManager.getTopFragmentName();//获取栈顶的Fragment
        if (!top.equals(SettingFragment.class.getName())) {//当前页面没有栈顶，重置pendingAction
            pendingAction = 0;
            return;
        }
        // For example, tapping the alarm row while disconnected stores R.id.rl_alarm, and a later
        // call here opens AlarmFragment. The search case repeats onClick's message_shock check
        // before it broadcasts.
        switch (pendingAction) {
            case R.id.rl_alarm:
                openFragment(AlarmFragment.newInstance());
                break;
            case R.id.rl_search:
                if (checkMessageShock()) {
                    Intent intent = new Intent("com.quadeTec.SensFit.ACTION_FIND_WRISTBAND");
                    getContext().sendBroadcast(intent);
                }
                break;
            case R.id.rl_photo:
                openFragment(PhotoFragment.newInstance());
                break;
            case R.id.rl_notification:
                openFragment(NotificationSettingsFragment.newInstance());
                break;
            case R.id.rl_features:
                openFragment(FeaturesFragment.newInstance());
                break;
            default:
                break;
        }
        // pendingAction is reset after every dispatch, including the default case, so each stored
        // request is acted on at most once.
        pendingAction = 0;
    }

    public final void refreshOtaState() {
        boolean otaAvailable = (boolean) UserData.get(getContext(), "ota_available", false);
        boolean otaForce = (boolean) UserData.get(getContext(), "ota_force", false);
        // Both flags are read here on the calling thread and handed to OtaStateUpdater, which is
        // run through DeviceManager.runOnUiThread.
        DeviceManager.runOnUiThread(new OtaStateUpdater(this, otaForce, otaAvailable));
    }

    public final void showFirstDialog() {
        // Message-only dialog with a single OK button; its OK and dismiss handling live in the two
        // listeners built with this fragment.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setMessage(2131624082);
        dialogBuilder.setPositiveButton(R.string.ok,
                new FirstDialogPositiveListener(this));
        dialogBuilder.setOnDismissListener(new FirstDialogDismissListener(this));
        dialogBuilder.show();
    }

    public final void showSecondDialog() {
        // Same shape as showFirstDialog, but with a different message and its own pair of
        // listeners.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setMessage(2131624117);
        dialogBuilder.setPositiveButton(R.string.ok,
                new SecondDialogPositiveListener(this));
        dialogBuilder.setOnDismissListener(new SecondDialogDismissListener(this));
        dialogBuilder.show();
    }

    public final void showOtaDialog() {
        boolean force = (boolean) UserData.get(getContext(), "ota_force", false);
        // When ota_force is set, the dialog is skipped and ACTION_OTA_CONFIRMED is broadcast at
        // once. Otherwise the user decides through the confirm and cancel listeners.
        if (force) {
            Intent broadcast = new Intent("com.quadeTec.SensFit.ACTION_OTA_CONFIRMED");
            mContext.sendBroadcast(broadcast);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(2131624081);
            builder.setPositiveButton(2131624253, new OtaConfirmPositiveListener(this));
            builder.setNegativeButton(R.string.cancel, new OtaConfirmNegativeListener(this));
            builder.setOnDismissListener(new OtaDialogDismissListener(this));
            builder.show();
        }
    }

    @Override
    public void init() {
        // This registration pairs with the unregister in onDestroy.
        getContext().registerReceiver(this.receiver, buildIntentFilter());
        tvTitle.setText(getString(2131624174));
        ivLeft.setImageResource(R.drawable.back);
        tvLeft.setText(getString(R.string.back));
        tvLeft.setTextColor(getResources().getColor(R.color.navigation_title));
        loadKmdFlag();
        refreshOtaState();
        PackageManager manager = getContext().getPackageManager();
        PackageInfo info;
        // If the package lookup fails, the version text is set to empty.
        try {
            info = manager.getPackageInfo(getContext().getPackageName(), 0);
            String version = info.versionName;
            tvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            tvVersion.setText("");
        }

        // A new BleManager is created on every init, and the upgrade row's startUpgrade call
        // depends on it, so init must run before clicks are handled.
        controller = new BleManager(mContext);//初始化通讯管理器
        controller.prepare();
    }

    public synchronized void onClick(View view) {
        // Debounce: a click less than 300 ms after the last accepted click is ignored. For
        // example, with the last accepted click at t=1000, a click at 1250 gives a gap of 250 and
        // returns. A gap of zero or less falls through this check.
        if (System.currentTimeMillis() - lastClickTime > 0 && System.currentTimeMillis() - lastClickTime < 300) {
            return;
        }
        // After the photo screen opens, one click within 1000 ms is swallowed and the flag is
        // cleared. lastClickTime is not updated here, so the next click is measured from the
        // earlier accepted one.
        if (photoPending && System.currentTimeMillis() - lastClickTime < 1000) {
            photoPending = false;
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_left:
                goBack();
                break;
            case R.id.rl_alarm:
                // A manual disconnect blocks this row with a toast. Otherwise a connected device
                // acts now. A disconnected one with a stored target_address shows a toast, records
                // the row in pendingAction and starts connecting. With no stored address nothing
                // happens.
                if ((boolean) UserData.get(getContext(), "manual_disconnect", false)) {
                    Toast.makeText(getContext(), getString(2131623999), Toast.LENGTH_LONG).show();
                } else {
                    if (DeviceManager.isConnected()) {
                        openFragment(AlarmFragment.newInstance());
                    } else {
                        String address = (String) UserData.get(getContext(), "target_address", "");
                        if (!address.equalsIgnoreCase("")) {
                            Toast.makeText(getContext(), getString(2131624190), Toast.LENGTH_LONG).show();
                            pendingAction = R.id.rl_alarm;
                            DeviceManager.connectByAddress(address);
                        }
                    }
                }
                break;
            case R.id.rl_search:
                if ((boolean) UserData.get(getContext(), "manual_disconnect", false)) {
                    Toast.makeText(getContext(), getString(2131623999), Toast.LENGTH_LONG).show();
                } else {
                    if (DeviceManager.isConnected()) {
                        if (checkMessageShock()) {
                            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_FIND_WRISTBAND");
                            getContext().sendBroadcast(intent);
                        }
                    } else {
                        String address = (String) UserData.get(getContext(), "target_address", "");
                        if (!address.equalsIgnoreCase("")) {
                            Toast.makeText(getContext(), getString(2131624190), Toast.LENGTH_LONG).show();
                            pendingAction = R.id.rl_search;
                            DeviceManager.connectByAddress(address);
                        }
                    }
                }
                break;
            case R.id.rl_photo:
                // Below API 23 this row does nothing. On 23 and above, missing CAMERA permission
                // triggers a request with code 1321, matched in onRequestPermissionsResult.
                // Otherwise the photo screen opens and photoPending arms the one-click swallow
                // above.
                if (Build.VERSION.SDK_INT >= 23) {
                    int permissionCheck = getContext().
                            checkSelfPermission(android.Manifest.permission.CAMERA);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        getActivity().requestPermissions(new String[]{
                                android.Manifest.permission.CAMERA}, 1321);
                    } else {
                        openFragment(PhotoFragment.newInstance());
                        photoPending = true;
                    }
                }
                break;
            case R.id.rl_search_page:
                openFragment(SearchFragment.newInstance());
                break;
            case R.id.rl_notification:
                openFragment(NotificationSettingsFragment.newInstance());
                break;
            case R.id.rl_3rdParty:
                openFragment(ThirdPartyFragment.newInstance());
                break;
            case R.id.rl_restore:
                openFragment(RestoreFragment.newInstance());
                break;
            case R.id.rl_upgrade:
                // The upgrade needs BluetoothLeService.connState to equal 2; any other value shows
                // the toast. While BleManager.upgrading is set, the tap is ignored so startUpgrade
                // is not called again.
                if (BluetoothLeService.connState != 2) {
                    Toast.makeText(getContext(), getString(2131623999), Toast.LENGTH_LONG).show();
                    return;
                }
                if (BleManager.upgrading) {
                    return;
                }
                controller.startUpgrade();
                break;
            case R.id.rl_userinfo:
                openFragment(UserInfoFragment.newInstance());
                break;
            case R.id.rl_version:
                // Taps less than 1000 ms apart increment the counter, and slower taps leave it
                // unchanged. The first tap is measured against 0, so it never counts. Taps at 0,
                // 500, 1000, 1500, 2000 and 2500 ms therefore reach 5 on the sixth tap, which
                // starts TestActivity and resets the count.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - this.lastEggClickTime < 1000) {
                    this.easterEggClicks++;
                }
                this.lastEggClickTime = currentTimeMillis;
                if (this.easterEggClicks >= 5) {
                    getContext().startActivity(new Intent(getContext(), TestActivity.class));
                    this.easterEggClicks = 0;
                    break;
                }
                break;
            case R.id.rl_features:
                if ((boolean) UserData.get(getContext(), "manual_disconnect", false)) {
                    Toast.makeText(getContext(), getString(2131623999), Toast.LENGTH_LONG).show();
                } else {
                    if (DeviceManager.isConnected()) {
                        openFragment(FeaturesFragment.newInstance());
                    } else {
                        String address = (String) UserData.get(getContext(), "target_address", "");
                        if (!address.equalsIgnoreCase("")) {
                            Toast.makeText(getContext(), getString(2131624190), Toast.LENGTH_LONG).show();
                            pendingAction = R.id.rl_features;
                            DeviceManager.connectByAddress(address);
                        }
                    }
                }
                break;
            case R.id.rl_weather:
                openFragment(WeatherFragment.newInstance());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        super.onDestroy();
        // Clears the static upgrading flag so a later instance's upgrade row is not blocked, and
        // drops any stored request.
        BleManager.upgrading = false;
        pendingAction = 0;
        getContext().unregisterReceiver(this.receiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1321: {
                // Answers the camera request made in onClick. Each granted CAMERA entry opens the
                // photo screen and arms photoPending, and an empty result does nothing.
                if (grantResults.length > 0) {
                    for (int j = 0; j < grantResults.length; j++) {
                        if (permissions[j].equals(android.Manifest.permission.CAMERA)) {
                            if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                                openFragment(PhotoFragment.newInstance());
                                photoPending = true;
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
