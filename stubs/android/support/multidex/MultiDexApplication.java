// Stand-in for the support library's android.support.multidex.MultiDexApplication.
package android.support.multidex;

import android.app.Application;

/**
 * An Application; the code of an app on one dex file needs no installing.
 */
public class MultiDexApplication extends Application {
}
