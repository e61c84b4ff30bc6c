/*
 * Handles a tap on a scanned BLE device row in DeviceActivity, choosing between disconnecting,
 * connecting, or asking the user to turn Bluetooth on. Scanning stops first, then the row's map
 * (keys device_name, device_address, IsConnected) and BleManager's global connection state decide
 * the branch. The connect path saves the target in UserData, starts BleManager.connectByAddress
 * and shows a non-cancelable progress dialog. DeviceAlertDismissListener or the activity's delayed
 * dismissDialogTask closes that dialog.
 */
package app.mine.listeners;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.ble.BleManager;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.DeviceActivity;

import java.util.HashMap;

public final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    public final DeviceActivity activity;

    public DeviceItemClickListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        activity.stopScan();
        HashMap<String, Object> map = activity.devices.get(i);
        // The connect-side branch runs only when this row is not marked connected and BleManager
        // reports no connection; in every other case the final disconnect branch runs. Unboxing
        // IsConnected would throw if a row map lacked that key.
        if (!(Boolean) map.get("IsConnected") && !BleManager.isConnected()) {
            String name = (String) map.get("device_name");
            String address = (String) map.get("device_address");
            String boundAddress = UserData.getTargetAddress();
            // Tapping the address that is already saved as the target, while nothing is connected,
            // counts as a manual disconnect: the saved address is blanked but the name is kept,
            // and disconnect2 is called.
            if (address != null && address.equals(boundAddress)) {
                UserData.setManualDisconnect(true);
                UserData.saveSetting("target_name", name);
                UserData.saveSetting("target_address", "");
                activity.adapter.notifyDataSetChanged();
                BleManager.disconnect2();
            } else if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                UserData.setManualDisconnect(false);
                UserData.saveSetting("target_name", name);
                UserData.saveSetting("target_address", address);
                BleManager.connectByAddress(address);
                View syncView = LayoutInflater.from(activity).inflate(R.layout.alert_sync, null, false);
                activity.connectingView = (TextView) syncView.findViewById(R.id.tv_sync_bg);
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(syncView).setCancelable(false).create();
                dialog.show();
                activity.dialog = dialog;
                // The activity's dismissDialogTask is posted on its handler to run 30000 ms (30 s)
                // later.
                activity.handler.postDelayed(activity.dismissDialogTask, 30000L);
                activity.connectingView.setOnClickListener(new DeviceAlertDismissListener(activity));
            } else {
                // With Bluetooth off, the system enable request is launched, and its result
                // returns to the activity under request code 10010.
                activity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 10010);
            }
        } else {
            // Disconnect path: both saved target fields are blanked, this row is marked
            // disconnected, and the firmware and battery views are cleared before the list
            // refreshes.
            UserData.setManualDisconnect(true);
            BleManager.disconnect2();
            UserData.saveSetting("target_address", "");
            UserData.saveSetting("target_name", "");
            map.put("IsConnected", Boolean.FALSE);
            activity.firmware.setText("");
            activity.battery.setText("");
            activity.ivBattery.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
