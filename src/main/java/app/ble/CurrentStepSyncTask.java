/*
 * Builds a 20-byte command and writes it to the band's command characteristic. It does so only
 * while a band is connected and a current record exists.
 */
package app.ble;

import android.util.Log;

/**
 * Asks the V3 band for today's current steps (F8 00).
 */
public final class CurrentStepSyncTask implements Runnable {
    public static final CurrentStepSyncTask instance = new CurrentStepSyncTask();

    @Override
    public final void run() {
        if (!BleManager.isConnected() || BleManager.currentRecord == null) {
            return;
        }
        Log.i("BleManager", "syncN116CurrentStep()");
        // The bytes after the first two stay zero, because a new Java array is zero-filled.
        byte[] command = new byte[20];
        command[0] = -8;
        command[1] = 0;
        // Resets the shared packet counter before the write, as the other sync tasks do.
        BleManager.packetCount = 0;
        BleManager.writeCharacteristic(BleUuids.UUID_CC06, command);
    }
}
