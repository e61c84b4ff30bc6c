// Stand-in for androidx.appcompat.app.AppCompatActivity (obfuscated b.b.c.j; also the support library's a.b.i.a.m).
package b.b.c;

import android.app.ActionBar;

import androidx.fragment.app.FragmentActivity;

public class j extends FragmentActivity {
    public v actionBar;

    // r() = getSupportActionBar(); null when the theme gives the window no action bar
    public v r() {
        ActionBar bar = getActionBar();
        if (actionBar == null && bar != null) {
            actionBar = new v(bar);
        }
        return actionBar;
    }
}
