/*
 * Day-grid click handler that marks the tapped day as selected in the fragment's calendar adapter
 * and shows that day's events.
 */
package app.ui.calendar;

import android.view.View;
import android.widget.AdapterView;

import com.quadeTec.SensFit.discover.CalendarFragment;

public final class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    public final CalendarFragment fragment;

    public CalendarItemClickListener(CalendarFragment calendarFragment) {
        this.fragment = calendarFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the first seven cells are skipped
        if (position >= 7) {
            CalendarAdapter adapter = fragment.calendarAdapter;
            // Grid positions are offset by seven, so position 7 selects days index 0 and position
            // 12 selects index 5.
            adapter.selectedPosition = position - 7;
            adapter.notifyDataSetChanged();
            fragment.showDay(adapter.days.get(adapter.selectedPosition));
        }
    }
}
