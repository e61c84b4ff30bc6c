package app.mine.listeners;

import android.view.View;

import b.b.c.g_2;

/**
 * Closes the given dialog on click and does nothing else.
 */
public final class GenericDialogDismissListener implements View.OnClickListener {
    public final g_2 dialog;

    public GenericDialogDismissListener(g_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
