/*
 * A shared, stateless Rx Action whose run only reads BleService.connected into a local variable.
 */
package app.ble.service;

import com.velvatra.BleService;

import io.reactivex.functions.Action;

public final class ServiceStartAction implements Action {
    public static final ServiceStartAction INSTANCE = new ServiceStartAction();

    @Override
    public final void run() {
        boolean connected = BleService.connected;
    }
}
