/*
 * Receives BLE scan results. Each device whose advertised name starts with "SF" is added to
 * DeviceActivity's devices list as a map of name, address and IsConnected=false, and the adapter
 * is refreshed. Devices that report no name are dropped.
 */
package app.mine.listeners;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.quadeTec.SensFit.mine.DeviceActivity;

import java.util.HashMap;

public final class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {
    public final DeviceActivity activity;

    public DeviceScanCallback(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bArr) {
        String name = bluetoothDevice.getName();
        if (name != null && name.startsWith("SF")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("device_name", name);
            map.put("device_address", bluetoothDevice.getAddress());
            map.put("IsConnected", Boolean.FALSE);
            // HashMap equality compares every entry, so a device already listed with the same
            // name, address and IsConnected value is not added again.
            if (!activity.devices.contains(map)) {
                activity.devices.add(map);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
