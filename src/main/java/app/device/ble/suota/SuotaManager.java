package app.device.ble.suota;

import android.content.Context;

/**
 * The SUOTA firmware update: the downloaded image and the step the transfer is at.
 */
public class SuotaManager {
    public static SuotaManager instance;
    public static SuotaBinData binData;
    public static Context context;

    // 1 = SUOTA, else SPOTA
    public int mode;
    public int step;
    // the control command waiting for its write to be confirmed, -1 = none
    public int pendingAction = -1;

    /**
     * Back to -1, so no command is waiting for its write confirmation. step is not touched.
     */
    public void complete() {
        pendingAction = -1;
    }
}
