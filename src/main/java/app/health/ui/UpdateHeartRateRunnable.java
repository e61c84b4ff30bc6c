/*
 * Reads the record's heart rate on whatever thread runs this and posts a DisplayHeartRateRunnable
 * with that value to the UI thread of the loader's fragment. When the fragment has no activity,
 * the value is dropped.
 */
package app.health.ui;

import com.quadeTec.SensFit.health.HeartRateFragment;
import com.quadeTec.SensFit.model.HeartRateModel;

/** 
 * Shows the heart rate of a record on the UI thread.
 */
public final class UpdateHeartRateRunnable implements Runnable {
    public final HeartRateFragment.HeartRateModelLoader holder;
    public final HeartRateModel model;

    public UpdateHeartRateRunnable(HeartRateFragment.HeartRateModelLoader loader, HeartRateModel heartRateModel) {
        this.holder = loader;
        this.model = heartRateModel;
    }

    @Override
    public final void run() {
        HeartRateFragment fragment = this.holder.fragment;
        int heartRate = this.model.getHeartRate();
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DisplayHeartRateRunnable(fragment, heartRate));
        }
    }
}
