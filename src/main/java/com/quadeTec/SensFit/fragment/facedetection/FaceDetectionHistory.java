/*
 * Shows how many face detections were counted in each hour of a day, each day of a week or each
 * day of a month, using a bar view, a time axis and a date caption. setMode picks the period kind
 * and resets the shared calendar to the start of today. showPreviousPeriod and showNextPeriod move
 * that calendar and the offset one period at a time. Each of these calls loadData, which works out
 * a time window and a bucket count, starts an asynchronous query and updates the labels from its
 * result. The calendar, mode and offset fields are read by loadData and updateDateLabel, so they
 * must be set before either runs.
 */
package com.quadeTec.SensFit.fragment.facedetection;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;

import app.core.ui.base.BaseFragment;
import sport.charts.FaceModelTask;
import app.core.ui.base.support.HistoryRefreshReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 按天、按周、按月显示面部检测次数统计
 */
public class FaceDetectionHistory extends BaseFragment {
    public static final String TAG = FaceDetectionHistory.class.getSimpleName();
    @BindView(R.id.tv_left)
    public TextView tvLeft;
    @BindView(R.id.iv_left)
    public ImageView ivLeft;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_face_total)
    public TextView tvFaceTotal;
    @BindView(R.id.iv_righ)
    public ImageView ivRight;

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

    @BindView(R.id.rl_background)
    public RelativeLayout rlToolbar;

    @BindView(R.id.fav_view)
    public FaceAnalyzView favView;

    @BindView(R.id.v_fstv)
    public FaceShowTimeView timeView;

    public FaceModelTask loadTask;

    public static final String[] periodLabels = {"day", "month", "year"};
    /**
     * 0 is day, 1 is week and 2 is month. loadData, updateDateLabel and the period steps all
     * branch on this value.
     */
    public int mode = 0;
    /**
     * Never rises above zero, because setMode resets it to zero and showNextPeriod stops at zero.
     * A value of -1 means the previous period.
     */
    public int offset = 0;//表示比当前时间早几天、几周或者几个月
    /**
     * Start of the shown period. loadData moves it in place to the Sunday of its week or the first
     * of its month, so later steps start from there.
     */
    public Calendar calendar;


    public BroadcastReceiver receiver = new HistoryRefreshReceiver(this);

    /**
     * Actions the refresh receiver is registered for. Each call builds a new filter.
     */
    public static IntentFilter createIntentFilter() {
        Log.i(TAG,"setIntentFilter()");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_SYNC_END");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_TOUCH_FACE");
        return intentFilter;
    }

    public static int getMode(FaceDetectionHistory history) {
        return history.mode;
    }

    public static void applyMode(FaceDetectionHistory history, int mode) {
        history.setMode(mode);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_history;
    }

    public final void initTitleBar() {
        tvLeft.setText(R.string.back);
        ivLeft.setImageResource(R.drawable.arrow_left_black);
        tvTitle.setText(getString(R.string.statistics));
    }

    /**
     * Moves one period toward the present. At offset zero the current period is already shown, so
     * nothing changes. Example: in week mode at offset -2, the offset becomes -1 and the calendar
     * gains seven days before the reload.
     */
    public void showNextPeriod() {
        if (offset == 0)
            return;

        offset += 1;

        if (mode == 0) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        } else if (mode == 1) {
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        } else {
            calendar.add(Calendar.MONTH, 1);
        }

        loadData(calendar, mode);
    }

    /**
     * There is no lower bound, so each call steps one more period back. In month mode the calendar
     * is already on a first day after loadData, so going back one month lands on the first of the
     * earlier month.
     */
    public void showPreviousPeriod() {
        offset -= 1;

        if (mode == 0) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
        } else if (mode == 1) {
            calendar.add(Calendar.DAY_OF_YEAR, -7);
        } else {
            calendar.add(Calendar.MONTH, -1);
        }
        loadData(calendar, mode);
    }

    /**
     * Reloads the current mode, which also returns to offset zero and today.
     */
    public void reload() {
        setMode(mode);
    }

    @Override
    public void init() {
        initTitleBar();
        favView.setHistory(this);
        rlToolbar.setBackgroundResource(R.color.main_color);
        ivLeft.setImageResource(R.drawable.arrow_left_white);
        tvLeft.setVisibility(View.GONE);
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        // Loads the day view before the radio group listener is attached.
        setMode(0);
        rgDate.setOnCheckedChangeListener((group, checkedId) -> {
            onDateRangeChecked(checkedId);
        });
        // The listener is already attached, so if this call changes the checked button, the change
        // goes through onDateRangeChecked.
        rbDay.setChecked(true);
        // Without a context the receiver is not registered. onDestroy makes the same check before
        // unregistering.
        if (getContext() != null) {
            getContext().registerReceiver(receiver, FaceDetectionHistory.createIntentFilter());
        }
    }

    /**
     * Maps radio button ids to modes. Any other id leaves the mode and data unchanged.
     */
    public final void onDateRangeChecked(int id) {
        switch (id) {
            case R.id.rb_day:
                setMode(0);
                break;
            case R.id.rb_month:
                setMode(2);
                break;
            case R.id.rb_week:
                setMode(1);
                break;
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
        this.offset = 0;
        // Midnight today starts the current day. loadData derives the week and month starts from
        // it.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        loadData(calendar, mode);
    }

    @OnClick(R.id.iv_left)
    public void onClick() {
        goBack();
    }

    @Override
    public void onDestroy() {
        if (getContext() != null) {
            getContext().unregisterReceiver(receiver);
        }
        // a query still running would report to views that are gone
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Offsets 0 and -1 get named captions such as today or last week, and older periods show
     * dates. A week shows its start and the start plus six days, so a window starting on a Sunday
     * ends on the following Saturday.
     */
    public final void updateDateLabel(int mode) {
        SimpleDateFormat sdf;
        if (mode == 0) {
            if (offset == 0) {
                tvDate.setText(R.string.today);
            } else if (offset == -1) {
                tvDate.setText(R.string.yesterday);
            } else {
                sdf = new SimpleDateFormat("yyyy.MM.dd");
                String fmtDate = sdf.format(calendar.getTimeInMillis());
                tvDate.setText(fmtDate);
            }
        } else if (mode == 1) {
            if (offset == 0) {
                tvDate.setText(R.string.this_week);
            } else if (offset == -1) {
                tvDate.setText(R.string.last_week);
            } else {
                sdf = new SimpleDateFormat("yyyy.MM.dd");
                long startTime = calendar.getTimeInMillis();
                String fmtDate = sdf.format(startTime) + " - " + sdf.format(startTime + DateUtils.DAY_IN_MILLIS * 6);
                tvDate.setText(fmtDate);
            }
        } else {
            if (offset == 0) {
                tvDate.setText(R.string.this_month);
            } else if (offset == -1) {
                tvDate.setText(R.string.last_month);
            } else {
                sdf = new SimpleDateFormat("yyyy.MM");
                String fmtDate = sdf.format(calendar.getTimeInMillis());
                tvDate.setText(fmtDate);
            }
        }
    }

    public final void loadData(Calendar calendar, int mode) {
        // Returns without querying when any view used by the result is not bound, for example
        // before binding or after unbind.
        if (timeView == null || favView == null || tvFaceTotal == null)
            return;

        // At most one query is held: the previous one is cancelled before a new one replaces it.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new FaceModelTask();

        int groupInterval = 1;
        long startMillis;
        long endMillis;
        int breakdowns = 0;

        // DAY_OF_WEEK 1 is Calendar.SUNDAY, so the calendar moves to the Sunday of its week. There
        // are seven daily buckets over seven days.
        if (mode == 1) {
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.set(Calendar.DAY_OF_WEEK, 1);
            startMillis = calendar.getTimeInMillis();
            timeView.setTimeStyle(1);
            endMillis = startMillis + DateUtils.DAY_IN_MILLIS * 7;
            groupInterval = 2;
            breakdowns = 7;
        } else if (mode == 2) {
            // Starts from the first of the month with one bucket per day. A 30-day month gives
            // breakdowns of 30 and a window of 30 days.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            startMillis = calendar.getTimeInMillis();
            breakdowns = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            timeView.setTimeStyle(2);
            endMillis = startMillis + DateUtils.DAY_IN_MILLIS * breakdowns;
            groupInterval = 2;
        } else {
            // The day is split into 24 buckets. The end is one millisecond before the next
            // midnight.
            startMillis = calendar.getTimeInMillis();
            timeView.setTimeStyle(0);
            endMillis = startMillis + DateUtils.DAY_IN_MILLIS - 1;
            groupInterval = 1;
            breakdowns = 24;
        }
        loadTask.query(startMillis, endMillis, groupInterval, breakdowns, (data, totalCount) -> {
            // 纵轴最大值至少为20
            int maxCount = 20;
            // The axis top is the largest bucket count, but never below 20. Counts of 5, 30 and 12
            // give 30, with a middle label of 15. If every count is 20 or less, the labels are 20
            // and 10.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCount() > maxCount) {
                    maxCount = data.get(i).getCount();
                }
            }
            favView.setData(data, maxCount);
            tvFaceTotal.setText(getString(R.string.total) + ' ' + totalCount + ' ' + getString(R.string.count));
            tvTop.setText("" + maxCount);
            tvCenter.setText("" + (maxCount / 2));
            // Clearing the field means no query is pending, so onDestroy and the next loadData
            // have nothing to cancel.
            loadTask = null;
        });
        // Runs at once, before the query answers, so the caption changes before the chart does.
        updateDateLabel(mode);
    }
}
