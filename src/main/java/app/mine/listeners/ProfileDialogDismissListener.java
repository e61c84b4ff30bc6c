package app.mine.listeners;

import android.view.View;

import d.a.a.g_2;

/**
 * Closes the given dialog on click and does nothing else.
 */
public final class ProfileDialogDismissListener implements View.OnClickListener {
    public final g_2 dialog;

    public ProfileDialogDismissListener(g_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
