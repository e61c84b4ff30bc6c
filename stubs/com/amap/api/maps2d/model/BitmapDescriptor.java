// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.BitmapDescriptor.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/**
 * A marker's picture.
 */
public final class BitmapDescriptor {
    public final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
