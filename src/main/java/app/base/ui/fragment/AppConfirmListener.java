package app.base.ui.fragment;

import android.content.DialogInterface;

import com.quadeTec.SensFit.fragment.RestoreFragment;

/**
 * OK of the "clear app data" question: the fragment deletes the stored records.
 */
public class AppConfirmListener implements DialogInterface.OnClickListener {
    public RestoreFragment fragment;

    public AppConfirmListener(RestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The deletion is left to the fragment; this listener only passes the OK on.
        fragment.clearAppData2();
    }
}
