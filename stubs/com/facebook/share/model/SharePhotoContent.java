// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhotoContent.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a share, collected by its Builder.
 */
public class SharePhotoContent {
    public List<SharePhoto> photos = new ArrayList<>();

    public static class Builder {
        public List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            SharePhotoContent content = new SharePhotoContent();
            content.photos.addAll(photos);
            return content;
        }
    }
}
