/*
 * LoadBpModelRunnable posts this to the UI thread when no stored record exists, and it passes zero
 * systolic and diastolic values to the blood pressure panel.
 */
package app.health.ui;

import com.quadeTec.SensFit.health.BloodPressureFragment;

/** 
 * 重置血压面板
 */
public final class ResetBpRunnable implements Runnable {
    public final BloodPressureFragment fragment;

    public ResetBpRunnable(BloodPressureFragment bpFragment) {
        this.fragment = bpFragment;
    }

    @Override
    public final void run() {
        fragment.showResult(0, 0);
    }
}
