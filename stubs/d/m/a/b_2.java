// Stand-in for com.readystatesoftware.systembartint.SystemBarTintManager (obfuscated d.m.a.b_2).
package d.m.a;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar and the navigation bar, each once its tint is enabled.
 */
public class b_2 {
    public Window window;
    public boolean statusBarTint;
    public boolean navigationBarTint;

    public b_2(Activity activity) {
        window = activity.getWindow();
    }

    // qb(enabled) = setStatusBarTintEnabled(enabled)
    public void qb(boolean enabled) {
        statusBarTint = enabled;
    }

    // pb(enabled) = setNavigationBarTintEnabled(enabled)
    public void pb(boolean enabled) {
        navigationBarTint = enabled;
    }

    public void setTintColor(int color) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarTint) {
            window.setStatusBarColor(color);
        }
        if (navigationBarTint) {
            window.setNavigationBarColor(color);
        }
    }
}
