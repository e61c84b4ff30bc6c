package app.mine.listeners;

import android.view.View;

import b.b.c.g_2;

/**
 * Closes the given dialog on click.
 */
public final class CancelDialogListener implements View.OnClickListener {
    public final g_2 dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public CancelDialogListener(g_2 dialog) {
        this.dialog = dialog;
    }
}
