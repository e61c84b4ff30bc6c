/*
 * Finishes the dial activity on tap, but ignores the tap while the shared ImageUpdater reports a
 * write in progress, so the screen stays open during a transfer.
 */
package app.dial.custom;

import android.view.View;

import com.quadeTec.SensFit.dial.DialActivity;

import app.dfu.ImageUpdater;

public final class CloseClickListener implements View.OnClickListener {
    public final DialActivity activity;
    @Override
    public final void onClick(View v) {
        if (!ImageUpdater.instance.writing) {
            activity.finish();
        }
    }

    public CloseClickListener(DialActivity activity) {
        this.activity = activity;
    }
}
