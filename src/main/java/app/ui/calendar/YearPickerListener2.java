package app.ui.calendar;

import android.widget.NumberPicker;

import com.quadeTec.SensFit.base.BasePicker;

import java.util.Calendar;

/**
 * Updates the day maximum when the year changes, so February gets 29 in leap years.
 */
public final class YearPickerListener2 implements NumberPicker.OnValueChangeListener {
    public final Calendar calendar;
    public final BasePicker picker;

    public YearPickerListener2(Calendar calendar, BasePicker picker) {
        this.calendar = calendar;
        this.picker = picker;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // The day picker's maximum is recomputed from the month already held in the calendar.
        // Day 1 keeps 29 February from rolling into March in a year without it.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, newVal);
        picker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
