// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog (obfuscated d.e.d.c.b_2).
package d.e.d.c;

import android.util.Log;

import androidx.fragment.app.Fragment;

import d.e.d.b.q;

/**
 * The Facebook share dialog; a(content, mode) = show. This build holds no Facebook client, so
 * the content is kept and nothing opens; b_3 = ShareDialog.Mode.
 */
public class b_2 {
    public static q lastContent;

    public Fragment fragment;

    public enum b_3 {
        AUTOMATIC, NATIVE, WEB, FEED
    }

    public b_2(Fragment fragment) {
        this.fragment = fragment;
    }

    public void a(q content, b_3 mode) {
        lastContent = content;
        Log.i("ShareDialog", "no Facebook client: " + content.photos.size() + " photo(s), mode " + mode);
    }
}
