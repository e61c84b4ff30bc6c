/*
 * Starts a sync on tap by delegating to startSync, which itself handles the consume-synced,
 * not-connected and already-syncing cases.
 */
package app.dial.custom;

import android.view.View;

public final class SyncClickListener implements View.OnClickListener {
    public final CustomDetailFragment fragment;
    @Override
    public final void onClick(View v) {
        fragment.startSync();
    }

    public SyncClickListener(CustomDetailFragment fragment) {
        this.fragment = fragment;
    }
}
