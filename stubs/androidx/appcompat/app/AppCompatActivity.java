// Stand-in for androidx.appcompat.app.AppCompatActivity.
package androidx.appcompat.app;

import android.app.ActionBar;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public WindowDecorActionBar actionBar;

    /** Null when the theme gives the window no action bar. */
    public WindowDecorActionBar getSupportActionBar() {
        ActionBar bar = getActionBar();
        if (actionBar == null && bar != null) {
            // Wraps the platform bar, where AppCompat returns its own ActionBar class.
            actionBar = new WindowDecorActionBar(bar);
        }
        return actionBar;
    }
}
