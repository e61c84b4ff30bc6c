package app.ble;

import com.quadeTec.SensFit.MainActivity;

/**
 * Runs on the main screen when the band looks for the phone: notes whether the app is in front.
 */
public final class FindPhoneUiTask implements Runnable {
    public static final FindPhoneUiTask INSTANCE = new FindPhoneUiTask();

    @Override
    public final void run() {
        MainActivity activity = MainActivity.instance;
        // Window focus stands for being in front. With no main screen the app counts as in the
        // background.
        FindPhoneNotifier.inForeground = activity != null && activity.hasWindowFocus();
    }
}
