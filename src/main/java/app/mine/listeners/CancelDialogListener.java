/*
 * Closes the AppCompat AlertDialog given at construction whenever the view this listener is
 * attached to is clicked.
 */
package app.mine.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CancelDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public CancelDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
