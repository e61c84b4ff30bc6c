/*
 * Turns a change of the body battery switch into a broadcast that carries the new enabled flag. It
 * is skipped while the fragment's batteryEnabled flag is set.
 */
package sport.battery;

import android.content.Intent;
import android.widget.CompoundButton;

import com.quadeTec.SensFit.sport.battery.BodyBatteryFragment;

public final class BodyBatteryCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BodyBatteryFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
        // BodyBatteryUpdater sets batteryEnabled to true only around its own setChecked call, so a
        // change made in code is not sent back out as a broadcast.
        if (!fragment.batteryEnabled) {
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HUMMAND_BATTERY");
            intent.putExtra("enable_hummand_battery", enable);
            fragment.getContext().sendBroadcast(intent);
        }
    }

    public BodyBatteryCheckListener(BodyBatteryFragment fragment) {
        this.fragment = fragment;
    }
}
