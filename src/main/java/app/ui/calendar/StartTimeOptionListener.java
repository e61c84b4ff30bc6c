/*
 * Selects the event-start reminder: it marks the start option's check view, resets the end
 * option's, relabels the reminder text and stores option 1 with 0 minutes on the fragment.
 */
package app.ui.calendar;

import android.view.View;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.discover.AddCalendarEventFragment;

public final class StartTimeOptionListener implements View.OnClickListener {
    public final AddCalendarEventFragment fragment;
    public final View startCheck;
    public final View endCheck;

    @Override
    public final void onClick(View view) {
        // Both check views are set on every click, so repeated taps leave the same state.
        startCheck.setBackground(fragment.getResources().getDrawable(R.drawable.ic_uncheck_circle_black_24dp));
        endCheck.setBackground(fragment.getResources().getDrawable(R.drawable.ic_gray_circle));
        fragment.tvNotifyTime.setText(R.string.event_start);
        fragment.notifyOption = 1;
        fragment.notifyMinutes = 0;
    }

    public StartTimeOptionListener(AddCalendarEventFragment fragment, View startCheck, View endCheck) {
        this.fragment = fragment;
        this.startCheck = startCheck;
        this.endCheck = endCheck;
    }
}
