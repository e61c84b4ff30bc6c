package app.shared.core.medicine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadeTec.SensFit.medicine.MedicineAcitivty;

/**
 * The band's answer to the saved reminders (ACTION_SET_MEDICINE_CHANGE, extra "success"): the
 * saving spinner closes.
 */
public class MedicineReceiver extends BroadcastReceiver {
    public MedicineAcitivty activity;

    public MedicineReceiver(MedicineAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is not read. The null check and the reset make a second answer, or one with no
        // spinner showing, do nothing.
        if (activity.saveProgress != null) {
            activity.saveProgress.dismiss();
            activity.saveProgress = null;
        }
    }
}
