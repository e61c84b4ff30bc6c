/*
 * Lists Bluetooth LE devices whose advertised name starts with "SF", refreshes that list on a pull
 * gesture, and posts firmware-version and battery-status updates for a connected device. init sets
 * up the title views, checks BLE support, Bluetooth and location, then calls initView, which
 * builds the DeviceListAdapter and lists the connected device, lists a saved target device, or
 * starts a scan with scanTimeoutTask scheduled 12 seconds later. onLeScan adds matching devices to
 * the adapter and posts a list refresh through DeviceManager. A receiver registered in init and
 * unregistered in onDestroy listens for firmware, battery and GATT connection actions. The
 * adapter's devices list is the state shared by the scan, refresh and binding code.
 */
package com.quadeTec.SensFit.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quadeTec.SensFit.R;

import core.app.common.fragment.RefreshLayoutRunnable;
import core.app.common.fragment.RefreshListRunnable;
import core.app.common.fragment.ItemClickListener;
import core.app.common.fragment.FirmwareVersionRunnable;
import core.app.common.fragment.BatteryStatusRunnable;
import core.app.common.fragment.ScanTimeoutRunnable;
import core.app.common.fragment.GattBroadcastReceiver;
import core.app.common.fragment.ItemClickHandler;
import core.app.common.fragment.BaseFragment;
import core.app.common.fragment.ShowBluetoothOffRunnable;
import com.quadeTec.SensFit.localdata.UserData;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BluetoothAdapter.LeScanCallback {
    public static final String TAG = SearchFragment.class.getSimpleName();

    public RecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;

    public ImageView iv_center;

    public TextView tvTitle;

    public ImageView ivLeft;

    public ImageView iv_battery;

    public TextView tv_Version;

    public TextView tv_BatteryState;

    public TextView tvLeft;

    /**
     * Target named in the view binder for ivLeft clicks; it only calls finishActivity.
     */
    public void onClick() {
        finishActivity();
    }

    public DeviceListAdapter adapter;

    public BluetoothAdapter bluetoothAdapter;

    /**
     * Created on the thread that constructs the fragment and used only to schedule and cancel
     * scanTimeoutTask.
     */
    public Handler handler = new Handler();
    //搜索蓝牙设备计时器
    public Runnable scanTimeoutTask = new ScanTimeoutRunnable(SearchFragment.this);

    public boolean connected = false;

    //BT Connect to Device
    public BroadcastReceiver receiver = new GattBroadcastReceiver(SearchFragment.this);

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * Static so the filter is built without an instance; an action left out here is never
     * delivered to receiver.
     */
    public static IntentFilter makeIntentFilter() {
        Log.i(TAG, "setIntentFilter()");
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_READ_BATTERY");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_GATT_DISCONNECTED");
        return intentFilter;
    }

    /**
     * Views are not touched here; the values go to a runnable run through
     * DeviceManager.runOnUiThread, so callers off the UI thread can use it. The runnable takes
     * state before Percentage, the reverse of this signature.
     */
    public final void updateBatteryStatus(final int Percentage, final int state){
        DeviceManager.runOnUiThread(new BatteryStatusRunnable(SearchFragment.this, state, Percentage));
    }

    public final void updateFirmwareVersion(final String firmwareVersion) {
        DeviceManager.runOnUiThread(new FirmwareVersionRunnable(SearchFragment.this, firmwareVersion));
    }

    /**
     * Returns true only when an adapter exists and is on. When it is off, it launches the system
     * enable prompt with request code 10010, which onActivityResult matches, and returns false
     * without waiting for the answer.
     */
    public final boolean ensureBluetoothEnabled() {
        if (bluetoothAdapter == null) return false;

        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 10010);

            return false;
        }

        return true;
    }

    /**
     * Below API 23 no check is made and true is returned; from API 23 on, it is false only when
     * both the GPS and network providers are disabled.
     */
    public final boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager lm = (LocationManager) DeviceManager.getSystemService(Context.LOCATION_SERVICE);

            boolean isGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetwork = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPS && !isNetwork) return false;
        }

        return true;
    }

    /**
     * Shows a short toast as a side effect when the BLE feature is absent.
     */
    public final boolean isBleSupported() {
        if (!DeviceManager.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(getContext(), getString(R.string.device_ble_not_supported), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public final void initBluetoothAdapter() {
        // Initializes Bluetooth adapter.
        BluetoothManager bluetoothManager =  (BluetoothManager) DeviceManager.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter may return null; every shown method that uses bluetoothAdapter except the
        // scan paths behind an isEnabled check tests it for null first.
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    @Override
    public void onRefresh() {
        if (!DeviceManager.isDeviceConnected()){
            if (bluetoothAdapter == null){
                return;
            }else if (!bluetoothAdapter.isEnabled()) {
                Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBTIntent, 10010);
            } else {
                // Clear device list
                adapter.clear();
                adapter.notifyDataSetChanged();

                String target_name = (String) UserData.get(getContext(), "target_name", "");
                String target_addr = (String) UserData.get(getContext(), "target_address", "");

                // Both stored values must be non-empty to skip scanning; for example, a saved
                // address with an empty name still starts a scan.
                if (target_name.equals("") || target_addr.equals("")){
                    // Now start scanning again
                    bluetoothAdapter.startLeScan(this);
                    refreshLayout.setRefreshing(true);

                    //start timer to stop scanning in 12 secs
                    handler.removeCallbacks(scanTimeoutTask);
                    handler.postDelayed(scanTimeoutTask, 12_000);
                }else {

                    adapter.addDevice(target_name, target_addr, false);
                    // With a saved target, pull-to-refresh is switched off, so the gesture cannot
                    // clear this entry again.
                    refreshLayout.setEnabled(false);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void init() {
        tvTitle.setText(getString(R.string.text_detect_devices));
        tvLeft.setText(getString(R.string.save));
        tvLeft.setTextColor(getResources().getColor(R.color.CornflowerBlue));
        ivLeft.setImageResource(R.drawable.ic_arrow_back);

        if (isBleSupported()) {
            initBluetoothAdapter();

            // Ensures Bluetooth is enabled on the device.  If Bluetooth is not currently enabled,
            // fire an intent to display a dialog asking the user to grant permission to enable it.
            ensureBluetoothEnabled();
        }

        // This only warns; initView still scans even when location is off.
        if (!isLocationEnabled()) Toast.makeText(getContext(), getString(R.string.location_permission), Toast.LENGTH_SHORT).show();

        initView();
        getContext().registerReceiver(receiver, makeIntentFilter());
    }

    /**
     * A connected device is listed as connected, with stored firmware and battery values only when
     * they belong to it. Otherwise, with Bluetooth on, either the saved target is listed or a scan
     * starts. With Bluetooth off or absent, the list stays empty and nothing is scheduled.
     */
    public final void initView() {
        adapter = new DeviceListAdapter();
        adapter.setOnItemClickListener(new ItemClickListener(SearchFragment.this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);

        if (DeviceManager.isDeviceConnected()) {
            BluetoothDevice bluetoothDevice = DeviceManager.getConnectedDevice();

            if (bluetoothDevice != null) {
                // Drops the first two characters, as onLeScan does with the prefix; for example,
                // "SF1234" becomes "1234". A null name is replaced by the stored target_name
                // below.
                String deviceName = bluetoothDevice.getName() == null ? null : bluetoothDevice.getName().substring(2);
                String deviceAddress = bluetoothDevice.getAddress();
                if (deviceName == null){
                    String target_name = (String) UserData.get(getContext(), "target_name", "");
                    adapter.addDevice(target_name, deviceAddress, true);

                    // Stored firmware and battery values are shown only when dev_info_addr equals
                    // this device's address, so values saved for another device are not displayed.
                    if (deviceAddress.equals((String) UserData.get(getContext(), "dev_info_addr", ""))){
                        String Version = (String) UserData.get(getContext(), "firmware_version", "");
                        // The casts expect batt_percentage and batt_status to be stored as Integer
                        // values.
                        int Percentage = (Integer) UserData.get(getContext(), "batt_percentage", 0);
                        int batt_status = (Integer) UserData.get(getContext(), "batt_status", 3);
                        updateFirmwareVersion(String.valueOf(Version));
                        updateBatteryStatus(Percentage, batt_status);
                    }
                }else if (!deviceName.equals("") && !deviceName.isEmpty()){
                    adapter.addDevice(deviceName, deviceAddress, true);
                    if (deviceAddress.equals((String) UserData.get(getContext(), "dev_info_addr", ""))){
                        String Version = (String) UserData.get(getContext(), "firmware_version", "");
                        int Percentage = (Integer) UserData.get(getContext(), "batt_percentage", 0);
                        int batt_status = (Integer) UserData.get(getContext(), "batt_status", 3);
                        updateFirmwareVersion(String.valueOf(Version));
                        updateBatteryStatus(Percentage, batt_status);
                    }
                }

                refreshLayout.setEnabled(false);
            }
        }else {
            // Scan only when Bluetooth is available on the device and it is enabled.
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                return;
            }else {

                String target_name = (String) UserData.get(getContext(), "target_name", "");
                String target_addr = (String) UserData.get(getContext(), "target_address", "");

                if (target_name.equals("") || target_addr.equals("")){
                    // Now start scanning again
                    bluetoothAdapter.startLeScan(this);
                    refreshLayout.setRefreshing(true);
                    //start timer to stop scanning in 12 secs
                    handler.removeCallbacks(scanTimeoutTask);
                    handler.postDelayed(scanTimeoutTask, 12_000);
                }else {

                    adapter.addDevice(target_name, target_addr, false);
                    refreshLayout.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10010 is handled. Both outcomes are posted to recyclerView, so they
        // run on the UI thread through the view's message queue.
        if (requestCode == 10010) {
            if (resultCode == Activity.RESULT_OK) {
                recyclerView.post(new RefreshLayoutRunnable(SearchFragment.this));
            } else {
                Toast.makeText(getContext(), getString(R.string.bluetooth_on_again), Toast.LENGTH_SHORT).show();
                recyclerView.post(new ShowBluetoothOffRunnable(SearchFragment.this));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pending timeout is cancelled and scanning is stopped before unregistering, so
        // neither keeps running for a destroyed fragment; bluetoothAdapter is null when BLE is
        // unsupported, hence the check.
        handler.removeCallbacks(scanTimeoutTask);

        if (bluetoothAdapter != null){
            bluetoothAdapter.stopLeScan(this);
        }

        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onLeScan(BluetoothDevice device,  int rssi, byte[] scanRecord) {
        // Can fire many times for the same device; addDevice drops exact repeats, and the list
        // redraw is posted through DeviceManager rather than done here.
        Log.i(TAG, "onLeScan() from search - address = " + device.getAddress() + ", rssi = " + rssi);

        // Names without the "SF" prefix are ignored; "SF1234" is listed as "1234", unconnected.
        if (device.getName() != null && device.getName().startsWith("SF")) {
            adapter.addDevice(device.getName().substring(2), device.getAddress(), false);

            DeviceManager.runOnUiThread(new RefreshListRunnable(SearchFragment.this));
        }
    }


    /*******************************************************************************
     * Inner Class - RecyclerView
     *******************************************************************************/
    public class DeviceListAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Each row is a map with keys DeviceName (String), DeviceAddress (String) and IsConnected
         * (Boolean). addDevice creates the maps, the mark methods change only IsConnected, and
         * onBindViewHolder casts by these keys.
         */
        public ArrayList<HashMap<String, Object>> devices;

        public OnItemClickListener listener;

        public DeviceListAdapter() {
            devices = new ArrayList<>();
        }

        public void clear() {
            devices.clear();
        }

        public HashMap<String, Object> getDevice(int position) {
            return devices.get(position);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            String deviceName = (String) devices.get(position).get("DeviceName");
            String deviceAddress = (String) devices.get(position).get("DeviceAddress");
            boolean deviceConnect = (boolean) devices.get(position).get("IsConnected");

            // A null stored name is replaced at display time by the saved target_name.
            if (deviceName == null) deviceName = (String) UserData.get(getContext(), "target_name", "");

            holder.deviceName.setText(deviceName);
            holder.deviceAddress.setText(deviceAddress);

            // Three cases: connected shows "connected" in black; unconnected but matching the
            // saved target_address shows "connected" in gray; anything else shows the
            // disconnection text in gray.
            if (deviceConnect){
                holder.tv_status.setText(getString(R.string.connected));
                holder.tv_status.setTextColor(Color.BLACK);
            }else {
                final String deviceAddr = (String) UserData.get(getContext(), "target_address", "");
                if (deviceAddr.equals(deviceAddress)){
                    holder.tv_status.setText(getString(R.string.connected));
                    holder.tv_status.setTextColor(Color.GRAY);
                }else {
                    holder.tv_status.setText(getString(R.string.disconnection));
                    holder.tv_status.setTextColor(Color.GRAY);
                }

            }

            // Each bind sets a new handler holding the adapter and the position at bind time,
            // replacing the previous listener on this row.
            holder.itemView.setOnClickListener(new ItemClickHandler(DeviceListAdapter.this, position));

        }

        public void addDevice(String deviceName, String deviceAddress, boolean deviceConnect) {

            HashMap<String, Object> map = new HashMap<>();
            map.put("DeviceName", deviceName);
            map.put("DeviceAddress", deviceAddress);
            map.put("IsConnected", deviceConnect);

            // HashMap.equals compares all entries, so a row is skipped only if name, address and
            // flag all match; for example, ("1234", "AA", false) after ("1234", "AA", true)
            // becomes a second row.
            if (!devices.contains(map)) {
                devices.add(map);
            }
         }

        public void markDisconnected(int index, boolean IsDisconnect) {

            // index must lie within the list, since get throws otherwise; the row's IsConnected
            // becomes false.
            if (devices.get(index) != null) devices.get(index).put("IsConnected", false);

        }

        public void markFirstDisconnected() {
            // Does nothing on an empty list; otherwise it clears the flag of the first row only.
            if (devices.size() > 0) devices.get(0).put("IsConnected", false);

        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceName;

        public TextView deviceAddress;

        public TextView tv_status;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds the generated row binder for this class, which fills the
            // three text fields from view.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * initView hands the adapter an ItemClickListener built on this fragment as the
     * implementation.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
