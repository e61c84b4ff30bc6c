/*
 * Applies the gender dialog in ProfileActivity. It saves the radio state as user_sex, shows the
 * matching label, marks the profile as changed and closes the dialog.
 */
package app.mine.listeners;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.ProfileActivity;

public final class GenderPickerListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final RadioButton radio;
    public final AlertDialog dialog;

    public GenderPickerListener(ProfileActivity activity, RadioButton radio, AlertDialog dialog) {
        this.activity = activity;
        this.radio = radio;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.profileChanged = true;
        // XOR with 1 inverts the radio state: checked (male label) stores 0 and unchecked (female
        // label) stores 1.
        UserData.saveSetting("user_sex", 1 ^ (radio.isChecked() ? 1 : 0));
        activity.tvGender.setText(radio.isChecked() ? R.string.male : R.string.female);
        dialog.dismiss();
    }
}
