package app.health.ui;

import com.quadeTec.SensFit.health.BPHistoryActivity;

/** 
 * Forwards the date picked in the calendar dialog to BPHistoryActivity.
 */
public final class BpHistoryDateListener implements DateSelectListener {
    public final BPHistoryActivity activity;

    public BpHistoryDateListener(BPHistoryActivity bpHistoryActivity) {
        this.activity = bpHistoryActivity;
    }

    @Override // app.health.ui.DateSelectListener
    public final void onDateSelected(int year, int month, int day) {
        // Runs on whatever thread the dialog button callback uses; the activity decides how to
        // load records for the chosen day.
        this.activity.loadRecordsForDate(year, month, day);
    }
}
