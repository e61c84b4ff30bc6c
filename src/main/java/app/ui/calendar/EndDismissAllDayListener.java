/*
 * Closes the given dialog on click and changes nothing else, so any value picked in it is not
 * saved.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

public final class EndDismissAllDayListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    public EndDismissAllDayListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
