/*
 * Runs the two-step start-time pick. The date dialog's result goes into both the calendar and the
 * activity's model, then a 24-hour time dialog opens with this same object as its listener. The
 * time dialog's result completes the model, and the date text is rewritten after each step.
 */
package app.shared.core.medicine;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.quadeTec.SensFit.medicine.AddMedicineActivity;

import java.util.Calendar;

/**
 * The start of a reminder: the picked day, then the time of day picked right after it.
 */
public class DateSetListener implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    public AddMedicineActivity activity;
    public Calendar calendar;

    public DateSetListener(AddMedicineActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The calendar keeps the picked day, and its current hour and minute become the time
        // dialog's starting values.
        calendar.set(year, month, dayOfMonth);
        activity.model.setYear(year);
        activity.model.setMonth(month);
        activity.model.setDay(dayOfMonth);
        showDate();
        // The final true selects 24-hour mode, and passing this makes onTimeSet the next step.
        new TimePickerDialog(activity, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only the model receives the time; the calendar keeps its earlier hour and minute.
        activity.model.setHour(hourOfDay);
        activity.model.setMinute(minute);
        showDate();
    }

    public void showDate() {
        Medicine model = activity.model;
        // The model keeps Calendar's 0-based month, so 1 is added: month 0, day 5, hour 8, minute
        // 7 shows as -01-05 08:07.
        activity.tv_date.setText(String.format("开始时间: %d-%02d-%02d %02d:%02d",
                model.getYear(), model.getMonth() + 1, model.getDay(), model.getHour(), model.getMinute()));
    }
}
