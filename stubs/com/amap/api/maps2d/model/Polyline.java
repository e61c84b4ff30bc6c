// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.Polyline.
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

import java.util.List;

/**
 * A line on a map, until it is removed.
 */
public final class Polyline {
    public AMap map;
    public PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public void remove() {
        map.polylines.remove(this);
        map.invalidate();
    }
}
