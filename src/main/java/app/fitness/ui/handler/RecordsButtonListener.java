/*
 * Starts MotionRecordsActivity from the tracking screen on a click, without finishing the tracking
 * screen, so Back returns to it.
 */
package app.fitness.ui.handler;

import android.content.Intent;
import android.view.View;

import com.quadeTec.SensFit.activity.MotionRecordsActivity;
import com.quadeTec.SensFit.activity.MotionTrackingActivity;

/**
 * Opens the list of recorded routes.
 */
public class RecordsButtonListener implements View.OnClickListener {
    public MotionTrackingActivity activity;

    public RecordsButtonListener(MotionTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MotionRecordsActivity.class));
    }
}
