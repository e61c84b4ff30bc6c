/*
 * Applies the height picked in ProfileActivity's dialog. The picker value is taken as centimeters:
 * the label shows it with the cm suffix, UserData stores it along with a feet conversion, the
 * profile is marked as changed, and the dialog closes.
 */
package app.mine.listeners;

import android.view.View;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.ProfileActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class HeightPickerListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final NumberPicker picker;
    public final MaterialDialog dialog;

    public HeightPickerListener(ProfileActivity activity, NumberPicker picker, MaterialDialog dialog) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.profileChanged = true;
        activity.tvHeight.setText(picker.getValue() + " " + activity.getString(R.string.cm));
        UserData.setUserHeight(picker.getValue());
        // The conversion uses 0.0328084 ft per cm, so 170 cm is stored as about 5.58.
        UserData.saveSetting("user_height_foot", picker.getValue() * 0.0328084f);
        dialog.dismiss();
    }
}
