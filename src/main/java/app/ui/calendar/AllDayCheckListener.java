/*
 * Reformats the fragment's start and end labels whenever the all-day switch flips, reading the
 * times kept on the fragment rather than holding any of its own.
 */
package app.ui.calendar;

import android.widget.CompoundButton;

import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

public final class AllDayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AddCalendarEventFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch shows the date-only pattern and an unchecked one shows date plus time;
        // only the labels change, and startTime and endTime keep their values.
        if (isChecked) {
            fragment.tvStart.setText(fragment.dateFormat.format(fragment.startTime));
            fragment.tvEnd.setText(fragment.dateFormat.format(fragment.endTime));
        } else {
            fragment.tvStart.setText(fragment.dateTimeFormat.format(fragment.startTime));
            fragment.tvEnd.setText(fragment.dateTimeFormat.format(fragment.endTime));
        }
    }

    public AllDayCheckListener(AddCalendarEventFragment fragment) {
        this.fragment = fragment;
    }
}
