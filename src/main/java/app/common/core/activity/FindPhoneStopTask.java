package app.common.core.activity;

import com.quadeTec.SensFit.activity.FindPhoneActivity;

/**
 * Closes the find-phone screen once its time is up.
 */
public class FindPhoneStopTask implements Runnable {
    public FindPhoneActivity activity;

    public FindPhoneStopTask(FindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Keeps a strong reference to the activity until the task runs or is dropped.
        activity.finish();
    }
}
