/*
 * Ends MotionTrackingActivity on a click of the view this listener is set on, taking the screen
 * off the back stack.
 */
package app.fitness.ui.handler;

import android.view.View;

import com.quadeTec.SensFit.activity.MotionTrackingActivity;

/**
 * Back on the tracking screen: closes it.
 */
public class BackButtonListener implements View.OnClickListener {
    public MotionTrackingActivity activity;

    public BackButtonListener(MotionTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
