package app.mine.listeners;

import android.view.View;

import b.b.c.g_2;

/**
 * Closes the given dialog and does nothing else.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final g_2 dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }

    public DialogDismissListener(g_2 dialog) {
        this.dialog = dialog;
    }
}
