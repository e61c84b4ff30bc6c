// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.PolylineOptions.
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The points, width and colour of a new line.
 */
public final class PolylineOptions {
    public List<LatLng> points = new ArrayList<>();
    public float width = 10f;
    public int color = 0xff000000;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
