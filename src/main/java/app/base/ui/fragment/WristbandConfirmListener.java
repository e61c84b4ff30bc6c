package app.base.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.fragment.RestoreFragment;

import app.ble.BleManager;

/**
 * OK of the "clear wristband data" question: the band is asked to reset, which clears what it
 * stores; without a connection only a toast says so.
 */
public class WristbandConfirmListener implements DialogInterface.OnClickListener {
    public RestoreFragment fragment;

    public WristbandConfirmListener(RestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reset is sent only while the band is connected; otherwise a long toast is shown and
        // nothing is sent.
        if (BleManager.isConnected()) {
            // The action string has to match the filter of the receiver that does the reset.
            fragment.getContext().sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_RESET_DEVICE"));
        } else {
            Toast.makeText(fragment.getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
        }
    }
}
