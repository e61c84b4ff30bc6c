/*
 * Finishes a sync run. When DeviceFeatures.ready is set, it moves to command state 51 and runs
 * startHrBpSync2 on the shared BleManager.bluetoothGatt. Otherwise it sets state 12, broadcasts
 * the sync-end action, resets the time on this task's gatt while reconnecting, syncs the current
 * step and clears the buffer's pending flag.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;

public final class SyncEndTask implements Runnable {
    public final BluetoothGatt gatt;

    public SyncEndTask(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @Override
    public final void run() {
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
        }

    }
}
