/*
 * Reports the end of a Umeng share as a short toast, with a separate string resource for success,
 * failure and cancellation.
 */
package app.shared.core.fragment;

import android.widget.Toast;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.fragment.ShareFragment;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Tells how a share went, in a toast.
 */
public class ShareCallback implements UMShareListener {
    public ShareFragment fragment;

    public ShareCallback(ShareFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A share that is only starting shows nothing.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The toast uses the fragment's context at the time the callback arrives.
        Toast.makeText(fragment.getContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The Throwable is neither shown nor logged; the user sees only the generic failure text.
        Toast.makeText(fragment.getContext(), R.string.share_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(fragment.getContext(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
    }
}
