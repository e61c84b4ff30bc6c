/*
 * When a handler is set, shows an AlertDialog over the band-password activity with a reset title
 * and message; the dialog's single positive button finishes that activity through
 * BandPasswordExitListener.
 */
package app.mine.listeners.password;

import android.view.View;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.mine.password.BandPasswordActivityHandler;
import com.quadeTec.SensFit.mine.password.PasswordView;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final PasswordView view;

    @Override
    public final void onClick(View view) {
        PasswordHandler passwordListener = this.view.passwordListener;
        if (passwordListener != null) {
            // The cast requires the listener to be a BandPasswordActivityHandler.
            BandPasswordActivityHandler activityHandler =
                    (BandPasswordActivityHandler) passwordListener;
            androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(activityHandler.activity);
            builder.setTitle(R.string.reset_band_password);
            // Writes the message straight into the builder's parameters, resolving the string
            // resource through the builder's own context.
            builder.P.mMessage = builder.P.mContext.getText(R.string.reset_password_menu);
            builder.setPositiveButton(R.string.reset, new BandPasswordExitListener(activityHandler));
            builder.create().show();
        }
    }

    public ResetPasswordClickListener(PasswordView view) {
        this.view = view;
    }
}
