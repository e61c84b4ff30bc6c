/*
 * When a day is picked in the calendar, this listener writes that date into the fragment's
 * calendar and reloads the battery chart for it. It then hides the calendar panel and resets the
 * arrow icon.
 */
package sport.battery;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CalendarView;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.sport.battery.BodyBatteryFragment;

public final class BodyBatteryDateListener implements CalendarView.OnDateChangeListener {

    public final BodyBatteryFragment fragment;

    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {

        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; CalendarView passes a
        // zero-based month, which matches Calendar.
        fragment.calendar.set(1, year);
        fragment.calendar.set(2, month);
        fragment.calendar.set(5, day);

        fragment.batteryView.setDatas(fragment.loadBatteryData(fragment.calendar, 15));

        // Type 1 is RELATIVE_TO_SELF, and every start and end offset is 0, so the view does not
        // move during the 500 ms.
        TranslateAnimation animation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
        animation.setDuration(500L);
        fragment.rlCalendar.startAnimation(animation);
        fragment.rlCalendar.setVisibility(View.GONE);
        fragment.ivCalendar.setImageResource(R.mipmap.arrow_down);
    }

    public BodyBatteryDateListener(BodyBatteryFragment fragment) {
        this.fragment = fragment;
    }
}
