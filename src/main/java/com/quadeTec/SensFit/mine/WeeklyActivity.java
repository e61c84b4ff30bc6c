package com.quadeTec.SensFit.mine;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.base.BaseActivity;
import app.mine.listeners.WeekPickerListener;

import com.quadeTec.SensFit.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Weekly report: shows the chosen week; tapping the week opens a picker of the weeks of the year.
 */
public class WeeklyActivity extends BaseActivity {
    public Calendar calendar = Calendar.getInstance();
    public int selectedWeek;
    public TextView tvWeek;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weekly;
    }

    @Override
    public void initView() {
        setLightStatusBar(true);
        tvWeek = findViewById(R.id.tv_week);
        selectedWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        refreshWeek(calendar);
    }

    // android:onClick of tv_week
    public void onPickWeek(View view) {
        NumberPicker picker = new NumberPicker(this);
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
     * Shows the first and last day of the week that holds the given day.
     */
    public void refreshWeek(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        tvWeek.setText(format.format(start.getTime()) + " ~ " + format.format(end.getTime()));
    }
}
