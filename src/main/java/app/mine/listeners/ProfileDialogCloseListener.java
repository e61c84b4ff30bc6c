/*
 * Dismisses the MaterialDialog it holds when clicked. The ProfileActivity passed to the
 * constructor is neither stored nor used.
 */
package app.mine.listeners;

import android.view.View;

import com.quadeTec.SensFit.mine.ProfileActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class ProfileDialogCloseListener implements View.OnClickListener {
    public final MaterialDialog dialog;

    public ProfileDialogCloseListener(ProfileActivity activity, MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
