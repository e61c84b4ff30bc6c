/*
 * When the unit picker changes, resets the amount picker's range. Value 0 gives 0 to 23, value 1
 * gives 0 to 58, and any other value leaves the range as it is.
 */
package app.ui.calendar;

import android.widget.NumberPicker;

public final class TimeUnitRangeListener implements NumberPicker.OnValueChangeListener {
	public final NumberPicker targetPicker;
	public TimeUnitRangeListener(NumberPicker targetPicker) {
		this.targetPicker = targetPicker;
	}
	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if(newVal == 0) {
			targetPicker.setMaxValue(23);
			targetPicker.setMinValue(0);
		}
		else if(newVal == 1) {
			targetPicker.setMaxValue(58);
			targetPicker.setMinValue(0);
		}
	}
}
