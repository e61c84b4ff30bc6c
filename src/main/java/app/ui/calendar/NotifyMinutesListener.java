/*
 * Reads a reminder lead time from an amount picker and a unit picker. It stores the time in
 * minutes on the fragment with notifyOption 2, shows it using ahead_minute and closes the dialog.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

import java.util.Locale;

public final class NotifyMinutesListener implements View.OnClickListener {
	public final AddCalendarEventFragment fragment;
	public final NumberPicker amountPicker;
	public final NumberPicker unitPicker;
	public final AlertDialog dialog;
	public NotifyMinutesListener(AddCalendarEventFragment fragment, NumberPicker amountPicker, NumberPicker unitPicker, AlertDialog dialog) {
		this.fragment = fragment;
		this.amountPicker = amountPicker;
		this.unitPicker = unitPicker;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		// The amount picker starts at 0, so +1 gives at least one. Unit 0 multiplies by 60, so
		// amount 2 gives 180 minutes with unit 0 and 3 minutes with unit 1.
		int res = amountPicker.getValue() + 1;
		if(unitPicker.getValue() == 0) res *= 60;
		fragment.notifyMinutes = res;
		fragment.notifyOption = 2;
		fragment.tvNotifyTime.setText(String.format(Locale.CHINA, fragment.getResources().getString(R.string.ahead_minute), res));
		dialog.dismiss();
	}
}
