package app.fitness.ui.handler;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.activity.MotionTrackingActivity;

import java.util.List;

/**
 * Starts or stops a recording. A start clears the last route from the map, takes the start time
 * all the new fixes are saved under and starts the clock; the start marker goes to the first good
 * fix. A stop halts the clock and marks where the route ended.
 */
public class StartButtonListener implements View.OnClickListener {
    public MotionTrackingActivity activity;

    public StartButtonListener(MotionTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List points = MotionTrackingActivity.getPoints(activity);
        if (!MotionTrackingActivity.isRecording(activity)) {
            MotionTrackingActivity.removePolylineFor(activity);
            MotionTrackingActivity.removeStartMarkerFor(activity);
            MotionTrackingActivity.removeStopMarkerFor(activity);
            points.clear();
            // The index and the clock restart together with the emptied list, so time and distance
            // both begin at zero.
            MotionTrackingActivity.setLastIndex(activity, 0);
            MotionTrackingActivity.setElapsedSeconds(activity, 0);
            // Taken once per start. Every fix of this recording is saved under this time, which
            // later keys replay and delete.
            MotionTrackingActivity.setStartTime(activity, System.currentTimeMillis());
            // The start marker waits for the first good fix rather than using the current
            // position.
            MotionTrackingActivity.setPendingStart(activity, true);
            MotionTrackingActivity.setRecording(activity, true);
            MotionTrackingActivity.createTimerFor(activity);
            activity.btnStart.setText(MotionTrackingActivity.getResourcesOf(activity).getString(R.string.stop));
        } else {
            MotionTrackingActivity.setRecording(activity, false);
            MotionTrackingActivity.stopTimerFor(activity);
            // A stop before any fix was recorded leaves no stop marker.
            if (!points.isEmpty()) {
                // The last fix in the list is where the route ended.
                MotionTrackingActivity.createStopMarkerFor(activity, (LatLng) points.get(points.size() - 1));
            }
            activity.btnStart.setText(MotionTrackingActivity.getResourcesOf(activity).getString(R.string.start));
        }
    }
}
