/*
 * Click listener that only dismisses its MaterialDialog; unlike ProfileDialogCloseListener, it
 * takes no activity argument.
 */
package app.mine.listeners;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ProfileDialogDismissListener implements View.OnClickListener {
    public final MaterialDialog dialog;

    public ProfileDialogDismissListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
