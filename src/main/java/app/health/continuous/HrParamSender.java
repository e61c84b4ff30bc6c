/*
 * Runnable that applies the continuous heart-rate switch. When the fragment still has a Context,
 * it stores the state as 1 or 0 in UserData and broadcasts ACTION_SET_HR_PARAM with that state as
 * a boolean and the minute extra fixed at 1. Without a Context, nothing is saved or sent.
 */
package app.health.continuous;

import android.content.Intent;

import com.quadeTec.SensFit.health.continuous.ContinuousHRFragment;
import com.quadeTec.SensFit.localdata.UserData;

public final class HrParamSender implements Runnable {
    public final ContinuousHRFragment fragment;
    public final boolean enabled;

    @Override
    public final void run() {
        byte flag = 0;
        int enableValue = enabled ? 1 : flag;
        if (fragment.getContext() != null) {
            UserData.setContinusEnable(enableValue);
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HR_PARAM");
            if (enableValue != 0) {
                flag = 1;
            }

            intent.putExtra("continus_enalbe", flag != 0);
            intent.putExtra("contius_minute", 1);
            fragment.getContext().sendBroadcast(intent);
        }

    }

    public HrParamSender(ContinuousHRFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }
}
