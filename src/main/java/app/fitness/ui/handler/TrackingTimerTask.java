/*
 * A Timer task that adds one to the activity's elapsed seconds on the timer's thread and then
 * posts ShowProgress to the main thread. ShowProgress formats that count as hours:minutes:seconds
 * and shows the distance of the route's points.
 */
package app.fitness.ui.handler;

import com.quadeTec.SensFit.activity.MotionTrackingActivity;

import java.util.Locale;
import java.util.TimerTask;

/**
 * The recording clock: each second the time since the start and the route's length so far.
 */
public class TrackingTimerTask extends TimerTask {
    public MotionTrackingActivity activity;

    public TrackingTimerTask(MotionTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MotionTrackingActivity.incrementElapsedSeconds(activity);
        activity.runOnUiThread(new ShowProgress(activity));
    }

    /**
     * Shows the time and distance on the main thread.
     */
    public static class ShowProgress implements Runnable {
        public MotionTrackingActivity activity;

        public ShowProgress(MotionTrackingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            int seconds = MotionTrackingActivity.getElapsedSeconds(activity);
            // For example, 3725 seconds gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5,
            // shown as 01:02:05.
            activity.tvDuration.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                    seconds / 3600, seconds / 60 % 60, seconds % 60));
            float km = MotionTrackingActivity.calculateDistanceFor(activity, MotionTrackingActivity.getPoints(activity));
            // Locale.ENGLISH keeps the decimal separator a dot whatever the phone's language is.
            activity.tvDist.setText(String.format(Locale.ENGLISH, "%.2f km", km));
        }
    }
}
