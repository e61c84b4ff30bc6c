/*
 * Opens the PIN keypad by calling showKeyboard on the owning PasswordView whenever the view this
 * listener is attached to is clicked.
 */
package app.mine.listeners.password;

import android.view.View;

import com.quadeTec.SensFit.mine.password.PasswordView;

public final class PasswordViewClickListener implements View.OnClickListener {
    public final PasswordView view;

    @Override
    public final void onClick(View view) {
        this.view.showKeyboard();
    }

    public PasswordViewClickListener(PasswordView view) {
        this.view = view;
    }
}
