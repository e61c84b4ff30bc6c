/*
 * Each time the watched dialog is dismissed, however it was closed, sends one broadcast intent
 * with a fixed action through the fragment's context, notifying any receiver registered for that
 * action.
 */
package app.mine.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadeTec.SensFit.mine.MineFragment;

public final class DisplayModeDismissListener implements DialogInterface.OnDismissListener {
    public final MineFragment fragment;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_DISPLAY");
        fragment.getContext().sendBroadcast(intent);
    }

    public DisplayModeDismissListener(MineFragment fragment) {
        this.fragment = fragment;
    }
}
