// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhoto.
package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * One picture to share, made by its Builder.
 */
public class SharePhoto {
    public Bitmap bitmap;

    public static class Builder {
        public Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            SharePhoto photo = new SharePhoto();
            photo.bitmap = bitmap;
            return photo;
        }
    }
}
