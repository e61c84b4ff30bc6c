/*
 * Reads a foot picker and an inch picker from a MaterialDialog and joins them into one decimal
 * value. If that value is in range, it shows it on the profile screen, saves it as feet, saves a
 * rounded centimetre height, and closes the dialog.
 */
package app.mine.listeners;

import android.view.View;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.ProfileActivity;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.DecimalFormat;

public class HeightPickerListener2 implements View.OnClickListener {
    public final NumberPicker inchPicker;
    public final ProfileActivity activity;
    public final NumberPicker footPicker;
    public final MaterialDialog dialog;

    public void onClick(View view) {
        // Set before validation, so the profile counts as changed even when the value is rejected
        // and the dialog stays open.
        this.activity.profileChanged = true;
        float footNum;
        // Inches become two decimal digits: 5 ft 7 in gives "5.07" and 5 ft 11 in gives "5.11", so
        // the value is feet.inches, not fractional feet.
        if ( this.inchPicker.getValue() < 10) {
            footNum = Float.parseFloat(this.footPicker.getValue() + ".0" +  this.inchPicker.getValue());
        } else {
            footNum = Float.parseFloat(this.footPicker.getValue() + "." +  this.inchPicker.getValue());
        }
        // Both bounds are inclusive; a value outside them saves nothing and leaves the dialog
        // open.
        if (((double) footNum <= 8.2d) && ((double) footNum >= 1.96d)) {
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            this.activity.tvHeight.setText(decimalFormat.format((double) footNum) + " " + this.activity.getString(R.string.foot));
            UserData.saveSetting("user_height_foot", footNum);
            // Multiplies by 30.48 and rounds, e.g. 5.07 × 30.48 = 154.53, stored as 155.
            UserData.setUserHeight(Math.round(30.48f * footNum));
            this.dialog.dismiss();
        }
    }

    public HeightPickerListener2(ProfileActivity activity, NumberPicker inch, NumberPicker foot, MaterialDialog dialog) {
        this.activity = activity;
        this.inchPicker = inch;
        this.footPicker = foot;
        this.dialog = dialog;
    }
}
