package app.ble;

import android.util.Log;

/**
 * Tells the band to delete the body battery records it has sent (FA 02); its answer ends the
 * battery sync.
 */
public final class HrSyncNextTask implements Runnable {
    public static final HrSyncNextTask INSTANCE = new HrSyncNextTask();

    @Override
    public final void run() {
        if (BleManager.dataHandler == null) {
            return;
        }
        // The count is read from the handler when this runs and sent with the same layout as FA
        // 01.
        int number = BleManager.dataHandler.count;
        Log.i("BleManager", "delHumanBattery() number: " + number);
        BleManager.packetCount = 0;
        BleManager.writeCharacteristic(BleUuids.UUID_CC06, new byte[]{-6, 2, (byte) (number & 0xff), (byte) (number >> 8 & 0xff)});
    }
}
