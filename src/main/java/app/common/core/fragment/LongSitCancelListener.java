package app.common.core.fragment;

import android.view.View;

import com.quadeTec.SensFit.fragment.FeaturesFragment;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Cancel of the long-sit or time format dialog: closes it (for long-sit the dismiss listener then puts the switch back).
 */
public class LongSitCancelListener implements View.OnClickListener {
    public FeaturesFragment fragment;
    public MaterialDialog dialog;

    public LongSitCancelListener(FeaturesFragment fragment, MaterialDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Saves nothing, so the stored settings stay as they were before the dialog opened.
        dialog.dismiss();
    }
}
