// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.CameraUpdate.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

/**
 * A move of the map's camera.
 */
public final class CameraUpdate {
    public final CameraPosition position;

    public CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
