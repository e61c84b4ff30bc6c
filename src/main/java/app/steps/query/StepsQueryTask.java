package app.steps.query;

import android.os.AsyncTask;

import com.quadeTec.SensFit.model.StateModel;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Loads step records off the main thread. Mode 0 gives the step records of one day (running
 * totals, oldest first); mode 1 gives seven rows, Sunday to Saturday of the day's week; mode 2 one
 * row per day of the day's month. Each day row holds that day's total in steps and its midnight
 * in recvTime.
 */
public class StepsQueryTask extends AsyncTask<Object, Void, List<Object>> {

    public StepsQueryCallback callback;
    public long dayMillis;
    public int mode;
    public String address;

    public StepsQueryTask(StepsQueryCallback callback) {
        this.callback = callback;
    }

    public void startQuery(long dayMillis, int mode, String address) {
        this.dayMillis = dayMillis;
        this.mode = mode;
        this.address = address;
        // An AsyncTask executes only once, so each query needs a new task.
        execute();
    }

    /**
     * The records hold running totals, so the last one is the day's total.
     */
    public static int getTotalSteps(List records) {
        if (records == null || records.isEmpty()) return 0;
        // This relies on the rows being in time order, as queryDay gives them.
        return ((StateModel) records.get(records.size() - 1)).getSteps();
    }

    public final List<StateModel> queryDay(long start, long end) {
        // Only states 1 and 2 count. A null address is matched as "".
        return DataSupport.where("recvTime BETWEEN ? AND ? AND address = ? AND (State=1 OR State=2)",
                String.valueOf(start), String.valueOf(end), address == null ? "" : address)
                .order("recvTime ASC").find(StateModel.class);
    }

    @Override
    public List<Object> doInBackground(Object... params) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayMillis);
        // From here on, day is local midnight of the given day.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);

        List<Object> result = new ArrayList<>();
        int days;
        if (mode == 1) {
            // the week starts on Sunday, as the week pages show it
            day.add(Calendar.DATE, 1 - day.get(Calendar.DAY_OF_WEEK));
            days = 7;
        } else if (mode == 2) {
            day.set(Calendar.DATE, 1);
            days = day.getActualMaximum(Calendar.DATE);
        } else {
            Calendar next = (Calendar) day.clone();
            next.add(Calendar.DATE, 1);
            // The end is the next midnight minus 1 ms, since BETWEEN includes both ends.
            result.addAll(queryDay(day.getTimeInMillis(), next.getTimeInMillis() - 1));
            return result;
        }
        for (int i = 0; i < days; i++) {
            long start = day.getTimeInMillis();
            // Adding a calendar day rather than 24 hours keeps every start at midnight across
            // daylight-saving changes.
            day.add(Calendar.DATE, 1);
            StateModel total = new StateModel();
            total.setRecvTime(start);
            total.setSteps(getTotalSteps(queryDay(start, day.getTimeInMillis() - 1)));
            result.add(total);
        }
        return result;
    }

    @Override
    public void onPostExecute(List<Object> list) {
        // Without a callback, the result is dropped.
        if (callback != null) {
            callback.onStepsLoaded(list);
        }
    }
}
