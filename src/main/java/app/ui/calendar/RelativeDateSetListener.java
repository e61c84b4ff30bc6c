/*
 * Sets the event start relative to now. The day picker gives days ahead, the hour and minute
 * pickers give the clock time, and seconds are zeroed. The result goes to fragment.startTime and,
 * formatted, to tvStart before the dialog closes.
 */
package app.ui.calendar;

import android.app.AlertDialog;
import android.view.View;

import com.quadeTec.SensFit.base.BasePicker;
import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

import app.common.text.util.StringUtils;

import java.util.Calendar;
import java.util.Locale;

public final class RelativeDateSetListener implements View.OnClickListener {
	public final AddCalendarEventFragment fragment;
	public final BasePicker dayPicker;
	public final BasePicker hourPicker;
	public final BasePicker minutePicker;
	public final AlertDialog dialog;
	public RelativeDateSetListener(AddCalendarEventFragment fragment, BasePicker dayPicker, BasePicker hourPicker, BasePicker minutePicker, AlertDialog dialog) {
		this.fragment = fragment;
		this.dayPicker = dayPicker;
		this.hourPicker = hourPicker;
		this.minutePicker = minutePicker;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		Calendar cal = Calendar.getInstance();
		// add rolls over month and year ends, so three days after 30 January is 2 February. A
		// value of 0 keeps today.
		cal.add(Calendar.DATE, dayPicker.getValue());
		cal.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
		cal.set(Calendar.MINUTE, minutePicker.getValue());
		cal.set(Calendar.SECOND, 0);
		fragment.startTime = cal.getTimeInMillis();
		// Locale.ENGLISH keeps ASCII digits. %02d pads single digits, so hour 9 and minute 5 show
		// as 09:05, and the year always uses four digits.
		fragment.tvStart.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d", cal.get(Calendar.YEAR), StringUtils.fieldWithOffset(cal, Calendar.MONTH, 1), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
		dialog.dismiss();
	}
}
