/*
 * Marks heart rate days on the open calendar. doInBackground runs on a worker thread and selects
 * this address's records whose millisecond receive_time falls in a window that starts at the given
 * day's midnight. onPostExecute runs on the UI thread, reduces the records to distinct
 * CalendarDays and adds a text_blue MarkedDaysDecorator if CalendarState still holds a calendar.
 */
package app.health.ui;

import android.os.AsyncTask;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.HeartRateModel;
import app.calendar.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.calendar.CalendarState;
import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

/** 
 * Background task that marks the days of a month that have heart rate records.
 */
public class LoadHrDatesTask extends AsyncTask<CalendarDay, Void, List<HeartRateModel>> {
    public CalendarDay day;

    @Override
    public List<HeartRateModel> doInBackground(CalendarDay... dayArr) {
        Calendar calendar = Calendar.getInstance();
        this.day = dayArr[0];
        calendar.set(Calendar.YEAR, this.day.date.getYear());
        calendar.set(Calendar.MONTH, this.day.date.getMonthValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, this.day.date.getDayOfMonth());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // The window starts at the given day itself, not at the month's first day. Passing the
        // 10th of a 30-day month runs the window to the 10th of the next month.
        long timeInMillis = calendar.getTimeInMillis();
        calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Ends max days later, e.g. a 31-day month from day 1 covers the whole 31st.
        long actualMaximum = (((long) calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) * 86400000) + timeInMillis;
        String dataAddress = UserData.getDataAddress();
        // BETWEEN includes both ends. The millisecond bounds are spliced into the SQL as numbers,
        // while the address is bound as a parameter.
        ClusterQuery query = DataSupport.where("receive_time BETWEEN " + timeInMillis + " AND " + actualMaximum + " AND address=?", dataAddress);
        query.mOrderBy = "id DESC";
        return query.find(HeartRateModel.class, false);
    }

    @Override
    public void onPostExecute(List<HeartRateModel> list) {
        try {
            List<CalendarDay> arrayList = new ArrayList<>();
            Calendar instance = Calendar.getInstance();
            for (int i = 0; i < list.size(); i++) {
                // receive_time holds epoch milliseconds as text. A null list or record ends in the
                // NullPointerException caught below, and no decorator is added.
                instance.setTimeInMillis(Long.parseLong(list.get(i).getReceive_time()));
                // Calendar.MONTH is 0-based, so the +1 gives the 1-based month that CalendarDay
                // takes; contains then keeps one entry per day.
                CalendarDay day = new CalendarDay(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH));
                if (!arrayList.contains(day)) {
                    arrayList.add(day);
                }
            }
            MarkedDaysDecorator markedDaysDecorator = new MarkedDaysDecorator(MyApplication.instance.getResources().getColor(R.color.text_blue), arrayList);
            MaterialCalendarView materialCalendarView = CalendarState.calendarView;
            if (materialCalendarView != null) {
                materialCalendarView.addDecorator(markedDaysDecorator);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
