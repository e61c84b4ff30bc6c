package app.common.core.fragment;

import android.view.View;

import com.quadeTec.SensFit.fragment.FeaturesFragment;

import d.a.a.g_2;

/**
 * Cancel of the long-sit or time format dialog: closes it (for long-sit the dismiss listener then puts the switch back).
 */
public class LongSitCancelListener implements View.OnClickListener {
    public FeaturesFragment fragment;
    public g_2 dialog;

    public LongSitCancelListener(FeaturesFragment fragment, g_2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
