package app.ui.calendar;

import android.widget.NumberPicker;

import com.quadeTec.SensFit.base.BasePicker;

import java.util.Calendar;

/**
 * Keeps the day picker's maximum in step with the chosen month.
 */
public final class MonthPickerListener implements NumberPicker.OnValueChangeListener {
    public final Calendar calendar;
    public final BasePicker picker;

    public MonthPickerListener(Calendar calendar, BasePicker picker) {
        this.calendar = calendar;
        this.picker = picker;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        Calendar calendar = this.calendar;
        BasePicker basePicker = this.picker;
        // The picker is 1-based and Calendar months are 0-based, so value 12 sets December (11).
        int day = calendar.get(5);
        calendar.set(5, 1);
        calendar.set(2, newVal - 1);
        calendar.set(5, Math.min(day, calendar.getActualMaximum(5)));
        basePicker.setMaxValue(calendar.getActualMaximum(5));
    }
}
