/*
 * Stores the dialog's click position as the "display_lift_to_view" setting, then tells the
 * fragment's list adapter that its data changed, so rows are redrawn with the new value.
 */
package app.mine.listeners;

import android.content.DialogInterface;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.MineFragment;

public final class DisplayModeListener implements DialogInterface.OnClickListener {
    public final MineFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is stored exactly as received, e.g. 0 when the first choice is tapped.
        UserData.saveSetting("display_lift_to_view", which);
        fragment.adapter.notifyDataSetChanged();
    }

    public DisplayModeListener(MineFragment fragment) {
        this.fragment = fragment;
    }
}
