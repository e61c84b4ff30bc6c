/*
 * Click handler that dismisses the MaterialDialog it holds; the dialog reference is fixed at
 * construction, so every click dismisses that same dialog.
 */
package app.mine.listeners;

import android.view.View;

import com.quadeTec.SensFit.mine.ProfileActivity;
import com.afollestad.materialdialogs.MaterialDialog;

public class DismissDialogListener implements View.OnClickListener {
    public final MaterialDialog dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissDialogListener(ProfileActivity activity, MaterialDialog dialog) {
        this.dialog = dialog;
    }
}
