/*
 * An Rx Consumer that, for each item, runs the manager's timer tick and then switches the
 * notification listener component off and back on. The values 2 and 1 are PackageManager's
 * disabled and enabled states, and flag 1 is DONT_KILL_APP, so the app process keeps running.
 * Every exception is printed and dropped, so no error reaches the Rx chain.
 */
package app.ble.service;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.quadeTec.SensFit.MyApplication;
import com.velvatra.BleService;
import com.velvatra.receiver.NotificationService;

import io.reactivex.functions.Consumer;

public final class ComponentToggleAction implements Consumer {
    public final BleService service;

    public ComponentToggleAction(BleService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object obj) {
        try {
            // This runs before the toggle, so an exception from the timer tick skips the toggle
            // for that item.
            BleService.bleManager.onTimerTick();
            PackageManager packageManager = this.service.getPackageManager();
            // disable and enable the listener component again so that the system rebinds it
            packageManager.setComponentEnabledSetting(new ComponentName(MyApplication.instance, NotificationService.class), 2,
                    1);
            packageManager.setComponentEnabledSetting(new ComponentName(MyApplication.instance, NotificationService.class), 1,
                    1);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
