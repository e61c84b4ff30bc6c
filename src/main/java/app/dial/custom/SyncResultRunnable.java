/*
 * Shows the final transfer outcome on the main thread: a failure sets the failed label, a success
 * sets synced and the success label, and either way the bar is filled.
 */
package app.dial.custom;

import com.quadeTec.SensFit.R;

public final class SyncResultRunnable implements Runnable {
    public final SyncProgressCallback owner;
    public final boolean success;
    @Override
    public final void run() {
        if (!success) {
            owner.fragment.syncText.setText(R.string.sync_failed);
        } else {
            owner.fragment.synced = true;
            owner.fragment.syncText.setText(R.string.sync_success);
        }
        owner.fragment.syncBar.setProgress(100);
    }

    public SyncResultRunnable(SyncProgressCallback owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }
}
