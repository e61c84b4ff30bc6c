package app.ui.calendar;

import com.quadeTec.SensFit.discover.AddCalendarEventFragment;
import com.quadeTec.SensFit.discover.CalendarFragment;

/**
 * After an event is saved, turns the grid to its month and shows its day with the new event.
 */
public final class EventAddedCallback extends AddCalendarEventFragment.EventCallback {
    public final CalendarFragment fragment;

    public EventAddedCallback(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventAdded(int year, int month, int day) {
        CalendarAdapter adapter = fragment.calendarAdapter;
        // month comes 1-based, Calendar and CalendarDay count from 0
        adapter.calendar.set(year, month - 1, 1);
        // refresh must rebuild days for the newly set month before days is searched.
        adapter.refresh();
        for (int i = 0; i < adapter.days.size(); i++) {
            CalendarDay calendarDay = adapter.days.get(i);
            // Only entries with monthFlag 0 are matched against the day number.
            if (calendarDay.monthFlag == 0 && calendarDay.day == day) {
                adapter.selectedPosition = i;
                adapter.notifyDataSetChanged();
                fragment.showDay(calendarDay);
                // If no entry matches, the selection and the shown day stay as they were.
                return;
            }
        }
    }
}
