/*
 * Click listener that dismisses the AlertDialog given to its constructor, whichever view was
 * clicked.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

public final class DismissAlertListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissAlertListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
