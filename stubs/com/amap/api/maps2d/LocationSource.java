// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.LocationSource.
package com.amap.api.maps2d;

import android.location.Location;

/**
 * Gives the map its own position: activate hands over the listener that takes the fixes.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
