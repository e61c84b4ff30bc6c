/*
 * Dialog button handler for DeviceActivity that requests ACCESS_FINE_LOCATION. The result reaches
 * the activity's onRequestPermissionsResult under code 123, and the pressed button is ignored.
 */
package app.mine.listeners;

import android.content.DialogInterface;

import com.quadeTec.SensFit.mine.DeviceActivity;

public final class LocationPermissionListener implements DialogInterface.OnClickListener {
    public final DeviceActivity activity;

    public LocationPermissionListener(DeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 123);
    }
}
