// Stand-in for HelloDaemon's com.xdandroid.hellodaemon.DaemonEnv (the keep-alive SDK).
package com.xdandroid.hellodaemon;

import android.app.Application;
import android.content.Intent;

/**
 * Holds the service to keep running and starts it; the fields must be set and sInitialized marked
 * before startServiceMayBind does anything.
 */
public class DaemonEnv {
    public static Application sApp;
    public static Class<?> sServiceClass;
    public static int sWakeUpInterval = 360000;
    public static boolean sInitialized = false;

    public static void startServiceMayBind(Class<?> serviceClass) {
        if (!sInitialized) return;
        // This stub only starts the service; HelloDaemon also binds to it.
        sApp.startService(new Intent(sApp, serviceClass));
    }

    /** Sets the fields above; the app may also set them itself. */
    public static void initialize(Application app, Class<?> serviceClass, Integer interval) {
        sApp = app;
        sServiceClass = serviceClass;
        if (interval != null) sWakeUpInterval = interval;
        sInitialized = true;
    }
}
