/*
 * On a dialog click, resends the password saved under "band_password", or an empty string if none
 * is stored, to the activity's command sender. It uses whatever pwdAction the activity holds at
 * that moment, so that action must be set before the dialog is shown.
 */
package app.mine.listeners.password;

import android.content.DialogInterface;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.password.BandPasswordActivity;

public final class BandPasswordResetConfirmListener implements DialogInterface.OnClickListener {
    public final BandPasswordActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.sendPasswordCommand((String) UserData.getPreference("band_password", ""),
                                           activity.pwdAction);
    }

    public BandPasswordResetConfirmListener(BandPasswordActivity activity) {
        this.activity = activity;
    }
}
