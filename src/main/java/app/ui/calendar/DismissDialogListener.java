/*
 * Closes the dialog given at construction when its view is clicked, and does nothing else.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

// 以下为lambda实现
public final class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
