package app.ble.suota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

/**
 * State of a running SUOTA firmware transfer. While instance is set, the GATT callback hands the
 * band's answers to messageHandler instead of the normal handling; a connection change clears it.
 */
public class SuotaSession {
    public static SuotaSession instance;
    /**
     * Bound to the main looper, so timeout tasks run on the UI thread.
     */
    public static Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public static Runnable timeoutTask;
    /**
     * While instance is set, the band's answers go here instead of to the normal handling.
     */
    public static Handler messageHandler;
    public static BluetoothGattCharacteristic pendingWrite;
    public static BluetoothGatt connectedGatt;
    public static long lastActivityTime;
}
