/*
 * Copies a HummanBatteryModel into the fragment's battery views when run. It fills in the percent,
 * calories, sport time in hours, the switch state and the body view level.
 */
package sport.battery;

import com.quadeTec.SensFit.model.HummanBatteryModel;
import com.quadeTec.SensFit.sport.battery.BodyBatteryFragment;

import java.text.DecimalFormat;

public final class BodyBatteryUpdater implements Runnable {

    public final BodyBatteryFragment fragment;
    public final HummanBatteryModel batteryModel;

    @Override
    public final void run() {
        // A zero calorie value is replaced in the model itself with the fragment's chargedTotal
        // before it is shown.
        if (batteryModel.getCurrentKcal() == 0) {
            batteryModel.setCurrentKcal(fragment.chargedTotal);
        }
        fragment.tvSurplusBattery.setText(batteryModel.getPercent() + "%");
        fragment.tvCalorie.setText("" + batteryModel.getCurrentKcal());
        // Minutes become hours shown with up to two decimals, for example 90 becomes "1.5" and 100
        // becomes "1.67".
        float hours = (float) batteryModel.getMinute() / 60.0f;
        DecimalFormat format = new DecimalFormat("#.##");
        String sportTime = format.format(hours);
        fragment.tvSportTime.setText(sportTime);
        // The flag brackets setChecked so BodyBatteryCheckListener sees the change as made in code
        // and sends no broadcast.
        fragment.batteryEnabled = true;
        fragment.scBattery.setChecked(batteryModel.isEnable());
        fragment.bodyView.setPercent(batteryModel.getPercent());
        fragment.batteryEnabled = false;
    }

    public BodyBatteryUpdater(BodyBatteryFragment fragment, HummanBatteryModel batteryModel) {
        this.fragment = fragment;
        this.batteryModel = batteryModel;
    }
}
