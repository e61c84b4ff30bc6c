/*
 * Loads history data for one day, week or month and shows a label for that period. selectTimeType
 * resets to midnight today and calls updateRange, which turns the chosen period into a start and
 * finish time, a bucket count and a mode, starts a FaceModelTask with them and writes the label.
 * The calendar, timeType and dateOffset fields are shared between these calls and the listeners
 * that are given this activity. initView starts on the day view and registers a receiver that
 * reruns selectTimeType on the three listed broadcasts until onDestroy.
 */
package com.quadeTec.SensFit.sport.touchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;

import app.base.BaseActivity;
import sport.charts.FaceModelTask;
import app.touchface.listener.FaceHistoryListener;
import app.touchface.listener.PeriodCheckListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TouchFaceHistoryActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_face_total)
    public TextView tvFaceTotal;
    @BindView(R.id.rb_day)
    public RadioButton rbDay;
    @BindView(R.id.rg_date)
    public RadioGroup rgDate;
    @BindView(R.id.tv_top)
    public TextView tvTop;
    @BindView(R.id.tv_center)
    public TextView tvCenter;
    @BindView(R.id.tv_count_unit)
    public TextView tvDate;

    @BindView(R.id.fav_view)
    public FaceAnalyzView favView;
    @BindView(R.id.v_fstv)
    public FaceShowTimeView timeView;

    /**
     * The period start that updateRange's date label reads; selectTimeType replaces it with a new
     * Calendar on each call.
     */
    public Calendar calendar;
    public int timeType = 0; // 0 - day, 1 - week, 2 - month
    public FaceModelTask faceDataTask;

    /**
     * 0 selects the current-period label and -1 the previous-period label; selectTimeType always
     * sets it back to 0, so other values must be set elsewhere before updateRange runs.
     */
    public int dateOffset = 0;
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("TouchFaceHistoryActivity", "Face history  refresh data");
            // Reruns selectTimeType with the current timeType, so any refresh also jumps back to
            // the current period with dateOffset 0.
            selectTimeType(timeType);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_touch_face_history;
    }

    public final void selectTimeType(int type) {
        timeType = type;
        dateOffset = 0;

        // Midnight today; the hour is cleared too, so a day range starts at 00:00:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        // The same Calendar is stored here and passed to updateRange, so the week and month
        // adjustments made there also move the stored date that the label formats.
        this.calendar = calendar;

        updateRange(calendar, type);
    }

    public final void updateRange(Calendar calendar, int timeType) {
        long startTime = 0;
        long finishTime = 0;
        int bucketCount = 0;
        int mode;
        String dateText = "";

        // Returns before any task is created if the views are not bound yet, leaving faceDataTask
        // and the label unchanged.
        if (timeView == null || favView == null || tvFaceTotal == null) {
            return;
        }

        // Only one task is kept; the previous one is cancelled before it is replaced.
        if (faceDataTask != null) {
            faceDataTask.cancel(true);
        }

        faceDataTask = new FaceModelTask();

        if (timeType == 1) { // week
            // определяем первый день недели - воскресенье
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            // With Sunday as the first day, setting DAY_OF_WEEK moves back to this week's Sunday,
            // e.g. a Wednesday at midnight becomes the Sunday three days earlier.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            startTime = calendar.getTimeInMillis();
            finishTime = startTime + 86400 * 1000 * 7;
            mode = 2;
            bucketCount = 7;
            timeView.setTimeStyle(1);
        } else if (timeType == 2) { // month
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            startTime = calendar.getTimeInMillis();
            mode = 2;

            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The 1000L keeps this in long arithmetic: for 31 days the int product 2,678,400,000
            // would exceed Integer.MAX_VALUE. For a 28-day February, days is 28, giving 28
            // buckets.
            finishTime = startTime + 86400 * 1000L * days;

            bucketCount = days;
            timeView.setTimeStyle(2);
        } else {
            startTime = calendar.getTimeInMillis();
            // The day range ends 1 ms before the next midnight and uses 24 buckets with mode 1.
            finishTime = startTime + 86400 * 1000 - 1;
            mode = 1;

            bucketCount = 24;
            timeView.setTimeStyle(0);
        }

        faceDataTask.listener = new FaceHistoryListener(this);
        faceDataTask.bucketCount = bucketCount;
        faceDataTask.baseTime = startTime;
        faceDataTask.mode = mode;
        // All task fields are set before execute, which receives the start and finish times as its
        // two arguments.
        faceDataTask.execute(new Long[]{startTime, finishTime});

        // Offsets 0 and -1 use fixed strings; any other offset formats this.calendar, and for a
        // week shows its first day and the day six days later.
        if (timeType == 0) { // day
            if (dateOffset == 0) {
                dateText = getString(R.string.today);
            } else if (dateOffset == -1) {
                dateText = getString(R.string.yesterday);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                dateText = format.format(this.calendar.getTimeInMillis());
            }
        } else if (timeType == 1) { // week
            if (dateOffset == 0) {
                dateText = getString(R.string.this_week);
            } else if (dateOffset == -1) {
                dateText = getString(R.string.last_week);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                long lTime = this.calendar.getTimeInMillis();
                dateText = format.format(lTime) + " - "
                        + format.format(lTime + 86400 * 1000 * 6);
            }
        } else {
            if (dateOffset == 0) {
                dateText = getString(R.string.this_month);
            } else if (dateOffset == -1) {
                dateText = getString(R.string.last_month);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
                dateText = format.format(this.calendar.getTimeInMillis());
            }
        }

        tvDate.setText(dateText);
    }


    @OnClick(R.id.v_back)
    public void onClick() {
        finish();
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.step_history_end));

        // Gives the chart view a back-reference to this activity.
        favView.historyActivity = this;

        tvTitle.setTextColor(getResources().getColor(R.color.white));

        selectTimeType(0);

        // The listener is attached before rbDay is checked, so that check passes through
        // PeriodCheckListener when it changes the selection.
        rgDate.setOnCheckedChangeListener(new PeriodCheckListener(this));
        rbDay.setChecked(true);
        Log.i("TouchFaceHistoryActivity", "setIntentFilter()");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION");
        filter.addAction("com.quadeTec.SensFit.ACTION_SYNC_END");
        filter.addAction("com.quadeTec.SensFit.ACTION_TOUCH_FACE");
        // Registered with the activity context; onDestroy unregisters it before super.onDestroy.
        registerReceiver(refreshReceiver, filter);

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
