/*
 * Applies the repeat picker's choice to the activity's model and label when OK is pressed.
 */
package app.shared.core.medicine;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.medicine.AddMedicineActivity;

/**
 * OK of the repeat picker: picker index 0 is an interval of 1.
 */
public class RepeatSetListener implements DialogInterface.OnClickListener {
    public AddMedicineActivity activity;
    public NumberPicker picker;

    public RepeatSetListener(AddMedicineActivity activity, NumberPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The picker value is shifted by one, so value 2 gives a repeat interval of 3.
        activity.model.setRepeat(picker.getValue() + 1);
        // The label is built from the model after the set, so it always shows what was stored.
        activity.tv_repeat.setText(String.format("重复间隔: %d", activity.model.getRepeat()));
    }
}
