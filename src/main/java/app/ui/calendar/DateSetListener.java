/*
 * Turns the year, month and day pickers into the event start. The chosen day at 00:00:00 local
 * time goes into fragment.startTime and is shown in tvStart through the fragment's dateFormat. The
 * picker dialog is then closed.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

import com.quadeTec.SensFit.base.BasePicker;
import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

import java.util.Calendar;

public final class DateSetListener implements View.OnClickListener {

	public final AlertDialog dialog;
	public final BasePicker yearPicker;
	public final BasePicker monthPicker;
	public final BasePicker dayPicker;

	public final AddCalendarEventFragment fragment;
	public DateSetListener(AddCalendarEventFragment fragment, BasePicker yearPicker, BasePicker monthPicker, BasePicker dayPicker, AlertDialog dialog) {
		this.fragment = fragment;
		this.yearPicker = yearPicker;
		this.monthPicker = monthPicker;
		this.dayPicker = dayPicker;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, yearPicker.getValue());
		// Pickers count months from 1 and Calendar from 0, so picker value 3 becomes 2, which is
		// March.
		cal.set(Calendar.MONTH, monthPicker.getValue() - 1);
		cal.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		// The same value is stored and formatted, so the text always matches startTime.
		long _t = fragment.startTime = cal.getTimeInMillis();
		fragment.tvStart.setText(fragment.dateFormat.format(_t));
		dialog.dismiss();
	}
}
