/*
 * Click handler that only dismisses the AlertDialog it was built with, one instance per dialog.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
	public final AlertDialog dialog;
	public DialogDismissListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
