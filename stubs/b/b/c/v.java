// Stand-in for androidx.appcompat.app.WindowDecorActionBar (obfuscated b.b.c.v): the window's action bar.
package b.b.c;

import android.app.ActionBar;

public class v {
    public ActionBar bar;
    // s = hidden by the app
    public boolean s;

    public v(ActionBar bar) {
        this.bar = bar;
    }

    // g(fromSystem) = updateVisibility: the bar is hidden while the app hides it
    public void g(boolean fromSystem) {
        if (s) {
            bar.hide();
        } else {
            bar.show();
        }
    }
}
