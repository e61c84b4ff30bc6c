// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix, with the SDK's error code: 0 is a good fix, 12 means location is not allowed.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    public int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
