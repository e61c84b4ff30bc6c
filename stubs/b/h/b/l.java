// Stand-in for androidx.core.app.NotificationManagerCompat (obfuscated b.h.b.l; also the support library's a.b.h.a.ea).
package b.h.b;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public class l {
    // a = lock, b = the enabled listeners setting last read, c = the packages parsed from it
    public static final Object a = new Object();
    public static String b;
    public static Set<String> c = new HashSet<>();

    // Q(context) = getEnabledListenerPackages(context): packages with an enabled notification listener
    public static Set<String> Q(Context context) {
        String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        synchronized (a) {
            if (enabledListeners != null && !enabledListeners.equals(b)) {
                String[] components = enabledListeners.split(":", -1);
                Set<String> packageNames = new HashSet<>(components.length);
                for (String component : components) {
                    ComponentName componentName = ComponentName.unflattenFromString(component);
                    if (componentName != null) {
                        packageNames.add(componentName.getPackageName());
                    }
                }
                c = packageNames;
                b = enabledListeners;
            }
            return c;
        }
    }
}
