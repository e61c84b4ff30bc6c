/*
 * Click handler that dismisses the AlertDialog given to its constructor whenever its view is
 * clicked.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

import com.quadeTec.SensFit.discover.CalendarFragment;

public final class CalendarDismissListener implements View.OnClickListener {
	public final AlertDialog dialog;
	public CalendarDismissListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		int i = CalendarFragment.ZERO_VALUE;
		dialog.dismiss();
	}
}
