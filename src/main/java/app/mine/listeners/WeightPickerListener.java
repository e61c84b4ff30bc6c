/*
 * Applies the weight picked in ProfileActivity's dialog, reading the picker value as kilograms
 * when unit is "kg" and as pounds otherwise. It updates the weight label with the matching unit,
 * stores both the kilogram and pound values in UserData, sets profileChanged and closes the
 * dialog.
 */
package app.mine.listeners;

import android.view.View;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.ProfileActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public final class WeightPickerListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final String unit;
    public final NumberPicker picker;
    public final MaterialDialog dialog;

    public WeightPickerListener(ProfileActivity activity, String unit, NumberPicker picker, MaterialDialog dialog) {
        this.activity = activity;
        this.unit = unit;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.profileChanged = true;
        // Any unit string other than exactly "kg" takes the pound branch.
        if (unit.equals("kg")) {
            activity.tvWeight.setText(picker.getValue() + " " + activity.getString(R.string.kg));
            UserData.setUserWeight(picker.getValue());
            // In kg mode, the pound value comes from UserData.kgToPound; both branches store both
            // units, so either display can be shown without another conversion.
            UserData.setUserWeightPound(UserData.kgToPound(picker.getValue()));
        } else {
            activity.tvWeight.setText(picker.getValue() + " " + activity.getString(R.string.pounds));
            // Pounds are converted at 0.4535924 kg per lb and rounded: 150 lb gives 68.04, stored
            // as 68.
            UserData.setUserWeight(Math.round(picker.getValue() * 0.4535924F));
            UserData.setUserWeightPound(picker.getValue());
        }
        dialog.dismiss();
    }
}
