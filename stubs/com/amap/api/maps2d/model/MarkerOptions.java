// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.MarkerOptions.
package com.amap.api.maps2d.model;

/**
 * Where a new marker goes and what it shows.
 */
public final class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
