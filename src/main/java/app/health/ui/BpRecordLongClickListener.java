/*
 * Adds the long-pressed blood pressure record to the activity's selection, shows the commit view
 * and redraws the list.
 */
package app.health.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quadeTec.SensFit.health.BPHistoryActivity;
import com.quadeTec.SensFit.model.BloodPressureModel;

/**
 * A long press on a blood pressure record marks it for deletion and shows the delete bar.
 */
public final class BpRecordLongClickListener implements AdapterView.OnItemLongClickListener {
    public final BPHistoryActivity activity;

    public BpRecordLongClickListener(BPHistoryActivity bpHistoryActivity) {
        this.activity = bpHistoryActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        BloodPressureModel model = activity.records.get(position);
        // The contains check keeps a second long press on the same row from adding its record
        // twice.
        if (!activity.selectedRecords.contains(model)) {
            activity.selectedRecords.add(model);
        }
        activity.commit.setVisibility(View.VISIBLE);
        activity.adapter.notifyDataSetChanged();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
