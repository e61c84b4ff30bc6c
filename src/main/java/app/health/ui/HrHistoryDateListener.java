package app.health.ui;

import com.quadeTec.SensFit.health.HRHistoryActivity;

/** 
 * Forwards the date picked in the calendar dialog to HRHistoryActivity.
 */
public final class HrHistoryDateListener implements DateSelectListener {
    public final HRHistoryActivity activity;

    public HrHistoryDateListener(HRHistoryActivity hrHistoryActivity) {
        this.activity = hrHistoryActivity;
    }

    @Override // app.health.ui.DateSelectListener
    public final void onDateSelected(int year, int month, int day) {
        this.activity.loadRecordsForDate(year, month, day);
    }
}
