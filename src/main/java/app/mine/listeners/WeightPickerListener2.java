/*
 * Stores a target weight in both kilograms and pounds from one picker value, then closes the
 * dialog. Comparing the given unit with the user's current weight unit decides which of the two
 * the picker value holds.
 */
package app.mine.listeners;

import android.view.View;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.localdata.UserData;
import com.afollestad.materialdialogs.MaterialDialog;

public final class WeightPickerListener2 implements View.OnClickListener {
    public final String unit;
    public final NumberPicker picker;
    public final MaterialDialog dialog;

    @Override
    public final void onClick(View view) {
        // On a match the picker value is saved as kilograms and the pound figure is derived from
        // it.
        if (unit.equals(UserData.getUnitWeight())) {
            UserData.saveSetting("user_target_weight", picker.getValue());
            UserData.saveSetting("user_target_weight_pound", UserData.kgToPound(picker.getValue()));
        } else {
            UserData.saveSetting("user_target_weight", Math.round(picker.getValue() * 0.4535924f));
            UserData.saveSetting("user_target_weight_pound", picker.getValue());
        }
        dialog.dismiss();
    }

    public WeightPickerListener2(String unit, NumberPicker picker, MaterialDialog dialog) {
        this.unit = unit;
        this.picker = picker;
        this.dialog = dialog;
    }
}
