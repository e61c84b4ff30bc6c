/*
 * Lists one day's heart-rate readings, showing each one's time and value. initView sets today's
 * date, attaches the adapter and calls loadRecordsForDate, which sets the title and posts a
 * LoadHrHistoryRunnable that receives this activity and the date after 500 ms. The date picker's
 * listener is also given this activity. The adapter reads records directly, so whatever fills
 * records has to notify the adapter afterwards.
 */
package com.quadeTec.SensFit.health;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.HeartRateModel;

import app.base.BaseActivity;
import app.calendar.CalendarState;
import app.health.ui.HrHistoryDateListener;
import app.health.ui.LoadHrHistoryRunnable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HRHistoryActivity extends BaseActivity {

    public static final String TAG = HRHistoryActivity.class.getSimpleName();

    @BindView(R.id.lv_list)
    public ListView listView;

    @BindView(R.id.v_date)
    public View ivRight;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.iv_empty)
    public ImageView ivEmpty;

    /**
     * Formats times as hours, minutes and seconds in a fixed locale.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    /**
     * Backing list for the adapter; none of the methods shown here fill it.
     */
    public List<HeartRateModel> records = new ArrayList<>();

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
            return 0;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(HRHistoryActivity.this).inflate(R.layout.item_heart_rate, null);
            }
            TextView tvTime = view.findViewById(R.id.tv_time);
            TextView tvHR = view.findViewById(R.id.tv_hr);
            HeartRateModel model = records.get(index);
            // receive_time is parsed as a count of epoch milliseconds and passed to format as a
            // Number; Long.parseLong throws if the string is not numeric.
            tvTime.setText(timeFormat.format(Long.parseLong(model.getReceive_time())));
            // The value is followed by the unit string taken from resources.
            tvHR.setText(model.getHeartRate() + getString(R.string.hr_unit));
            return view;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_hr_history;
    }

    /**
     * The month is 1-based because initView adds 1 to Calendar.MONTH.
     */
    public int year, month, day;

    @OnClick({R.id.v_back, R.id.v_date})
    public void OnClick(View view) {
        if(view.getId() == R.id.v_back) {
            finish();
        }else if(view.getId() == R.id.v_date) {
            CalendarState.showDatePicker(this, year, month, day, HeartRateModel.class, new HrHistoryDateListener(this));
        }
    }

    public final void loadRecordsForDate(int year, int month, int dayOfMonth) {
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, dayOfMonth);
        tvTitle.setText(date);
        Runnable r = new LoadHrHistoryRunnable(this, year, month, dayOfMonth);
        // Handler() binds to the calling thread's looper, which is the main thread here; each call
        // posts one more delayed load, and earlier posts are not removed.
        new Handler().postDelayed(r, 500);
    }

    @Override
    public void initView() {
        setLightStatusBar(true);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added for the date format and the picker.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        listView.setAdapter(adapter);
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year,month,day);
        tvTitle.setText(date);
        // The first load is for today.
        loadRecordsForDate(year, month, day);
    }
}
