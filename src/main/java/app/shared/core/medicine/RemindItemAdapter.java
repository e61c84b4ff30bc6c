/*
 * Shows the medicines of AddMedicineActivity.model, the reminder being edited. Tapping a row calls
 * AddMedicineActivity.openItemDialog with that exact MedicineItem object. ItemSaveListener then
 * writes the typed values into the same object and, finding it already in the list, does not add
 * it again.
 */
package app.shared.core.medicine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.medicine.AddMedicineActivity;

/**
 * The medicines of the reminder being edited, one row each; a tap opens the medicine's dialog.
 * Before the screen has its reminder there are no rows.
 */
public class RemindItemAdapter extends RecyclerView.Adapter<AddMedicineActivity.RemindItemHolder> {
    public AddMedicineActivity activity;

    public RemindItemAdapter(AddMedicineActivity activity) {
        this.activity = activity;
    }

    @Override
    public AddMedicineActivity.RemindItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind, parent, false);
        // RemindItemHolder is an inner class of the activity, hence activity.new.
        return activity.new RemindItemHolder(view);
    }

    @Override
    public void onBindViewHolder(AddMedicineActivity.RemindItemHolder holder, int position) {
        MedicineItem item = activity.model.getItems().get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_remind_name)).setText(item.name);
        ((TextView) holder.itemView.findViewById(R.id.tv_remind_quality)).setText(String.valueOf(item.quality));
        // A fresh listener on each bind keeps a recycled row tied to the item it now shows.
        holder.itemView.setOnClickListener(new ItemClickListener(activity, item));
    }

    @Override
    public int getItemCount() {
        // A null model gives a count of zero, so onBindViewHolder, which reads the model
        // unchecked, is never reached before it is set.
        return activity.model == null ? 0 : activity.model.getItems().size();
    }

    /**
     * Opens the dialog of one medicine.
     */
    public static class ItemClickListener implements View.OnClickListener {
        public AddMedicineActivity activity;
        public MedicineItem item;

        public ItemClickListener(AddMedicineActivity activity, MedicineItem item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            AddMedicineActivity.openItemDialog(activity, item);
        }
    }
}
