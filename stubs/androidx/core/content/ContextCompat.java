// Stand-in for androidx.core.content.ContextCompat (obfuscated b.h.c.a_2; also the support library's android.support.v4.content.ContextCompat / a.b.h.b.a_2).
package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

public class ContextCompat {
    public static final int RECEIVER_NOT_EXPORTED = Context.RECEIVER_NOT_EXPORTED;

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    // a(context, permission) = checkSelfPermission (b.h.c.a_2)
    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    // f(context, permission) = checkSelfPermission (a.b.h.b.a_2)
    public static int f(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }
}
