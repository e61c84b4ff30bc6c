/*
 * Ends MotionViewerActivity on a click of the view this listener is set on, taking the screen off
 * the back stack.
 */
package app.common.ui.activity;

import android.view.View;

import com.quadeTec.SensFit.activity.MotionViewerActivity;

/**
 * Back on the route replay: closes it.
 */
public class BackClickListener implements View.OnClickListener {
    public MotionViewerActivity activity;

    public BackClickListener(MotionViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
