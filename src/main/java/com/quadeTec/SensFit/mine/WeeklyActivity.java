package com.quadeTec.SensFit.mine;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.base.BaseActivity;
import app.mine.listeners.WeekPickerListener;
import app.steps.query.StepsQueryCallback;
import app.steps.query.StepsQueryTask;
import sport.sleep.SleepStateAnalyzer;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.StateModel;
import com.quadeTec.SensFit.sport.sleep.SleepFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Weekly report: shows the chosen week's steps and sleep, Sunday to Saturday as the sport tab's week
 * pages show them; tapping the week opens a picker of the weeks of the year.
 */
public class WeeklyActivity extends BaseActivity implements StepsQueryCallback {
    /**
     * Indexed from Sunday, matching the week start computed in refreshWeek.
     */
    public static final int[] DAY_NAMES = {R.string.sun, R.string.mon, R.string.tus, R.string.wed,
            R.string.thu, R.string.fri, R.string.sat};
    /**
     * Shared with the week picker, which reads the year's week count from it.
     */
    public Calendar calendar = Calendar.getInstance();
    public int selectedWeek;
    public TextView tvWeek;
    public DailyView dvSteps, dvSleep;
    public SleepStateAnalyzer stats = new SleepStateAnalyzer();

    @Override
    public int getLayoutId() {
        return R.layout.activity_weekly;
    }

    @Override
    public void initView() {
        setLightStatusBar(true);
        tvWeek = findViewById(R.id.tv_week);
        dvSteps = findViewById(R.id.dv_steps);
        dvSteps.setIcon(R.mipmap.sport_goal);
        dvSleep = findViewById(R.id.dv_sleep);
        dvSleep.setIcon(R.mipmap.sleep_goal);
        // WEEK_OF_YEAR follows the locale's week rules. Here it only seeds the picker's starting
        // value.
        selectedWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        refreshWeek(calendar);
    }

    // android:onClick of tv_week
    public void onPickWeek(View view) {
        NumberPicker picker = new NumberPicker(this);
        // This is the week count of the year in calendar, 52 or 53 depending on the year and the
        // locale.
        picker.setMaxValue(calendar.getActualMaximum(Calendar.WEEK_OF_YEAR));
        picker.setMinValue(1);
        picker.setValue(selectedWeek);
        new AlertDialog.Builder(this).setTitle(R.string.week_report).setView(picker)
                .setPositiveButton(R.string.ok, new WeekPickerListener(this, picker, calendar, selectedWeek))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // android:onClick of v_back
    public void onBack(View view) {
        finish();
    }

    /**
     * Shows the first and last day of the week that holds the given day, that week's sleep, and
     * starts the query of its steps.
     */
    public void refreshWeek(Calendar day) {
        // Cloned so the caller's calendar is not moved.
        Calendar start = (Calendar) day.clone();
        // the week starts on Sunday, as the step query and the sleep rows take it
        start.add(Calendar.DATE, 1 - start.get(Calendar.DAY_OF_WEEK));
        // The start keeps the time of day of the given day; only the date moves.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        // Follows the default locale. The day rows below use fixed English digits instead.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        tvWeek.setText(format.format(start.getTime()) + " ~ " + format.format(end.getTime()));

        // one row a day, the same in both cards
        StringBuilder days = new StringBuilder();
        Calendar cal = (Calendar) start.clone();
        for (int i = 0; i < 7; i++) {
            days.append(i == 0 ? "" : "\n").append(getString(DAY_NAMES[i]))
                    .append(String.format(Locale.ENGLISH, " %02d.%02d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)));
            cal.add(Calendar.DATE, 1);
        }
        ((TextView) dvSteps.findViewById(R.id.tv_days)).setText(days);
        ((TextView) dvSleep.findViewById(R.id.tv_days)).setText(days);

        // The query starts at start's time of day, not at midnight. Its result arrives in
        // onStepsLoaded.
        new StepsQueryTask(this).startQuery(start.getTimeInMillis(), 1, UserData.getDataAddress());
        // Sleep is read here, separately from the step query.
        showSleep(start);
    }

    /**
     * Seven day totals, Sunday to Saturday, each against the step goal.
     */
    @Override
    public void onStepsLoaded(List<Object> list) {
        int target = UserData.getTargetSteps();
        int total = 0;
        StringBuilder values = new StringBuilder();
        // Rows follow the list order. They line up with the day names only when the query returns
        // seven entries, Sunday first.
        for (int i = 0; i < list.size(); i++) {
            int steps = ((StateModel) list.get(i)).getSteps();
            total += steps;
            values.append(i == 0 ? "" : "\n").append(steps).append(" / ").append(target);
        }
        ((TextView) dvSteps.findViewById(R.id.tv_values)).setText(values);
        ((TextView) dvSteps.findViewById(R.id.tv_total)).setText(getString(R.string.total_steps) + " " + total + getString(R.string.step));
    }

    /**
     * Each day's night as the sleep week page sums it: deep and light minutes, and the week's
     * totals.
     */
    public void showSleep(Calendar start) {
        Calendar cal = (Calendar) start.clone();
        int totalSleep = 0, totalDeep = 0, totalLight = 0, totalAwake = 0;
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Calendar months count from 0, so the month is passed 1-based. stats is reused, so
            // each day's values are read before the next query overwrites them.
            stats.querySleepStates(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), UserData.getDataAddress());
            // A night's sleep is deep plus light; awake time is only summed for the week.
            int sleep = stats.deepSleep + stats.lightSleep;
            totalSleep += sleep;
            totalDeep += stats.deepSleep;
            totalLight += stats.lightSleep;
            totalAwake += stats.awakeTime;
            values.append(i == 0 ? "" : "\n").append(SleepFragment.formatMinutes(sleep));
            cal.add(Calendar.DATE, 1);
        }
        ((TextView) dvSleep.findViewById(R.id.tv_values)).setText(values);
        ((TextView) dvSleep.findViewById(R.id.tv_total)).setText(getString(R.string.sleep_total) + " " + SleepFragment.formatMinutes(totalSleep)
                + "\n" + getString(R.string.sleep_deep) + " " + SleepFragment.formatMinutes(totalDeep)
                + "\n" + getString(R.string.sleep_light) + " " + SleepFragment.formatMinutes(totalLight)
                + "\n" + getString(R.string.sleep_awake) + " " + totalAwake);
    }
}
