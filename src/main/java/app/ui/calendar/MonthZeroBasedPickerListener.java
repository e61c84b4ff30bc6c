/*
 * Updates the shared Calendar's month from the picker and caps the day picker at the new month's
 * number of days.
 */
package app.ui.calendar;

import android.widget.NumberPicker;

import com.quadeTec.SensFit.base.BasePicker;

import java.util.Calendar;

public final class MonthZeroBasedPickerListener implements NumberPicker.OnValueChangeListener {
    public final Calendar calendar;
    public final BasePicker picker;

    public MonthZeroBasedPickerListener(Calendar calendar, BasePicker picker) {
        this.calendar = calendar;
        this.picker = picker;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, newVal - 1);
        // maxDay is taken after the month change, so value 2 in a leap year gives 29 and a
        // previous day of 31 is lowered to 29.
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, maxDay));
        picker.setMaxValue(maxDay);
    }
}
