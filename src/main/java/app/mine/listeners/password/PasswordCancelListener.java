/*
 * Handles the cancel key of the PIN view: depending on the activity's current password action it
 * either closes the whole band-password activity or only removes the PIN view, and in every case
 * it hides the keypad grid.
 */
package app.mine.listeners.password;

import android.view.View;

import com.quadeTec.SensFit.mine.password.BandPasswordActivity;
import com.quadeTec.SensFit.mine.password.BandPasswordActivityHandler;
import com.quadeTec.SensFit.mine.password.PasswordView;

public final class PasswordCancelListener implements View.OnClickListener {
    public final PasswordView view;

    @Override
    public final void onClick(View view) {
        PasswordHandler passwordListener = this.view.passwordListener;
        if (passwordListener != null) {
            // The cast requires the view's listener to be a BandPasswordActivityHandler; any other
            // PasswordHandler subclass would throw ClassCastException here.
            BandPasswordActivityHandler handler =
                    (BandPasswordActivityHandler) passwordListener;
            BandPasswordActivity activity = handler.activity;
            int pwdAction = activity.pwdAction;
            // For actions 0 and 4 cancelling leaves the screen; for any other action only the PIN
            // overlay goes away and the activity stays.
            if (pwdAction == 0 || pwdAction == 4) {
                activity.finish();
            } else {
                activity.rlPwdContainer.setVisibility(View.GONE);
                BandPasswordActivity activity2 = handler.activity;
                activity2.rlPwdContainer.removeView(activity2.passwordView);
                handler.activity.passwordView = null;
            }
        }
        // Runs even when no listener is set.
        this.view.keyboardGrid.setVisibility(View.GONE);
    }

    public PasswordCancelListener(PasswordView view) {
        this.view = view;
    }
}
