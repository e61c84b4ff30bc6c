package app.base.ui.fragment;

import android.content.DialogInterface;

import com.quadeTec.SensFit.fragment.RestoreFragment;

/**
 * Cancel of the "clear app data" question: closes it, nothing is deleted.
 */
public class AppCancelListener implements DialogInterface.OnClickListener {
    public RestoreFragment fragment;

    public AppCancelListener(RestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
