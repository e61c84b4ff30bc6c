/*
 * Handles the reboot-log upload result; on success it writes a fixed command to the CC06
 * characteristic.
 */
package app.sync;

import android.util.Log;

import app.ble.BleManager;
import app.ble.BleUuids;
import app.network.callback.CallbackListener;
import com.quadeTec.SensFit.localdata.UserData;

public class ClearRebootLogCallback extends CallbackListener {
    @Override
    public void onResult(boolean success) {
        // Nothing is sent when the upload failed or while an OTA update is running.
        if (success && !UserData.getIsOtaing()) {
            Log.i("BleManager", "clearRebootLog() ");

            BleManager.writeCharacteristic(BleUuids.UUID_CC06, new byte[]{(byte) 0xF1, 0x1E, 0x03});
        }
    }
}
