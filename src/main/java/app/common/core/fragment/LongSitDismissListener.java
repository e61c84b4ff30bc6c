package app.common.core.fragment;

import android.content.DialogInterface;

import com.quadeTec.SensFit.fragment.FeaturesFragment;
import com.quadeTec.SensFit.localdata.UserData;

/**
 * When the long-sit dialog closes, the switch shows the saved state again, so a dialog closed
 * without OK leaves the reminder off.
 */
public class LongSitDismissListener implements DialogInterface.OnDismissListener {
    public FeaturesFragment fragment;

    public LongSitDismissListener(FeaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after any close, whether OK, cancel or back. It defaults to off when nothing is
        // saved yet.
        boolean on = (boolean) UserData.get(fragment.getContext(), "long_sit", false);
        // The switch moves only when it disagrees with the saved flag.
        if (fragment.sb_longit.isChecked() != on) {
            fragment.sb_longit.setChecked(on);
        }
    }
}
