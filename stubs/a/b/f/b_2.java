// Stand-in for the support library's android.support.multidex.MultiDexApplication (obfuscated a.b.f.b_2).
package a.b.f;

import android.app.Application;

/**
 * An Application; the code of an app on one dex file needs no installing.
 */
public class b_2 extends Application {
}
