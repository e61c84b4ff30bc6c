/*
 * Fills HRHistoryActivity's list with one day's heart rate records. It turns year, month and day
 * into a one-day millisecond window starting at local midnight and queries that window for the
 * current address, newest first. It then replaces the activity's records, notifies the adapter and
 * posts HrEmptyViewRunnable to the UI thread.
 */
package app.health.ui;

import android.util.Log;

import com.quadeTec.SensFit.health.HRHistoryActivity;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.HeartRateModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

/** 
 * Loads the heart rate records of the selected day into the history list.
 */
public final class LoadHrHistoryRunnable implements Runnable {

    public final HRHistoryActivity activity;
    public final int year;
    public final int month;
    public final int day;

    public LoadHrHistoryRunnable(HRHistoryActivity hrHistoryActivity, int year, int month, int day) {
        this.activity = hrHistoryActivity;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final void run() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // The month is used 1-based as given, so month 3 and day 7 format as -03-07. Text the
            // pattern rejects throws a ParseException into the catch below.
            long start = format.parse(String.format(Locale.CHINA, "%04d-%02d-%02d", Integer.valueOf(year),
                    Integer.valueOf(month), Integer.valueOf(day))).getTime();
            // 86400000 ms is 24 hours. BETWEEN is inclusive, so a record stamped exactly at the
            // next midnight also falls in this day.
            long end = 86400000L + start;
            String address = UserData.getDataAddress();
            Log.d(HRHistoryActivity.TAG, "today task: start " + start + " end " + end + " address " + address);
            ClusterQuery query = DataSupport.where("receive_time BETWEEN " + start + " AND " + end + " AND address=?", address);
            query.mOrderBy = "id DESC";
            List list = query.find(HeartRateModel.class, false);
            // Records are cleared only after the query succeeds, so on an exception thrown earlier
            // the list keeps its previous content.
            activity.records.clear();
            activity.records.addAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.runOnUiThread(new HrEmptyViewRunnable(activity, list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
