package app.display;

import com.quadeTec.SensFit.localdata.UserData;

import app.ble.BleManager;
import app.ble.DeviceFeatures;

/**
 * Posted when the band has told its screen info: sends the phone's calendar to the band when
 * calendar reminders are on.
 */
public final class DisplaySetupTask implements Runnable {
    public static final DisplaySetupTask INSTANCE = new DisplaySetupTask();

    @Override
    public final void run() {
        // Both must hold: calendar reminders are on in the user's settings, and the band reports
        // calendar support.
        if (UserData.getCalendarNotify() && DeviceFeatures.hasCalendar()) {
            BleManager.clearCalendar2(BleManager.bluetoothGatt);
        }
    }
}
