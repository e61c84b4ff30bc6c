/*
 * Turns taps on the PIN keypad grid into entries in four digit slots by moving the view's shared
 * inputIndex cursor. The cursor holds the last filled slot and is -1 when nothing is entered.
 */
package app.mine.listeners.password;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quadeTec.SensFit.mine.password.PasswordView;

public class PasswordKeypadItemClickListener implements AdapterView.OnItemClickListener {
    public final PasswordView view;

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // positions below 11 except 9 are digit keys, 11 is the delete key
        if (i < 11 && i != 9) {
            // From -1 the first digit goes into slot 0; once the index reaches 3 all four slots
            // are full and further digits are ignored.
            if (this.view.inputIndex >= -1 && this.view.inputIndex < 3) {
                this.view.inputIndex = this.view.inputIndex + 1;
                this.view.pinTextViews[this.view.inputIndex]
                        .setText((CharSequence) this.view.keyList.get(i).get("name"));
            }
        } else if (i == 11) {
            // Clears the slot under the cursor, then steps back one; at -1 nothing is deleted.
            // Position 9 and positions above 11 do nothing.
            if ((this.view.inputIndex) - 1 >= -1) {
                this.view.pinTextViews[this.view.inputIndex--].setText("");
            }
        }
    }

    public PasswordKeypadItemClickListener(PasswordView view) {
        this.view = view;
    }
}
