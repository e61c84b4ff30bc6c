package d.d.b.q.a;

import android.content.Context;

/**
 * Holds what the watch face screens start from: the editing state set at start-up, and the band's
 * device type, image kind and connection mode set just before the dial screen opens.
 */
public class g_2 {
    public static Context context;
    public static int state;
    public static int deviceType;
    public static int imageKind;
    public static int mode;

    public static void p(Context context, int state) {
        g_2.context = context.getApplicationContext();
        g_2.state = state;
    }

    public static void l(Context context, int deviceType, int imageKind, int mode) {
        g_2.context = context.getApplicationContext();
        g_2.deviceType = deviceType;
        g_2.imageKind = imageKind;
        g_2.mode = mode;
    }
}
