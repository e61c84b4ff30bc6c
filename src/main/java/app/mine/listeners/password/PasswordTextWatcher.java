/*
 * Watches PIN digit input. Each time the watched text becomes one character long, it rebuilds the
 * view's password from all four digit slots. It then either hides the keypad or, when the view
 * needs confirmation, runs a two-step enter-and-verify check.
 */
package app.mine.listeners.password;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.mine.password.PasswordView;

public class PasswordTextWatcher implements TextWatcher {
    public final PasswordView view;

    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() == 1) {
            String s;
            // Reset first so the loop builds the password afresh, e.g. slots "1", "2", "3" and ""
            // give "123".
            this.view.password = "";
            for (int i = 0; i < 4; i++) {
                s = this.view.pinTextViews[i].getText().toString().trim();
                StringBuilder stringBuilder = new StringBuilder();
                this.view.password = stringBuilder.append(this.view.password).append(s).toString();
            }
            if (this.view.needConfirm) {
                // On the first pass the entry is kept, the title asks for verification and the
                // slots are cleared for the second entry.
                if (this.view.confirmPassword == null) {
                    this.view.confirmPassword = this.view.password;
                    s = this.view.getResources().getString(R.string.verify_password);
                    this.view.setTitleText(s);
                    this.view.clearInput();
                } else if (!this.view.confirmPassword.equals(this.view.password)) {
                    this.view.setTitleText(this.view.getResources().getString(R.string.error_password));
                    this.view.confirmPassword = null;
                    this.view.clearInput();
                } else if (this.view.passwordListener != null) {
                    this.view.keyboardGrid.setVisibility(View.GONE);
                }
            } else {
                this.view.keyboardGrid.setVisibility(View.GONE);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public PasswordTextWatcher(PasswordView view) {
        this.view = view;
    }
}
