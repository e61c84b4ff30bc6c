package app.ble;

import android.util.Log;

/**
 * Starts the V3 history sync: asks the band for its step records (F8 01); the answers go to
 * ProtocolV3Parser.parseStepData.
 */
public final class PeriodicPingTask implements Runnable {
    public static final PeriodicPingTask instance = new PeriodicPingTask();

    @Override
    public final void run() {
        // Without a connection and a current record the sync is not started, and nothing here
        // tries again.
        if (!BleManager.isConnected() || BleManager.currentRecord == null) {
            return;
        }
        Log.i("BleManager", "startN116StepSync()");
        byte[] command = new byte[20];
        command[0] = -8;
        command[1] = 1;
        BleManager.packetCount = 0;
        BleManager.writeCharacteristic(BleUuids.UUID_CC06, command);
    }
}
