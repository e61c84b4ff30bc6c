/*
 * Lists one day's blood pressure readings, newest first, and lets the user pick another day or
 * confirm or cancel deleting the selected rows. initView sets today's year, month and day and
 * attaches the adapter, then calls loadRecordsForDate. That method sets the title and starts a
 * LoadRecordsTask, which queries in the background; its onPostExecute refills records on the main
 * thread, notifies the adapter and shows or hides the empty image. The adapter, the click handler
 * and the long-click and date listeners, which are given this activity, all share records and
 * selectedRecords.
 */
package com.quadeTec.SensFit.health;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.BloodPressureModel;

import app.base.BaseActivity;
import app.calendar.CalendarState;
import app.health.ui.BpHistoryDateListener;
import app.health.ui.BpRecordLongClickListener;

import data.db.model.BaseModel;
import org.litepal.crud.ClusterQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BPHistoryActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.lv_list)
    public ListView listView;

    @BindView(R.id.v_date)
    public ImageView iv_calendar;

    @BindView(R.id.ll_del_commit)
    public LinearLayout commit;

    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;

    @BindView(R.id.tv_title)
    public TextView title;

    /**
     * Backing list that the adapter reads directly; onPostExecute replaces its contents and a
     * confirmed deletion trims it, and each change is followed by notifyDataSetChanged.
     */
    public ArrayList<BloodPressureModel> records = new ArrayList<>();
    /**
     * Rows marked for deletion; getView tints a row when contains finds its model here, and
     * contains compares with equals.
     */
    public ArrayList<BloodPressureModel> selectedRecords = new ArrayList<>();
    public LoadRecordsTask loadTask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bp_history;
    }

    /**
     * The month is 1-based because initView adds 1 to Calendar.MONTH, and the three values are
     * passed to the date picker as its starting selection.
     */
    public int year, month, day;

    @OnClick({R.id.v_date, R.id.tv_positive, R.id.tv_negative, R.id.v_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.v_date:
                CalendarState.showDatePicker(this, year, month, day, BloodPressureModel.class, new BpHistoryDateListener(this));
                break;
            case R.id.tv_positive:
                // Cancelling deletes nothing: clearing the selection and notifying the adapter
                // redraws the tinted rows white before the bar is hidden.
                selectedRecords.clear();
                adapter.notifyDataSetChanged();
                commit.setVisibility(View.GONE);
                break;
            case R.id.tv_negative:
                // Confirming deletes each selected model from storage and then removes the same
                // objects from records; the selection is cleared only after removeAll, which needs
                // it.
                for (BloodPressureModel model : selectedRecords) {
                    model.delete();
                }
                commit.setVisibility(View.GONE);
                records.removeAll(selectedRecords);
                selectedRecords.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.v_back:
                finish();
                break;
        }
    }

    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int index, View view, ViewGroup parent) {
            if (view == null) {
                // A recycled row is reused as is, which is safe only because every text and the
                // background below are rewritten for each position.
                view = LayoutInflater.from(BPHistoryActivity.this).inflate(R.layout.bp_item, null);
            }
            TextView tvTime = view.findViewById(R.id.tv_time);
            TextView tvValue = view.findViewById(R.id.tv_bp_value);
            // Shown as systolic, then a slash, then diastolic, for example 120/80.
            tvValue.setText(records.get(index).getSystolicPressure() + "/" + records.get(index).getDiastolicPressure());
            // skip the date part of the receive time
            tvTime.setText(records.get(index).getReceive_time().substring(10));
            // rows marked for deletion are tinted
            view.setBackgroundColor(selectedRecords.contains(records.get(index)) ? Color.LTGRAY : Color.WHITE);
            return view;
        }
    };

    public final void loadRecordsForDate(int year, int month, int day) {
        // The year is padded to four digits and the month and day to two, joined by hyphens, and
        // the fixed locale keeps the digits the same on every device; this string is both the
        // title and the prefix that the query matches.
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
        title.setText(date);
        if (loadTask == null) {
            loadTask = new LoadRecordsTask();
            loadTask.execute(new String[]{date});
        } else {
            // A task still running is asked to cancel, so AsyncTask skips its onPostExecute and it
            // cannot overwrite the newer day's list; a pending or finished task is simply
            // replaced.
            if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
            loadTask = new LoadRecordsTask();
            loadTask.execute(new String[]{date});
        }
    }

    /**
     * Raw AsyncTask: params is a String array holding only the date, and the result is the list of
     * BloodPressureModel rows.
     */
    public class LoadRecordsTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            String date_str = ((String[]) params)[0];
            String address = UserData.getDataAddress();
            // Selects rows whose receive_time begins with the day string and whose address equals
            // the current data address; the address is bound through the placeholder and the date
            // is written into the clause text.
            String where = " receive_time LIKE '" + date_str + "%' AND address=?";
            ClusterQuery query = BaseModel.where(where, address);
            query.order("id DESC");
            // The false argument tells LitePal not to load associated models eagerly.
            List<BloodPressureModel> result = query.find(BloodPressureModel.class, false);
            // records is filled in onPostExecute on the main thread, just before the adapter is
            // notified.
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            // A NullPointerException during the refresh is printed and swallowed, so the screen
            // keeps whatever state the refresh had reached.
            try {
                records.clear();
                records.addAll((List<BloodPressureModel>) result);
                adapter.notifyDataSetChanged();
                // The empty image shows only when the chosen day has no readings.
                ivEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void initView() {
        // Calendar.MONTH counts from 0, so 1 is added to get the 1 to 12 range that the date
        // format and the picker use.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new BpRecordLongClickListener(this));
        setStatusBarColor(getResources().getColor(R.color.gray_background));
        setLightStatusBar(true);
        // The first load is for today.
        loadRecordsForDate(year, month, day);
    }
}
