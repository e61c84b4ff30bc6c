// Stand-in for Umeng share's com.umeng.socialize.media.UMImage.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The picture a share carries.
 */
public class UMImage {
    public Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
