// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.BitmapDescriptorFactory.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/**
 * Makes marker pictures.
 */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
