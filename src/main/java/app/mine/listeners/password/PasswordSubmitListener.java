/*
 * Handles the PIN view's confirm key. When a handler is set and the entered password is non-empty,
 * it passes the password and the activity's current pwdAction to sendPasswordCommand, then removes
 * the PIN view unless the action is 4.
 */
package app.mine.listeners.password;

import android.view.View;

import com.quadeTec.SensFit.mine.password.BandPasswordActivity;
import com.quadeTec.SensFit.mine.password.BandPasswordActivityHandler;
import com.quadeTec.SensFit.mine.password.PasswordView;

public final class PasswordSubmitListener implements View.OnClickListener {
    public final PasswordView view;

    @Override
    public final void onClick(View view) {
        PasswordHandler passwordListener = this.view.passwordListener;
        if (passwordListener != null) {
            // The cast requires the listener to be a BandPasswordActivityHandler.
            BandPasswordActivityHandler handler =
                    (BandPasswordActivityHandler) passwordListener;
            // The password is read from the activity's passwordView, so that field must hold the
            // live view when the key is pressed; null or empty input changes nothing.
            if (handler.activity.passwordView.getStrPassword() != null) {
                if (handler.activity.passwordView.getStrPassword().length() != 0) {
                    BandPasswordActivity activity = handler.activity;
                    PasswordView passwordView = activity.passwordView;
                    // The command is sent before the view is detached and the field cleared; in
                    // the other order the null check would send an empty string.
                    activity.sendPasswordCommand((passwordView == null ? "" :
                                                                         passwordView
                                                                                 .getStrPassword
                                                                                         ()),
                                                       handler.activity.pwdAction);
                    BandPasswordActivity activity2 = handler.activity;
                    // With action 4 the PIN view stays on screen after sending.
                    if (activity2.pwdAction != 4) {
                        activity2.rlPwdContainer.setVisibility(View.GONE);
                        activity2.rlPwdContainer.removeView(activity2.passwordView);
                        activity2.passwordView = null;
                    }
                }
            }
        }
    }

    public PasswordSubmitListener(PasswordView view) {
        this.view = view;
    }
}
