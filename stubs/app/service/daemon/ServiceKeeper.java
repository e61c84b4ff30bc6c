// Stand-in for HelloDaemon's DaemonEnv (the keep-alive SDK), under the name the app inlined it as (the older build's d.o.a.b_2).
package app.service.daemon;

import android.app.Application;
import android.content.Intent;

/**
 * Holds the service to keep running and starts it; the fields must be set and initialized marked
 * before startService does anything.
 */
public class ServiceKeeper {
    public static Application application;
    public static Class<?> serviceClass;
    public static int interval = 360000;
    public static boolean initialized = false;

    public static void startService(Class<?> serviceClass) {
        if (!initialized) return;
        application.startService(new Intent(application, serviceClass));
    }

    // a(app, serviceClass, interval) = initialize: the fields above, set as the app inlines it
    public static void a(Application app, Class<?> serviceClass, Integer interval) {
        application = app;
        ServiceKeeper.serviceClass = serviceClass;
        if (interval != null) ServiceKeeper.interval = interval;
        initialized = true;
    }

    // z(serviceClass) = startService(serviceClass)
    public static void z(Class<?> serviceClass) {
        startService(serviceClass);
    }
}
