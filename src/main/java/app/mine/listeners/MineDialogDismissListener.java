package app.mine.listeners;

import android.view.View;

import b.b.c.g_2;

/**
 * Closes the given dialog on click and does nothing else.
 */
public final class MineDialogDismissListener implements View.OnClickListener {
    public final g_2 dialog;

    public MineDialogDismissListener(g_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
