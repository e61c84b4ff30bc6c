/*
 * Click listener that only dismisses the AlertDialog it was built with; the custom repeat dialog's
 * Cancel uses it.
 */
package app.mine.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
