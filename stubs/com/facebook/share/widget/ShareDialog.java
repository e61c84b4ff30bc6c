// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog.
package com.facebook.share.widget;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.SharePhotoContent;

/**
 * The Facebook share dialog. This build holds no Facebook client, so show keeps the content and
 * nothing opens.
 */
public class ShareDialog {
    public static SharePhotoContent lastContent;

    public Fragment fragment;

    public enum Mode {
        AUTOMATIC, NATIVE, WEB, FEED
    }

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public void show(SharePhotoContent content, Mode mode) {
        // Only keeps the content and logs it, unlike the Facebook SDK, which opens a share dialog.
        lastContent = content;
        Log.i("ShareDialog", "no Facebook client: " + content.photos.size() + " photo(s), mode " + mode);
    }
}
