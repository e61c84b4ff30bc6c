/*
 * Opens MotionViewerActivity for the tapped row, passing as extra "time" the value the activity's
 * adapter gives for that position, so the viewer gets a time and not a list position.
 */
package app.fitness.ui.handler;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadeTec.SensFit.activity.MotionRecordsActivity;
import com.quadeTec.SensFit.activity.MotionViewerActivity;

/**
 * A tap on a record replays its route (extra "time": the record's start time).
 */
public class RecordItemClickListener implements AdapterView.OnItemClickListener {
    public MotionRecordsActivity activity;

    public RecordItemClickListener(MotionRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MotionViewerActivity.class);
        intent.putExtra("time", MotionRecordsActivity.getAdapter(activity).getTime(position));
        activity.startActivity(intent);
    }
}
