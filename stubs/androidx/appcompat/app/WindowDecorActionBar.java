// Stand-in for androidx.appcompat.app.WindowDecorActionBar: the window's action bar.
package androidx.appcompat.app;

import android.app.ActionBar;

public class WindowDecorActionBar {
    public ActionBar bar;
    public boolean mHiddenByApp;

    public WindowDecorActionBar(ActionBar bar) {
        this.bar = bar;
    }

    /** The bar is hidden while the app hides it. */
    public void updateVisibility(boolean fromSystem) {
        // fromSystem is ignored and only the app's flag counts; AppCompat also weighs hiding by
        // the system.
        if (mHiddenByApp) {
            bar.hide();
        } else {
            bar.show();
        }
    }
}
