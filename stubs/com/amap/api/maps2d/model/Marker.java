// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.Marker.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

/**
 * A marker on a map, until it is removed.
 */
public final class Marker {
    public AMap map;
    public MarkerOptions options;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void remove() {
        map.markers.remove(this);
        map.invalidate();
    }
}
