package app.base.ui.fragment;

import android.content.DialogInterface;

import com.quadeTec.SensFit.fragment.RestoreFragment;

/**
 * Cancel of a "clear app data" or "clear wristband data" question: closes it, nothing is deleted or sent.
 */
public class AppCancelListener implements DialogInterface.OnClickListener {
    public RestoreFragment fragment;

    public AppCancelListener(RestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the question; nothing is deleted and no broadcast goes out.
        dialog.dismiss();
    }
}
