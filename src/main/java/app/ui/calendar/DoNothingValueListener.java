/*
 * Shared NumberPicker value listener that ignores every change; callers reuse the single INSTANCE.
 */
package app.ui.calendar;

import android.widget.NumberPicker;

import com.quadeTec.SensFit.discover.CalendarFragment;

public final class DoNothingValueListener implements NumberPicker.OnValueChangeListener {
	public final static DoNothingValueListener INSTANCE = new DoNothingValueListener();

	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		int i = CalendarFragment.ZERO_VALUE;
	}
}
