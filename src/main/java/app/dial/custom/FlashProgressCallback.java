/*
 * Bridges ImageUpdater progress to OnlineImageFragment. Progress values are posted to the UI
 * thread through SyncProgressRunnable, and on finish the fragment's sync dialog is closed and
 * cleared whatever the result flag.
 */
package app.dial.custom;

import app.dfu.UpdateListener;

public class FlashProgressCallback extends UpdateListener {

    public final OnlineImageFragment fragment;

    public FlashProgressCallback(OnlineImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reportProgress(float progress) {
        Runnable r = new SyncProgressRunnable(this, progress);
        fragment.getActivity().runOnUiThread(r);
    }

    @Override
    public void reportFinish(boolean b) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        fragment.dialog = null;
    }
}
