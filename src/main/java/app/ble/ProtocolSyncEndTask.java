package app.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.util.Log;

public final class ProtocolSyncEndTask implements Runnable {
    public final BluetoothGatt gatt;

    public ProtocolSyncEndTask(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * With human-battery support and a handler, the protocol ends with the battery sync command;
     * a band with continuous heart rate and its recorder goes on with the continuous sync, which
     * ends with SyncEndTask; otherwise it runs the same ending as SyncEndTask.
     */
    @Override
    public final void run() {
        Log.d("BleManager", "protocol sync end");
        if(DeviceFeatures.hasHumanBattery() && BleManager.dataHandler != null) {
            if(BleManager.isWeatherSupported()) {
                BleManager.packetCount = 0;
                BleManager.commandSender.refreshLockTime();
                Log.i("BleManager", "syncHumanBattery()");
                // Written only when weather is supported; the lock time is refreshed first so
                // queued push messages wait about 5 s behind this command.
                BleManager.writeCharacteristic(BleUuids.UUID_CC06, new byte[]{-6, 0});
            }
        } else if(!DeviceFeatures.hasContinuous() || BleManager.alarmListener == null) {
            if(DeviceFeatures.ready) {
                BleManager.commandState = 51;
                BleManager.startHrBpSync2(BleManager.bluetoothGatt);
            } else {
                BleManager.commandState = 12;
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SYNC_END");
                BleManager.appContext.sendBroadcast(intent);
                if(BleManager.isReconnecting) {
                    BleManager.setTime2(gatt);
                }

                BleManager.syncCurrentStep();
                BleManager.buffer.pending = false;
                // Unlike SyncEndTask, this also resets the attempt counter.
                BleManager.packetCount = 0;
            }
        } else {
            BleManager.appContext.sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SYNC_HR_DATA"));
        }

    }
}
