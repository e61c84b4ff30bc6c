/*
 * Forwards back-button clicks delivered by the DebouncedClickListener base to
 * MedicineAcitivty.OnClick, together with the clicked view.
 */
package app.shared.core.medicine;

import android.view.View;

import com.quadeTec.SensFit.medicine.MedicineAcitivty;
import com.quadeTec.SensFit.medicine.MedicineAcitivty$$ViewBinder;

import ui.debounce.DebouncedClickListener;

/**
 * Click on back, as bound by MedicineAcitivty's binder: goes to MedicineAcitivty.OnClick.
 */
public class MedicineBackListener extends DebouncedClickListener {
    public MedicineAcitivty$$ViewBinder.MedicineViewBinding binding;
    public MedicineAcitivty target;

    public MedicineBackListener(MedicineAcitivty$$ViewBinder.MedicineViewBinding binding, MedicineAcitivty target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onDebouncedClick(View v) {
        // With the view passed along, the activity's single OnClick can tell which control was
        // pressed.
        target.OnClick(v);
    }
}
