/*
 * LoadBpModelRunnable posts this to the UI thread with the latest stored record, and it passes
 * systolic, then diastolic, to showResult. The record's fields are read only when it runs.
 */
package app.health.ui;

import com.quadeTec.SensFit.health.BloodPressureFragment;
import com.quadeTec.SensFit.model.BloodPressureModel;

/** 
 * Shows the values of a stored blood pressure record on the fragment.
 */
public final class ShowBpResultRunnable implements Runnable {
    public final BloodPressureFragment fragment;
    public final BloodPressureModel model;

    public ShowBpResultRunnable(BloodPressureFragment bpFragment, BloodPressureModel bpModel) {
        this.fragment = bpFragment;
        this.model = bpModel;
    }

    @Override
    public final void run() {
        fragment.showResult(model.getSystolicPressure(), model.getDiastolicPressure());
    }
}
