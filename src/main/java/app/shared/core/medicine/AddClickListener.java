package app.shared.core.medicine;

import android.view.View;

import com.quadeTec.SensFit.medicine.MedicineAcitivty;

/**
 * The title bar's right text: opens a new reminder.
 */
public class AddClickListener implements View.OnClickListener {
    public MedicineAcitivty activity;

    public AddClickListener(MedicineAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This click is not debounced; the view is passed on to onAddRemind.
        activity.onAddRemind(v);
    }
}
