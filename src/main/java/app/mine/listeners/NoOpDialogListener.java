/*
 * Shared singleton button listener whose onClick is empty, for a dialog button that needs no
 * action beyond the dialog's own handling.
 */
package app.mine.listeners;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
