package app.shared.core.medicine;

import android.content.DialogInterface;
import android.widget.TextView;

import com.quadeTec.SensFit.medicine.AddMedicineActivity;

/**
 * OK of the medicine dialog: the typed name and count go into the item, and a new item joins the
 * reminder's list.
 */
public class ItemSaveListener implements DialogInterface.OnClickListener {
    public AddMedicineActivity activity;
    public MedicineItem item;
    public TextView name;
    public TextView quality;

    public ItemSaveListener(AddMedicineActivity activity, MedicineItem item, TextView name, TextView quality) {
        this.activity = activity;
        this.item = item;
        this.name = name;
        this.quality = quality;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.name = name.getText().toString();
        try {
            // An empty or non-numeric count falls back to 1.
            item.quality = Integer.parseInt(quality.getText().toString().trim());
        } catch (NumberFormatException e) {
            item.quality = 1;
        }
        // MedicineItem has no equals of its own, so contains compares identity: an item edited in
        // place is not added a second time.
        if (!activity.model.getItems().contains(item)) {
            activity.model.getItems().add(item);
        }
        activity.itemAdapter.notifyDataSetChanged();
    }
}
