// Stand-in for HelloDaemon's com.xdandroid.hellodaemon.AbsWorkService (the keep-alive SDK).
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Intent;

/**
 * The service the daemon keeps running: the system starts it again if it is killed.
 */
public abstract class AbsWorkService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
