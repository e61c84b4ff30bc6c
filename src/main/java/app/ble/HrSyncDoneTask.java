package app.ble;

import android.util.Log;

/**
 * Asks for the next body battery records (FA 01, first packet number) while the band has more.
 */
public final class HrSyncDoneTask implements Runnable {
    public static final HrSyncDoneTask INSTANCE = new HrSyncDoneTask();

    @Override
    public final void run() {
        // Without a handler no sync is running, so nothing is sent.
        if (BleManager.dataHandler == null) {
            return;
        }
        int number = BleManager.dataHandler.count;
        Log.i("BleManager", "syncHumanBattery() number: " + number);
        BleManager.packetCount = 0;
        // The count is sent low byte first: 258 gives 02 01. Counts above 65535 lose their high
        // bits.
        BleManager.writeCharacteristic(BleUuids.UUID_CC06, new byte[]{-6, 1, (byte) (number & 0xff), (byte) (number >> 8 & 0xff)});
    }
}
