/*
 * Loads the latest blood pressure record for the current data address. It then posts
 * ShowBpResultRunnable with that record to the UI thread, or ResetBpRunnable when there is none.
 * Nothing is posted when the fragment has no activity.
 */
package app.health.ui;

import com.quadeTec.SensFit.health.BloodPressureFragment;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.BloodPressureModel;

import org.litepal.crud.DataSupport;

/** 
 * Loads the stored blood pressure record of the current address and updates or resets the UI accordingly.
 */
public final class LoadBpModelRunnable implements Runnable {
    public final BloodPressureFragment fragment;

    public LoadBpModelRunnable(BloodPressureFragment bpFragment) {
        this.fragment = bpFragment;
    }

    @Override
    public final void run() {
        // findLast returns the last matching row, or null when the address has none.
        BloodPressureModel model = DataSupport.where("address=?", UserData.getDataAddress()).findLast(BloodPressureModel.class);
        if (model != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShowBpResultRunnable(fragment, model));
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ResetBpRunnable(fragment));
        }
    }
}
