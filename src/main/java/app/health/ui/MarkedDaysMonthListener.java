package app.health.ui;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.quadeTec.SensFit.model.HeartRateModel;

import app.calendar.CalendarDay;

/**
 * Marks the days with records of each month the date picker shows: heart rate records for
 * HeartRateModel, blood pressure records otherwise.
 */
public class MarkedDaysMonthListener implements OnMonthChangedListener {
    public final Class<?> modelClass;

    /**
     * The model class only picks which records mark the days.
     */
    public MarkedDaysMonthListener(Class<?> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // date is the first of the shown month
        if (modelClass == HeartRateModel.class) {
            // Each month change starts a fresh task. Any class other than HeartRateModel, null
            // included, gets blood pressure dates.
            new LoadHrDatesTask().execute(date);
        } else {
            new LoadBpDatesTask().execute(date);
        }
    }
}
