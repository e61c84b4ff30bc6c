package app.base.ui.fragment;

import android.content.DialogInterface;

import com.quadeTec.SensFit.fragment.RestoreFragment;

/**
 * Cancel of the "clear wristband data" question: closes it, nothing is sent.
 */
public class WristbandCancelListener implements DialogInterface.OnClickListener {
    public RestoreFragment fragment;

    public WristbandCancelListener(RestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
