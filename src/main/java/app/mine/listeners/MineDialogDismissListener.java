/*
 * Dismisses the given AppCompat AlertDialog on click and does nothing else, the same behavior as
 * GenericDialogDismissListener.
 */
package app.mine.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class MineDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public MineDialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
