package app.common.core.fragment;

import android.view.View;

import com.quadeTec.SensFit.fragment.FeaturesFragment;

import d.a.a.g_2;

/**
 * Cancel of the time format dialog: closes it and keeps the saved format.
 */
public class TimeFormatCancelListener implements View.OnClickListener {
    public FeaturesFragment fragment;
    public g_2 dialog;

    public TimeFormatCancelListener(FeaturesFragment fragment, g_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
