/*
 * Closes the connection-progress dialog opened by DeviceItemClickListener and clears the
 * activity's dialog and connectingView references, so later code finds no dialog open. The null
 * check covers a dialog that was already cleared.
 */
package app.mine.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.quadeTec.SensFit.mine.DeviceActivity;

public final class DeviceAlertDismissListener implements View.OnClickListener {
    public final DeviceActivity activity;

    public DeviceAlertDismissListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog syncDialog = activity.dialog;
        if (syncDialog != null) {
            syncDialog.dismiss();
        }
        activity.dialog = null;
        activity.connectingView = null;
    }
}
