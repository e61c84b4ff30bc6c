package app.health.continuous;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quadeTec.SensFit.health.continuous.ContinuousHRFragment;
import com.quadeTec.SensFit.localdata.UserData;

/**
 * Runnable that stores the continuous heart-rate switch state and broadcasts it, but only while
 * the fragment is still attached to a context.
 */
public final class HrParamSender implements Runnable {
    public final ContinuousHRFragment fragment;
    public final boolean enabled;

    @Override
    public final void run() {
        Fragment target = this.fragment;
        boolean isEnabled = this.enabled;
        byte flag = 0;
        int enableValue = isEnabled ? 1 : flag;
        ContinuousHRFragment
        hrFragment = (ContinuousHRFragment)target;
        // A detached fragment has no context, so nothing is saved or sent in that case.
        if (hrFragment.getContext() != null) {
            UserData.setContinusEnable(enableValue);
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HR_PARAM");
            if (enableValue != 0) {
                flag = 1;
            }

            // The extra keys are spelled exactly as written here, and a receiver must use the same
            // spelling.
            intent.putExtra("continus_enalbe", flag != 0);
            // The interval is always sent as 1 minute, whatever the switch state.
            intent.putExtra("contius_minute", 1);
            hrFragment.getContext().sendBroadcast(intent);
        }

    }

    public HrParamSender(ContinuousHRFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }
}
