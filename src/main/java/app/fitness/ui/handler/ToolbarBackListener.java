/*
 * Ends MotionRecordsActivity on a click of the view this listener is set on, so the screen that
 * opened the list shows again.
 */
package app.fitness.ui.handler;

import android.view.View;

import com.quadeTec.SensFit.activity.MotionRecordsActivity;

/**
 * Back on the records list: closes it.
 */
public class ToolbarBackListener implements View.OnClickListener {
    public MotionRecordsActivity activity;

    public ToolbarBackListener(MotionRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
