/*
 * Keeps the shared Calendar and the day picker in step when the month picker changes.
 */
package app.ui.calendar;

import android.widget.NumberPicker;

import com.quadeTec.SensFit.base.BasePicker;

import java.util.Calendar;

public final class MonthPickerListener implements NumberPicker.OnValueChangeListener {
    public final Calendar calendar;
    public final BasePicker picker;

    public MonthPickerListener(Calendar calendar, BasePicker picker) {
        this.calendar = calendar;
        this.picker = picker;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Values 1 to 12 become Calendar months 0 to 11. Setting day 1 first stops a 31st from
        // rolling over, and the clamp then turns 31 into 30 for value 4.
        calendar.set(Calendar.MONTH, newVal - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        picker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
