// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhotoContent (obfuscated d.e.d.b.q).
package d.e.d.b;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a share; a_2 is its builder, d(..) = addPhoto.
 */
public class q {
    public List<o> photos = new ArrayList<>();

    public static class a_2 {
        public List<o> photos = new ArrayList<>();

        public a_2 d(o photo) {
            photos.add(photo);
            return this;
        }

        public q build() {
            q content = new q();
            content.photos.addAll(photos);
            return content;
        }
    }
}
