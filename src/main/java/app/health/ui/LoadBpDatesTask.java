/*
 * Marks blood pressure days on the open calendar in two stages. doInBackground runs on a worker
 * thread and fetches the month's records for the current data address, newest id first.
 * onPostExecute runs on the UI thread, turns each record's receive_time into a CalendarDay, drops
 * repeats and adds a white MarkedDaysDecorator. Only the first CalendarDay passed to execute is
 * read, and any day within a month selects that whole month.
 */
package app.health.ui;

import android.os.AsyncTask;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.BloodPressureModel;
import app.calendar.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.calendar.CalendarState;
import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

/** 
 * Background task that marks the days of a month that have blood pressure records.
 */
public class LoadBpDatesTask extends AsyncTask<CalendarDay, Void, List<BloodPressureModel>> {
    public CalendarDay day;

    @Override
    public List<BloodPressureModel> doInBackground(CalendarDay... dayArr) {
        Calendar calendar = Calendar.getInstance();
        this.day = dayArr[0];
        calendar.set(Calendar.YEAR, this.day.date.getYear());
        calendar.set(Calendar.MONTH, this.day.date.getMonthValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, this.day.date.getDayOfMonth());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.getTimeInMillis();
        calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String dataAddress = UserData.getDataAddress();
        // receive_time is matched as text by a LIKE prefix. %04d-%02d pads year and month, so
        // month 3 becomes "03" and matches the yyyy-MM start of the stored value. The address is
        // bound as a parameter.
        ClusterQuery query = DataSupport.where(" receive_time LIKE '" + String.format(Locale.CHINA, "%04d-%02d", Integer.valueOf(this.day.date.getYear()), Integer.valueOf(this.day.date.getMonthValue())) + "%' AND address=?", dataAddress);
        query.mOrderBy = "id DESC";
        return query.find(BloodPressureModel.class, false);
    }

    @Override
    public void onPostExecute(List<BloodPressureModel> list) {
        try {
            List<CalendarDay> arrayList = new ArrayList<>();
            Calendar instance = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            for (int i = 0; i < list.size(); i++) {
                // Text that does not match yyyy-MM-dd HH:mm:ss makes parse return null, so getTime
                // throws a NullPointerException that the catch below absorbs, and no decorator is
                // added for the month; a null list ends the same way.
                instance.setTimeInMillis(simpleDateFormat.parse(list.get(i).getReceive_time(), new ParsePosition(0)).getTime());
                // Calendar.MONTH counts from 0, hence the +1 to build the 1-based CalendarDay.
                CalendarDay day = new CalendarDay(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH));
                // Several records on one day yield a single entry, compared with
                // CalendarDay.equals.
                if (!arrayList.contains(day)) {
                    arrayList.add(day);
                }
            }
            MarkedDaysDecorator markedDaysDecorator = new MarkedDaysDecorator(MyApplication.instance.getResources().getColor(R.color.white), arrayList);
            // The dialog's confirm and dismiss listeners set this to null, so a result that
            // arrives after the calendar closes is dropped.
            MaterialCalendarView materialCalendarView = CalendarState.calendarView;
            if (materialCalendarView != null) {
                materialCalendarView.addDecorator(markedDaysDecorator);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
