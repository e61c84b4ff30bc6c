/*
 * Ends a blood pressure test on the UI thread. It restores the test button and progress bar, stops
 * and forgets the fragment's countdown, then writes both values as text and feeds them to the
 * diastolic and systolic gauges.
 */
package app.health.ui;

import android.os.CountDownTimer;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.health.BloodPressureFragment;

/** 
 * Stops the running test timer and applies the diastolic/systolic values to the views.
 */
public final class ShowBpValuesRunnable implements Runnable {
    public final BloodPressureFragment fragment;
    public final int diastolic;
    public final int systolic;

    /**
     * Takes diastolic before systolic, the reverse of showResult's argument order.
     */
    public ShowBpValuesRunnable(BloodPressureFragment bpFragment, int diastolic, int systolic) {
        this.fragment = bpFragment;
        this.diastolic = diastolic;
        this.systolic = systolic;
    }

    @Override
    public final void run() {
        fragment.tvTest.setText(R.string.start_test);
        fragment.bar.setProgress(0);
        CountDownTimer timer = fragment.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        // The field is cleared after cancel so later code finds no stopped timer here; a null
        // timer is skipped.
        fragment.countDownTimer = null;
        // A diastolic of 0 is treated as no reading, and both labels show "000" even when systolic
        // is non-zero; the gauges still receive the raw values.
        if (diastolic == 0) {
            fragment.tvSystolic.setText("000");
            fragment.tvDiatolic.setText("000");
        } else {
            fragment.tvSystolic.setText(systolic + "");
            fragment.tvDiatolic.setText(diastolic + "");
        }
        fragment.vDiatolic.setData(diastolic);
        fragment.vSystolic.setData(systolic);
    }
}
