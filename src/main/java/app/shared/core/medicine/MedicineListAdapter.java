/*
 * Shows the list screen's activity.list of Medicine objects, one row each, in the activity's inner
 * holder class. Each bind fills in the start-time and medicine texts and attaches a fresh
 * EditClickListener. That listener sends the reminder to AddMedicineActivity as its id and JSON
 * text and waits for the result under request code 123.
 */
package app.shared.core.medicine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.medicine.AddMedicineActivity;
import com.quadeTec.SensFit.medicine.MedicineAcitivty;

/**
 * The reminders of the list screen, one row each: its start and its medicines. A tap opens the
 * reminder for editing (result 123 saves it, 120 removes it).
 */
public class MedicineListAdapter extends RecyclerView.Adapter<MedicineAcitivty.MedicineItemHolder> {
    public MedicineAcitivty activity;

    public MedicineListAdapter(MedicineAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public MedicineAcitivty.MedicineItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medicine, parent, false);
        // MedicineItemHolder is an inner, non-static class, so it is created through the activity
        // instance.
        return activity.new MedicineItemHolder(view);
    }

    @Override
    public void onBindViewHolder(MedicineAcitivty.MedicineItemHolder holder, int position) {
        // The adapter reads the activity's list directly, so after a change to that list the
        // activity has to notify this adapter.
        Medicine medicine = activity.list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_medicine_time)).setText(String.format("%d-%02d-%02d %02d:%02d",
                medicine.getYear(), medicine.getMonth() + 1, medicine.getDay(), medicine.getHour(), medicine.getMinute()));
        StringBuilder names = new StringBuilder();
        for (MedicineItem item : medicine.getItems()) {
            if (names.length() > 0) names.append(", ");
            // Items named A with count 2 and B with count 1 give "A x2, B x1". A separator goes
            // before every item except the first.
            names.append(item.name).append(" x").append(item.quality);
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_medicine_items)).setText(names);
        // A new listener is made on every bind, so a recycled row opens the reminder it shows now.
        holder.itemView.setOnClickListener(new EditClickListener(activity, medicine));
    }

    @Override
    public int getItemCount() {
        return activity.list.size();
    }

    /**
     * Opens one reminder in the edit screen.
     */
    public static class EditClickListener implements View.OnClickListener {
        public MedicineAcitivty activity;
        public Medicine medicine;

        public EditClickListener(MedicineAcitivty activity, Medicine medicine) {
            this.activity = activity;
            this.medicine = medicine;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, AddMedicineActivity.class);
            intent.putExtra("id", medicine.getId());
            // The JSON text from Medicine.toString is what the Medicine(JSONObject) constructor
            // reads back.
            intent.putExtra("model", medicine.toString());
            activity.startActivityForResult(intent, 123);
        }
    }
}
