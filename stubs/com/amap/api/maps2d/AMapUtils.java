// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.AMapUtils.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

/**
 * Distances on the earth.
 */
public final class AMapUtils {
    public static final double EARTH_RADIUS = 6371000;

    /** The great-circle distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
