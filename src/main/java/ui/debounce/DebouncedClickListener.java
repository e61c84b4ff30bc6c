/*
 * Drops repeat clicks. The flag is static, so one click blocks clicks on every instance until a
 * runnable posted to the clicked view's queue sets it back to true.
 */
package ui.debounce;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static boolean clickEnabled = true;
    public static final Runnable resetClickRunnable = new Runnable() {
        @Override
        public void run() {
            clickEnabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (clickEnabled) {
            clickEnabled = false;
            // The reset is posted before the handler runs, so clicks already queued behind this
            // one are dropped.
            v.post(resetClickRunnable);
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
