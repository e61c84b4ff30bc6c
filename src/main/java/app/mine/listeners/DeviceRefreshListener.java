/*
 * Swipe-to-refresh callback for DeviceActivity. onRefresh has an empty body, so a pull gesture
 * runs no code here.
 */
package app.mine.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadeTec.SensFit.mine.DeviceActivity;

public final class DeviceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DeviceActivity activity;

    public DeviceRefreshListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
    }
}
