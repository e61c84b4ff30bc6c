/*
 * Posts a DisplayHeartRateRunnable with a rate of 0 to the UI thread for the loader's fragment,
 * which shows "000" fully greyed. Nothing is posted once the fragment has no activity.
 */
package app.health.ui;

import com.quadeTec.SensFit.health.HeartRateFragment;

/** 
 * Shows a heart rate of zero on the UI thread.
 */
public final class ResetHeartRateRunnable implements Runnable {
    public final HeartRateFragment.HeartRateModelLoader holder;

    public ResetHeartRateRunnable(HeartRateFragment.HeartRateModelLoader loader) {
        this.holder = loader;
    }

    @Override
    public final void run() {
        HeartRateFragment fragment = this.holder.fragment;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DisplayHeartRateRunnable(fragment, 0));
        }
    }
}
