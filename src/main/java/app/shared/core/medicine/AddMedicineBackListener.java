/*
 * Forwards back-button clicks delivered by the DebouncedClickListener base to
 * AddMedicineActivity.OnClick. The clicked view is passed along with them.
 */
package app.shared.core.medicine;

import android.view.View;

import com.quadeTec.SensFit.medicine.AddMedicineActivity;
import com.quadeTec.SensFit.medicine.AddMedicineActivity$$ViewBinder;

import ui.debounce.DebouncedClickListener;

/**
 * Click on back, as bound by AddMedicineActivity's binder: goes to AddMedicineActivity.OnClick.
 */
public class AddMedicineBackListener extends DebouncedClickListener {
    public AddMedicineActivity$$ViewBinder.AddMedicineViewBinding binding;
    public AddMedicineActivity target;

    public AddMedicineBackListener(AddMedicineActivity$$ViewBinder.AddMedicineViewBinding binding, AddMedicineActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onDebouncedClick(View v) {
        // Passing the view lets one OnClick method in the activity serve several buttons.
        target.OnClick(v);
    }
}
