/*
 * Shows the saved Bluetooth band and nearby devices in a list, plus the band's firmware and
 * battery once it is connected. The list is backed by devices, a list of maps with device_name,
 * device_address and IsConnected keys, which the adapter renders. initView, refreshDeviceState,
 * startScan and the GATT broadcast receiver each rewrite that list and then notify the adapter.
 * initView registers the receiver, then either shows the saved device as disconnected or calls
 * refreshDeviceState. Later connection, sync, firmware and battery broadcasts close the connecting
 * dialog and refresh the state. Scans need location permission and Bluetooth turned on, and stop
 * on their own after 12 seconds.
 */
package com.quadeTec.SensFit.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import app.base.BaseActivity;
import app.ble.BleManager;
import app.mine.listeners.DeviceItemClickListener;
import app.mine.listeners.DeviceRefreshListener;
import app.mine.listeners.DeviceScanCallback;
import app.mine.listeners.LocationPermissionListener;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceActivity extends BaseActivity {

    /**
     * Rows for the list. getView reads all three keys of each map (name, address and a Boolean
     * IsConnected flag), so every row must carry them.
     */
    public ArrayList<HashMap<String, Object>> devices = new ArrayList<>();

    /**
     * Closed by dismissDialog, which also sets this field back to null so a second dismiss does
     * nothing.
     */
    public AlertDialog dialog;

    public ListView deviceList;
    /**
     * Set when a scan starts; stopScan returns early while it is false.
     */
    public boolean scanning = false;
    /**
     * Main-thread handler on which dismissDialogTask can be pending; the receiver and onDestroy
     * remove that task from it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Made visible on a GATT connected broadcast if set; dismissDialog clears it so later
     * broadcasts skip it.
     */
    public TextView connectingView;

    @BindView(R.id.tv_firmware_version) public TextView firmware;
    @BindView(R.id.tv_battery) public TextView battery;
    @BindView(R.id.iv_battery) public ImageView ivBattery;

    public SwipeRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device;
    }

    @OnClick({R.id.v_back, R.id.iv_search_device})
    public void OnClick(View v) {
        // Back stops any running scan before closing the screen, so the LE callback is not left
        // registered.
        if (v.getId() == R.id.v_back) {
            stopScan();
            finish();
        } else if (v.getId() == R.id.iv_search_device) {
            // The search icon only counts taps here; the counter goes back to 0 once it reaches 5.
            if (System.currentTimeMillis() - 0L >= 1000) {
                search_device_tap_times++;
            } else {
                search_device_tap_times = 0;
            }
            if (search_device_tap_times >= 5) {
                search_device_tap_times = 0;
            }
        }
    }

    /**
     * Reads devices directly, so every change to that list must be followed by
     * notifyDataSetChanged for the screen to match.
     */
    public BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // All rows share item id 0; ids are not used to tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A row view is inflated only when none is passed in for reuse; the texts below
                // are set again for each item so a reused view shows the new row.
                view = LayoutInflater.from(DeviceActivity.this).inflate(R.layout.device_item, null);
            }
            TextView device_name = view.findViewById(R.id.device_name);
            TextView device_address = view.findViewById(R.id.device_address);
            TextView tv_status = view.findViewById(R.id.tv_status);

            HashMap<String, Object> map = devices.get(i);

            String name = (String) map.get("device_name");
            String address = (String) map.get("device_address");

            // Names longer than two characters lose their first two, so "XYband" shows as "band",
            // while a two-character name is shown whole. The name must not be null.
            if (name.length() > 2) {
                device_name.setText(name.substring(2));
            } else {
                device_name.setText(name);
            }
            device_address.setText(address);

            String target_address = UserData.getTargetAddress();
            // A row counts as bound only when the saved target address is longer than two
            // characters and equals the row's address. Anything else, including a null target,
            // shows as unbound in black.
            if (target_address == null || target_address.length() <= 2 || !target_address.equals(address)) {
                tv_status.setText(R.string.device_unbound);
                tv_status.setTextColor(getResources().getColor(R.color.black));
            } else {
                if (address.equals(target_address)) {
                    tv_status.setText(R.string.device_bound);
                    // Bound rows turn blue only when IsConnected is true; the flag is unboxed, so
                    // it must be present in the map.
                    if ((Boolean) map.get("IsConnected")) {
                        tv_status.setTextColor(getResources().getColor(R.color.text_blue));
                    }

                }
            }

            return view;
        }
    };

    public BluetoothAdapter.LeScanCallback scanCallback = new DeviceScanCallback(this);

    /**
     * Handles the actions registered in initView by updating the dialog, the list and the status
     * views. refreshDeviceState then redraws them from stored UserData values.
     */
    public BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.quadeTec.SensFit.ACTION_GATT_DISCONNECTED":
                    dismissDialog(DeviceActivity.this);

                    // Only the first row is marked disconnected, matching refreshDeviceState,
                    // which keeps the saved device as the only row.
                    if (devices.size() > 0) {
                        devices.get(0).put("IsConnected", false);
                    }
                    adapter.notifyDataSetChanged();

                    // Cancels any pending delayed dismiss, since the dialog has just been closed.
                    handler.removeCallbacks(dismissDialogTask);

                    firmware.setVisibility(View.GONE);
                    battery.setText(R.string.device_not_connect);
                    ivBattery.setVisibility(View.GONE);
                    break;
                case "com.quadeTec.SensFit.ACTION_SYNC_END":
                    dismissDialog(DeviceActivity.this);

                    handler.removeCallbacks(dismissDialogTask);

                    refreshDeviceState();
                    break;
                case "com.quadeTec.SensFit.ACTION_GATT_CONNECTED":
                    if (connectingView != null) {
                        connectingView.setVisibility(View.VISIBLE);
                    }
                    break;

                case "com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION":
                    String firmware_version = intent.getStringExtra("firmware_version");
                    // The raw version text is replaced right away by refreshDeviceState, which
                    // shows the label plus the version stored in UserData.
                    firmware.setText(firmware_version);

                    refreshDeviceState();
                    break;
                case "com.quadeTec.SensFit.ACTION_READ_BATTERY":
                    int batt_percentage = intent.getIntExtra("batt_percentage", 0);
                    int batt_status = intent.getIntExtra("batt_status", 3);
                    // The percentage defaults to 0 when missing. refreshDeviceState overwrites
                    // this text whenever the stored status is 1, 2 or 3.
                    battery.setText(" " +batt_percentage + "%");

                    refreshDeviceState();
                    break;
            }
        }
    };

    /**
     * Stops any scan, then rebuilds the list as the single saved device marked connected, clears
     * the manual-disconnect flag and shows the stored firmware and battery values.
     */
    public final void refreshDeviceState() {
        stopScan();

        devices.clear();

        firmware.setVisibility(View.VISIBLE);
        battery.setVisibility(View.VISIBLE);
        ivBattery.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("device_address", UserData.getTargetAddress());
        map.put("device_name", UserData.getTargetName());
        UserData.setManualDisconnect(false);
        map.put("IsConnected", true);
        devices.add(map);

        adapter.notifyDataSetChanged();

        String firmware_version = UserData.getFirmwareVersion();
        int batt_percentage = UserData.getBattPercent();
        int batt_status = UserData.getBattStatus();

        Log.d("DeviceActivity", "firmware: " + firmware_version + " percent: " + batt_percentage + " status: " + batt_status);

        firmware.setText(getString(R.string.band_fw_version) + " " + firmware_version);
        // Battery level is bucketed in tens. A value of 45 gives div 4 and, when not charging, the
        // 40 icon; 100 gives div 10 and the 100 icon.
        int div = batt_percentage / 10;
        int drawable = 0;
        // Status 2 means full, 3 not charging and 1 charging; any other status leaves the text
        // unchanged and drawable at 0.
        switch (batt_status) {
            case 2:
                battery.setText(R.string.full_battery);
                drawable = R.mipmap.battery_charge_100;
                break;
            case 3:
                battery.setText(R.string.batt_state_not_charging);
                if (div == 0 || div == 1) {
                    drawable = R.mipmap.battery_uncharge_0;
                } else if (div == 2) {
                    drawable = R.mipmap.battery_uncharge_20;
                } else if (div == 3 || div == 4) {
                    drawable = R.mipmap.battery_uncharge_40;
                } else if (div == 5 || div == 6) {
                    drawable = R.mipmap.battery_uncharge_60;
                } else if (div == 7 || div == 8) {
                    drawable = R.mipmap.battery_uncharge_80;
                } else if (div == 9 || div == 10) {
                    drawable = R.mipmap.battery_uncharge_100;
                }
                break;
            case 1:
                battery.setText(R.string.batt_state_charging);
                if (div == 0 || div == 1) {
                    drawable = R.mipmap.battery_charge_0;
                } else if (div == 2) {
                    drawable = R.mipmap.battery_charge_20;
                } else if (div == 3 || div == 4) {
                    drawable = R.mipmap.battery_charge_40;
                } else if (div == 5 || div == 6) {
                    drawable = R.mipmap.battery_charge_60;
                } else if (div == 7 || div == 8) {
                    drawable = R.mipmap.battery_charge_80;
                } else if (div == 9 || div == 10) {
                    drawable = R.mipmap.battery_charge_100;
                }
                break;
        }
        // A drawable of 0, from an unknown status or a percentage of 110 or more, clears the
        // background.
        ivBattery.setBackgroundResource(drawable);
    }

    /**
     * Counts search-icon taps in OnClick.
     */
    public int search_device_tap_times = 0;

    @Override
    public void initView() {
        setLightStatusBar(true);

        deviceList = findViewById(R.id.lv_list);
        // The adapter is attached before any code below adds rows.
        deviceList.setAdapter(adapter);

        BluetoothManager bm = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bm.getConnectedDevices(BluetoothProfile.GATT);

        refreshLayout = findViewById(R.id.refresh);
        // Pull-to-refresh and item taps are handled by listener classes that are given this
        // activity.
        refreshLayout.setOnRefreshListener(new DeviceRefreshListener(this));

        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));

        IntentFilter filter = new IntentFilter("com.quadeTec.SensFit.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.quadeTec.SensFit.ACTION_SYNC_END");
        filter.addAction("com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION");
        filter.addAction("com.quadeTec.SensFit.ACTION_READ_BATTERY");
        filter.addAction("com.quadeTec.SensFit.ACTION_GATT_CONNECTED");
        // Registered here and unregistered in onDestroy; the actions must match the case labels in
        // gattReceiver.
        registerReceiver(gattReceiver, filter);

        if (!BleManager.isConnected()) {

            String name = UserData.getTargetName();
            String address = UserData.getTargetAddress();
            HashMap<String, Object> device = new HashMap<>();
            device.put("device_name", name);
            device.put("device_address", address);
            device.put("IsConnected", false);
            // When not connected, the saved device is listed only if its address is longer than
            // two characters. The address must not be null.
            if (address.length() > 2) {
                devices.add(device);
            }
            firmware.setVisibility(View.GONE);
            ivBattery.setVisibility(View.GONE);
            battery.setText(R.string.device_not_connect);

            // A scan starts on its own only when no device address is saved.
            if (address.isEmpty()) {
                startScan();
            }
        } else {
            refreshDeviceState();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A missing PowerManager is treated as still battery-optimized, so the exemption
            // request is still sent.
            boolean backgroundLimit = (powerManager != null ? !powerManager.isIgnoringBatteryOptimizations(getPackageName()) : true);
            if (backgroundLimit) {
                // Starting the settings request can throw if no activity handles it; the error is
                // only printed.
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Without fine location permission, the permission dialog appears one second after resume;
        // startScan refuses to run without this permission.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new Handler(Looper.getMainLooper()).postDelayed(this::showPermissionDialog, 1000);
        }
    }

    public final void showPermissionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.permission_location)
                .setPositiveButton(R.string.ok, new LocationPermissionListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending dismiss so it cannot run after destruction, then unregisters the
        // receiver registered in initView.
        handler.removeCallbacks(dismissDialogTask);
        unregisterReceiver(gattReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 is the request code startScan uses to ask for Bluetooth to be enabled. Refusing
        // shows a toast and accepting starts the scan. Results for any other request code also
        // start a scan.
        if (requestCode == 10010) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(DeviceActivity.this, getString(R.string.ble_turn_on_fail), Toast.LENGTH_SHORT).show();
            } else {
                startScan();
            }
        } else {
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Retries the scan whatever the outcome; startScan checks the permission again and returns
        // if it is still missing.
        startScan();
    }

    public final void startScan() {
        // No scan is started without fine location permission.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, the user is asked to enable it and the scan is retried from
        // onActivityResult once the user accepts.
        if (!adapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 10010);
            return;
        }

        // The list is emptied and redrawn before scanning begins.
        devices.clear();
        scanning = true;
        this.adapter.notifyDataSetChanged();

        adapter.startLeScan(scanCallback);
        Handler handler = new Handler(Looper.myLooper());
        // The scan ends itself after 12 seconds through stopScan.
        handler.postDelayed(this::stopScan, 12000);
    }

    public final void stopScan() {
        // Calls made when no scan was started do nothing, so the back button and
        // refreshDeviceState can call this freely.
        if (!scanning) return;

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.stopLeScan(scanCallback);
        // Ends the pull-to-refresh spinner together with the scan.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Static helper shared by the receiver and dismissDialogTask. It closes and forgets the dialog
     * and clears connectingView.
     */
    public static void dismissDialog(DeviceActivity activity) {
        AlertDialog dialog = activity.dialog;
        if (dialog != null) {
            dialog.dismiss();
            activity.dialog = null;
        }
        activity.connectingView = null;
    }

    /**
     * Runnable form of dismissDialog for delayed posting on handler; it is removed on disconnect,
     * sync end and destroy.
     */
    public Runnable dismissDialogTask = new Runnable() {
        @Override
        public void run() {
            dismissDialog(DeviceActivity.this);
        }
    };

}
