/*
 * Moves the week shown in WeeklyActivity to the one chosen in a NumberPicker dialog. The picked
 * value is saved as selectedWeek, and the calendar shifts by 7 days for each week of difference
 * from baseWeek: picking 5 with baseWeek 3 adds 14 days, and picking 2 subtracts 7. refreshWeek
 * then redraws.
 */
package app.mine.listeners;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.mine.WeeklyActivity;

import java.util.Calendar;

public final class WeekPickerListener implements DialogInterface.OnClickListener {
    public final WeeklyActivity activity;
    public final NumberPicker picker;
    public final Calendar calendar;
    public final int baseWeek;

    public WeekPickerListener(WeeklyActivity activity, NumberPicker picker, Calendar calendar, int baseWeek) {
        this.activity = activity;
        this.picker = picker;
        this.calendar = calendar;
        this.baseWeek = baseWeek;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Shift the calendar by the number of weeks between the picked and the original week
        calendar.add(Calendar.DAY_OF_MONTH, ((activity.selectedWeek = picker.getValue()) - baseWeek) * 7);
        // refreshWeek receives the same Calendar instance that was just shifted, not a copy.
        activity.refreshWeek(calendar);
    }
}
