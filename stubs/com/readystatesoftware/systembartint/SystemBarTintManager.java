// Stand-in for com.readystatesoftware.systembartint.SystemBarTintManager.
package com.readystatesoftware.systembartint;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar and the navigation bar, each once its tint is enabled.
 */
public class SystemBarTintManager {
    public Window window;
    public boolean statusBarTint;
    public boolean navigationBarTint;

    public SystemBarTintManager(Activity activity) {
        window = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTint = enabled;
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTint = enabled;
    }

    public void setTintColor(int color) {
        // Sets the window's own bar colours, whereas the library draws a tinted view behind
        // translucent system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarTint) {
            window.setStatusBarColor(color);
        }
        if (navigationBarTint) {
            window.setNavigationBarColor(color);
        }
    }
}
