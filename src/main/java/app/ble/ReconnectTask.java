package app.ble;

/**
 * Runs after the time is set: reads the device info (screen size and flash) again.
 */
public final class ReconnectTask implements Runnable {
    public static final ReconnectTask instance = new ReconnectTask();

    @Override
    public final void run() {
        // Skipped when the link dropped between setting the time and this run.
        if (BleManager.isConnected()) {
            BleManager.requestDeviceInfo(BleManager.bluetoothGatt);
        }
    }
}
