package app.ui.calendar;

import android.widget.NumberPicker;

import com.quadeTec.SensFit.base.BasePicker;

import java.util.Calendar;

/**
 * Keeps the day picker's maximum in step with the chosen year.
 */
public final class YearPickerListener implements NumberPicker.OnValueChangeListener {
	public final Calendar calendar;
	public final BasePicker dayPicker;
	public YearPickerListener(Calendar calendar, BasePicker dayPicker) {
		this.calendar = calendar;
		this.dayPicker = dayPicker;
	}
	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Day 1 keeps 29 February from rolling into March in a year without it.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, newVal);
		// The month must already be set on calendar; for February this yields 28 or 29 depending on
		// the year.
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
