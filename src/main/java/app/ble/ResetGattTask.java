/*
 * If a connection is still in progress, sets command state 6 and passes UserData.getMessageShock()
 * to setVibrate2. The connecting flag is cleared either way.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;

import com.quadeTec.SensFit.localdata.UserData;

public final class ResetGattTask implements Runnable {
    public final BluetoothGatt gatt;

    public ResetGattTask(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @Override
    public final void run() {
        if(BleManager.isConnecting){
            BleManager.commandState = 6;
            BleManager.setVibrate2(this.gatt, UserData.getMessageShock());
        }

        BleManager.isConnecting = false;
    }
}
