// Stand-in for androidx.core.app.ActivityCompat (obfuscated b.h.b.a_2; also the support library's a.b.h.a.b_2).
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    // c(activity, permissions, requestCode) = requestPermissions (b.h.b.a_2)
    public static void c(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }

    // a(activity, permissions, requestCode) = requestPermissions (a.b.h.a.b_2)
    public static void a(Activity activity, String[] permissions, int requestCode) {
        requestPermissions(activity, permissions, requestCode);
    }
}
