/*
 * Shows its message as a short toast (duration 0) in the manager's context; showToast2 posts it
 * through runOnUiThread.
 */
package app.ui.calendar;

import android.widget.Toast;

public class ShowToastRunnable implements Runnable {
    public final WxAuthManager manager;
    public final String message;

    public ShowToastRunnable(WxAuthManager wxAuthManager, String message) {
        this.manager = wxAuthManager;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(this.manager.context, this.message, 0).show();
    }
}
