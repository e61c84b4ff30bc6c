/*
 * Handles a confirm-dialog click. When connected, it sends a fixed reset broadcast and deletes the
 * stored StateModel rows received during the current day; otherwise it shows a long not-connected
 * toast.
 */
package app.mine.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.mine.MineFragment;
import com.quadeTec.SensFit.model.StateModel;
import app.ble.BleManager;
import org.litepal.crud.DataSupport;

import java.util.Calendar;

public final class ResetDeviceListener implements DialogInterface.OnClickListener {
    public final MineFragment fragment;

    /**
     * Runs for whichever button or item it is attached to, since which is never checked.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing is broadcast or deleted unless BleManager.isConnected() is true.
        if (BleManager.isConnected()) {
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_RESET_DEVICE");
            fragment.getContext().sendBroadcast(intent);
            // Hour and minute are set to 00:05 on the current day to form the start of the
            // deletion window.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 5);
            long date = calendar.getTimeInMillis();
            // The end is start plus 86,400,000 − 300,000 ms, i.e. 23 h 55 min later, so a 00:05
            // start ends at the following midnight; BETWEEN includes both ends.
            DataSupport.deleteAll(StateModel.class, "recvTime BETWEEN " + date + " AND "
                    + (date + 86400000l - 5 * 60 * 1000));
        } else {
            Toast.makeText(fragment.getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
        }
    }

    public ResetDeviceListener(MineFragment fragment) {
        this.fragment = fragment;
    }
}
