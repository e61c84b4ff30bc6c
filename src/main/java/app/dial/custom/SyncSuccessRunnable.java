/*
 * Posted to the main looper once progress reaches 100, it sets the fragment's sync label to the
 * success text.
 */
package app.dial.custom;

import com.quadeTec.SensFit.R;

public final class SyncSuccessRunnable implements Runnable {
    public final SyncProgressCallback owner;
    @Override
    public final void run() {
        owner.fragment.syncText.setText(R.string.sync_success);
    }

    public SyncSuccessRunnable(SyncProgressCallback owner) {
        this.owner = owner;
    }
}
