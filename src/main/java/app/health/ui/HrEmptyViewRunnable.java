/*
 * LoadHrHistoryRunnable posts this to the UI thread with the day's query result, and it shows the
 * empty-history image only when that list has no records.
 */
package app.health.ui;

import android.view.View;

import com.quadeTec.SensFit.health.HRHistoryActivity;

import java.util.List;

/** 
 * Toggles the empty history view visibility.
 */
public final class HrEmptyViewRunnable implements Runnable {

    public final HRHistoryActivity activity;
    public final List records;

    public HrEmptyViewRunnable(HRHistoryActivity hrHistoryActivity, List list) {
        this.activity = hrHistoryActivity;
        this.records = list;
    }

    @Override
    public final void run() {
        this.activity.ivEmpty.setVisibility(this.records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
