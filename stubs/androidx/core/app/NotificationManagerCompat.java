// Stand-in for androidx.core.app.NotificationManagerCompat.
package androidx.core.app;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public class NotificationManagerCompat {
    public static final Object sEnabledNotificationListenersLock = new Object();
    // the enabled listeners setting last read, and the packages parsed from it
    public static String sEnabledNotificationListeners;
    public static Set<String> sEnabledNotificationListenerPackages = new HashSet<>();

    /** Packages with an enabled notification listener. */
    public static Set<String> getEnabledListenerPackages(Context context) {
        String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        synchronized (sEnabledNotificationListenersLock) {
            if (enabledListeners != null && !enabledListeners.equals(sEnabledNotificationListeners)) {
                String[] components = enabledListeners.split(":", -1);
                Set<String> packageNames = new HashSet<>(components.length);
                for (String component : components) {
                    ComponentName componentName = ComponentName.unflattenFromString(component);
                    if (componentName != null) {
                        packageNames.add(componentName.getPackageName());
                    }
                }
                sEnabledNotificationListenerPackages = packageNames;
                sEnabledNotificationListeners = enabledListeners;
            }
            return sEnabledNotificationListenerPackages;
        }
    }
}
