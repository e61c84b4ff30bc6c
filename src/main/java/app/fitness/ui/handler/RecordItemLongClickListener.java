/*
 * Turns a long press on a row into the activity's delete dialog, for the time the adapter holds at
 * that position.
 */
package app.fitness.ui.handler;

import android.view.View;
import android.widget.AdapterView;

import com.quadeTec.SensFit.activity.MotionRecordsActivity;

/**
 * A long press on a record asks whether to delete it.
 */
public class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public MotionRecordsActivity activity;

    public RecordItemLongClickListener(MotionRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MotionRecordsActivity.showDeleteDialogFor(activity, MotionRecordsActivity.getAdapter(activity).getTime(position));
        // Returning true consumes the long press, so the list does not also treat it as a click.
        return true;
    }
}
