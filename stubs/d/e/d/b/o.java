// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhoto (obfuscated d.e.d.b.o).
package d.e.d.b;

import android.graphics.Bitmap;

/**
 * One picture to share; a_2 is its builder.
 */
public class o {
    public Bitmap bitmap;

    public static class a_2 {
        public Bitmap bitmap;

        public a_2 setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public o build() {
            o photo = new o();
            photo.bitmap = bitmap;
            return photo;
        }
    }
}
