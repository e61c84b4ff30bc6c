// Stand-in for LitePal's org.litepal.LitePalApplication: keeps the context the database is opened with.
package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.Connector;

/**
 * Unlike LitePal's, this is not an Application subclass.
 */
public class LitePalApplication {
    public static Context sContext;

    /**
     * Called from the application's onCreate. The database itself is opened on first use.
     */
    public static void initialize(Context context) {
        sContext = context;
        // a new application (a new test) gets a new database handle
        Connector.reset();
    }

    public static Context getContext() {
        return sContext;
    }
}
