/*
 * Creates one calendar event. Its fields hold a start and end time, an all-day switch and a
 * reminder choice, which the user edits through picker dialogs; on save the event goes into the
 * device calendar provider. The binder routes every click to OnClick, which branches on the view
 * id. The dialogs report back through listener classes that receive this fragment. initView sets
 * startTime and endTime, which are 0 until it runs; saving reports the start date to the callback,
 * may broadcast a calendar-clear action, and closes the fragment container.
 */
package com.quadeTec.SensFit.discover;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.base.BasePicker;
import com.quadeTec.SensFit.localdata.UserData;

import app.base.BaseFragment;
import app.ble.BleManager;
import app.ble.DeviceFeatures;
import app.ui.calendar.AllDayCheckListener;
import app.ui.calendar.CalendarAccountHelper;
import app.ui.calendar.CustomNotifyListener;
import app.ui.calendar.DateSetListener;
import app.ui.calendar.DialogDismissListener;
import app.ui.calendar.DismissAlertListener;
import app.ui.calendar.DismissDialogListener;
import app.ui.calendar.DismissDialogListener2;
import app.ui.calendar.EndAllDayConfirmListener;
import app.ui.calendar.EndDismissAllDayListener;
import app.ui.calendar.EventEndTimeListener;
import app.ui.calendar.MonthPickerListener;
import app.ui.calendar.MonthZeroBasedPickerListener;
import app.ui.calendar.NotifyNoneListener;
import app.ui.calendar.NotifyTimeOptionListener;
import app.ui.calendar.RelativeDateSetListener;
import app.ui.calendar.StartTimeOptionListener;
import app.ui.calendar.YearPickerListener;
import app.ui.calendar.YearPickerListener2;
import app.common.text.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The host must be a MainActivity, since saving and the back view both cast getActivity() to it.
 */
public class AddCalendarEventFragment extends BaseFragment {

    @BindView
    public TextView tvStart;
    @BindView
    public TextView tvEnd;
    @BindView
    public EditText etTitle;
    @BindView
    public LinearLayout llEventTime;
    @BindView
    public SwitchCompat scAll;
    @BindView
    public TextView tvNotifyTime;
    @BindView
    public ImageView ivSave;
    /**
     * Formats the texts in tvStart and tvEnd; initView writes the first values with it.
     */
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EE", Locale.getDefault());
    /**
     * Selected reminder option. The notify dialog gives v_start_time the black circle for 1,
     * v_notify the black circle for 0, and leaves both gray for any other value.
     */
    public int notifyOption = 1;
    /**
     * Minutes before start for the reminder row written on save. A value of -1 makes save insert
     * no reminder, while the default 0 gives a reminder at the start time.
     */
    public int notifyMinutes = 0;
    /**
     * Event bounds in epoch milliseconds. The timed pickers start from them, and save checks,
     * stores and reports them.
     */
    public long startTime;
    public long endTime;
    public EventCallback callback;

    /**
     * The callback may be null; save then skips the date report.
     */
    public AddCalendarEventFragment(EventCallback callback) {
        this.callback = callback;
    }

    /**
     * Handles every bound view. tv_start and tv_end open a picker dialog, iv_right validates and
     * saves, v_back closes without saving, and rl_add_event_notify opens the reminder dialog.
     */
    @OnClick
    public void OnClick(View v) {
        if (v.getId() == R.id.tv_start) {
            // With the all-day switch on, the event_time pickers hold a date only: np_date the
            // year, np_hour the month 1–12 and np_minute the day of month, whatever their ids say.
            if (scAll.isChecked()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.event_time, null, false);
                BasePicker npDate = view.findViewById(R.id.np_date);
                BasePicker npHour = view.findViewById(R.id.np_hour);
                BasePicker npMinute = view.findViewById(R.id.np_minute);
                Calendar calendar = Calendar.getInstance();
                AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
                dialog.show();
                npDate.setMaxValue(2081);
                npDate.setMinValue(2021);
                npHour.setMaxValue(12);
                npHour.setMinValue(1);
                npMinute.setMinValue(1);
                // The day range covers the current month only, e.g. 1–30 in a 30-day month.
                npMinute.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                npDate.setValue(calendar.get(Calendar.YEAR));

                // Initial values come from today, not from startTime. Calendar.MONTH is 0-based,
                // so +1 shows e.g. March as 3.
                npHour.setValue(calendar.get(Calendar.MONTH) + 1);
                npMinute.setValue(calendar.get(Calendar.DAY_OF_MONTH));
                // Confirm hands the three pickers and the dialog to DateSetListener with this
                // fragment; cancel only receives the dialog.
                view.findViewById(R.id.tv_positive).setOnClickListener(new DateSetListener(this, npDate, npHour, npMinute, dialog));
                view.findViewById(R.id.tv_negative).setOnClickListener(new DialogDismissListener(dialog));


                // Year and month changes pass the shared calendar and the day picker to these
                // listeners.
                npDate.setOnValueChangedListener(new YearPickerListener2(calendar, npMinute));
                npHour.setOnValueChangedListener(new MonthZeroBasedPickerListener(calendar, npMinute));

            } else {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.event_time, null, false);
                BasePicker npDate = view.findViewById(R.id.np_date);
                BasePicker npHour = view.findViewById(R.id.np_hour);
                BasePicker npMinute = view.findViewById(R.id.np_minute);
                // In timed mode, np_date indexes the 100 labels from buildDateOptions, starting at
                // today, and the hour and minute pickers show plain numbers.
                String[] dates = buildDateOptions();
                String[] hours = new String[24];
                String[] minutes = new String[60];
                // One loop fills both label arrays. The i < 24 guard limits hour writes, so e.g. i
                // = 30 only sets minutes[30].
                for (int i = 0; i < 60; i++) {
                    if (i < 24) hours[i] = i + "";
                    minutes[i] = i + "";
                }
                npDate.setDisplayedValues(dates);
                npHour.setDisplayedValues(hours);
                npMinute.setDisplayedValues(minutes);
                Calendar calendar = Calendar.getInstance();
                // Unlike the all-day branch, the timed picker starts from the current startTime.
                calendar.setTimeInMillis(startTime);
                npDate.setMaxValue(dates.length - 1);
                npDate.setMinValue(0);
                npHour.setMaxValue(23);
                npHour.setMinValue(0);
                npMinute.setMaxValue(59);
                npMinute.setMinValue(0);
                npDate.setNumberPickerDividerColor(R.color.transparent);
                npHour.setNumberPickerDividerColor(R.color.transparent);
                npMinute.setNumberPickerDividerColor(R.color.transparent);
                // indexOfDate returns 0 when startTime's month and day are not among the labels,
                // and the picker then shows today.
                npDate.setValue(indexOfDate(calendar, dates));
                npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
                npMinute.setValue(calendar.get(Calendar.MINUTE));
                AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
                dialog.show();
                view.findViewById(R.id.tv_positive).setOnClickListener(new RelativeDateSetListener(this, npDate, npHour, npMinute, dialog));
                view.findViewById(R.id.tv_negative).setOnClickListener(new DismissDialogListener2(dialog));
            }
        } else if (v.getId() == R.id.tv_end) {
            // This is the end-time counterpart of the branch above, with its own listeners. Its
            // all-day picker again starts at today rather than at endTime.
            if (scAll.isChecked()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.event_time, null, false);
                BasePicker npDate = view.findViewById(R.id.np_date);
                BasePicker npHour = view.findViewById(R.id.np_hour);
                BasePicker npMinute = view.findViewById(R.id.np_minute);
                Calendar calendar = Calendar.getInstance();
                AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
                dialog.show();
                npDate.setMaxValue(2081);
                npDate.setMinValue(2021);
                npHour.setMaxValue(12);
                npHour.setMinValue(1);
                npMinute.setMinValue(1);
                npMinute.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                npDate.setValue(calendar.get(Calendar.YEAR));

                npHour.setValue(calendar.get(Calendar.MONTH) + 1);
                npMinute.setValue(calendar.get(Calendar.DAY_OF_MONTH));
                view.findViewById(R.id.tv_positive).setOnClickListener(new EndAllDayConfirmListener(this, npDate, npHour, npMinute, dialog));
                view.findViewById(R.id.tv_negative).setOnClickListener(new EndDismissAllDayListener(dialog));

                // Here year and month changes go to YearPickerListener and MonthPickerListener,
                // with the same calendar and day-picker arguments as in the start branch.
                npDate.setOnValueChangedListener(new YearPickerListener(calendar, npMinute));
                npHour.setOnValueChangedListener(new MonthPickerListener(calendar, npMinute));
            } else {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.event_time, null, false);
                BasePicker npDate = view.findViewById(R.id.np_date);
                BasePicker npHour = view.findViewById(R.id.np_hour);
                BasePicker npMinute = view.findViewById(R.id.np_minute);
                String[] dates = buildDateOptions();
                String[] hours = new String[24];
                String[] minutes = new String[60];
                for (int i = 0; i < 60; i++) {
                    if (i < 24) hours[i] = i + "";
                    minutes[i] = i + "";
                }
                npDate.setDisplayedValues(dates);
                npHour.setDisplayedValues(hours);
                npMinute.setDisplayedValues(minutes);
                Calendar calendar = Calendar.getInstance();
                // The timed end picker starts from endTime, which initView sets one hour after
                // startTime.
                calendar.setTimeInMillis(endTime);
                npDate.setMaxValue(dates.length - 1);
                npDate.setMinValue(0);
                npHour.setMaxValue(23);
                npHour.setMinValue(0);
                npMinute.setMaxValue(59);
                npMinute.setMinValue(0);
                npDate.setNumberPickerDividerColor(R.color.transparent);
                npHour.setNumberPickerDividerColor(R.color.transparent);
                npMinute.setNumberPickerDividerColor(R.color.transparent);
                npDate.setValue(indexOfDate(calendar, dates));
                npHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
                npMinute.setValue(calendar.get(Calendar.MINUTE));
                AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
                dialog.show();
                view.findViewById(R.id.tv_positive).setOnClickListener(new EventEndTimeListener(this, npDate, npHour, npMinute, dialog));
                view.findViewById(R.id.tv_negative).setOnClickListener(new DismissAlertListener(dialog));
            }

        } else if (v.getId() == R.id.iv_right) {
            // Save is refused only when the end is strictly before the start; equal times pass. On
            // refusal nothing is written and the screen stays open.
            if (endTime < startTime) {
                Toast.makeText(getContext(), R.string.end_time_error, Toast.LENGTH_LONG).show();
                return;
            }
            Context context = getContext();
            String title = etTitle.getText().toString();
            long start = startTime;
            long end = endTime;
            int minutes = notifyMinutes;
            // The switch state becomes 1 or 0 for the provider's allDay column.
            int allDay = scAll.isChecked() ? 1 : 0;
            // Without a context the provider is skipped, but the date report and closing steps
            // after this block still run.
            if (context == null) {
                Log.d("CalendarReminderUtils", "addCalendarEvent");
            } else {
                // A negative id means no calendar account was found. The block below then tries to
                // create one and looks the id up again.
                int calendarId = CalendarAccountHelper.getCalendarAccountId(context);
                if (calendarId < 0) {
                    // No calendar account yet: create a local one through the sync adapter
                    TimeZone timeZone = TimeZone.getDefault();
                    ContentValues accountValues = new ContentValues();
                    accountValues.put("name", "SensFit");
                    accountValues.put("account_name", "calendar@app.example");
                    accountValues.put("account_type", "com.android.SensFit");
                    accountValues.put("calendar_displayName", "SensFit");
                    accountValues.put("visible", 1);
                    accountValues.put("calendar_color", -16776961);
                    accountValues.put("calendar_access_level", 700);
                    accountValues.put("sync_events", 1);
                    accountValues.put("calendar_timezone", timeZone.getID());
                    accountValues.put("ownerAccount", "calendar@app.example");
                    accountValues.put("canOrganizerRespond", 0);
                    // Calendar rows are inserted as a sync adapter, so the URI carries
                    // caller_is_syncadapter with the same account name and type as the row values.
                    Uri accountUri = Uri.parse("content://com.android.calendar/calendars").buildUpon()
                            .appendQueryParameter("caller_is_syncadapter", "true")
                            .appendQueryParameter("account_name", "calendar@app.example")
                            .appendQueryParameter("account_type", "com.android.SensFit").build();
                    Uri insertedAccount = context.getContentResolver().insert(accountUri, accountValues);
                    // A null insert result counts as -1. On success the id is fetched again
                    // through the helper rather than taken from the returned URI.
                    if ((insertedAccount == null ? -1L : ContentUris.parseId(insertedAccount)) >= 0L) {
                        calendarId = CalendarAccountHelper.getCalendarAccountId(context);
                    } else {
                        calendarId = -1;
                    }
                }
                // If creating the account also failed, the event is only logged and nothing is
                // inserted.
                if (calendarId < 0) {
                    Log.d("CalendarReminderUtils", "checkAndAddCalendarAccount error");
                } else {
                    // dtstart and dtend are the same millisecond values, read back through a
                    // Calendar. hasAlarm is always set to 1.
                    Calendar eventCalendar = Calendar.getInstance();
                    eventCalendar.setTimeInMillis(start);
                    long dtStart = eventCalendar.getTime().getTime();
                    eventCalendar.setTimeInMillis(end);
                    long dtEnd = eventCalendar.getTime().getTime();
                    ContentValues eventValues = new ContentValues();
                    eventValues.put("title", title);
                    eventValues.put("description", (String) null);
                    eventValues.put("calendar_id", calendarId);
                    eventValues.put("dtstart", dtStart);
                    eventValues.put("dtend", dtEnd);
                    eventValues.put("allDay", allDay);
                    eventValues.put("hasAlarm", 1);
                    eventValues.put("eventTimezone", TimeZone.getDefault().getID());
                    Uri eventUri = context.getContentResolver()
                            .insert(Uri.parse("content://com.android.calendar/events"), eventValues);
                    // The reminder needs the event row's id, parsed from the last segment of the
                    // returned URI.
                    if (eventUri == null) {
                        Log.d("CalendarReminderUtils", " add calender event failed");
                    } else if (minutes != -1) {
                        ContentValues reminderValues = new ContentValues();
                        reminderValues.put("event_id", ContentUris.parseId(eventUri));
                        reminderValues.put("minutes", minutes);
                        reminderValues.put("method", 1);
                        if (context.getContentResolver()
                                .insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues) == null) {
                            Log.d("CalendarReminderUtils", " add calender event notify failed");
                        }
                    }
                }
            }
            // The callback gets the start date with a 1-based month, e.g. a start in March gives
            // (year, 3, day). It runs even when the provider writes failed.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            if (callback != null) callback.onEventAdded(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            // The broadcast is sent only when the device reports calendar support, BLE is
            // connected and the user setting is on; all three must hold.
            if (DeviceFeatures.hasCalendar() && BleManager.isConnected() && UserData.getCalendarNotify()) {
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_CLEAR_CALENDAR");
                getContext().sendBroadcast(intent);
            }
            // The cast assumes a MainActivity host, and the activity is captured for the delayed
            // close below.
            MainActivity activity = (MainActivity) getActivity();
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // This is the root view height minus the visible frame, e.g. 2000 − 1200 = 800. A gap
            // of 100 px or more is treated as the soft keyboard being open.
            int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
            if (heightDiff >= 100) {
                // With the keyboard up, the container is hidden 500 ms later on the main looper,
                // so the keyboard hide requested below is issued first.
                new Handler(Looper.getMainLooper()).postDelayed(() -> activity.hideFragmentContainer(), 500);
            } else activity.hideFragmentContainer();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        } else if (v.getId() == R.id.v_back) {
            ((MainActivity) getActivity()).hideFragmentContainer();
        } else if (v.getId() == R.id.rl_add_event_notify) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_notify_time, null, false);
            // Values are snapshotted before the dialog opens and passed to the tv_negative
            // listener. The option listeners receive this fragment and may change the fields while
            // the dialog is up.
            int curNotifyTime = notifyOption;
            int curMinutes = notifyMinutes;
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
            dialog.show();
            View vNotifyChecked = view.findViewById(R.id.v_notify);
            View vStartTimeChecked = view.findViewById(R.id.v_start_time);
            // The initial marks follow notifyOption, using the same drawables the option rows work
            // with.
            if (notifyOption == 0) {
                vNotifyChecked.setBackground(getResources().getDrawable(R.drawable.ic_uncheck_circle_black_24dp));
                vStartTimeChecked.setBackground(getResources().getDrawable(R.drawable.ic_gray_circle));
            } else if (notifyOption == 1) {
                vStartTimeChecked.setBackground(getResources().getDrawable(R.drawable.ic_uncheck_circle_black_24dp));
                vNotifyChecked.setBackground(getResources().getDrawable(R.drawable.ic_gray_circle));
            } else {
                vStartTimeChecked.setBackground(getResources().getDrawable(R.drawable.ic_gray_circle));
                vNotifyChecked.setBackground(getResources().getDrawable(R.drawable.ic_gray_circle));
            }
            // Each option listener receives both mark views, its own first.
            view.findViewById(R.id.rl_unnotify).setOnClickListener(new NotifyNoneListener(this, vNotifyChecked, vStartTimeChecked));
            view.findViewById(R.id.rl_start_time).setOnClickListener(new StartTimeOptionListener(this, vStartTimeChecked, vNotifyChecked));
            // The custom row receives the dialog instead of the mark views.
            view.findViewById(R.id.rl_custom).setOnClickListener(new CustomNotifyListener(this, dialog));
            view.findViewById(R.id.tv_positive).setOnClickListener(new DismissDialogListener(dialog));
            // Here tv_positive only dismisses, while tv_negative gets NotifyTimeOptionListener
            // with the snapshot.
            view.findViewById(R.id.tv_negative).setOnClickListener(new NotifyTimeOptionListener(this, dialog, curNotifyTime, curMinutes));
        }
    }

    /**
     * Builds the same label as buildDateOptions for the calendar's month and day and returns its
     * index. The year is not compared, and no match returns 0, the first label (today).
     */
    public final int indexOfDate(Calendar calendar, String[] dates) {
        String targetDate = String.format(Locale.ENGLISH, getString(R.string.date_format2), StringUtils.fieldPlus(calendar, Calendar.MONTH, 1), calendar.get(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < dates.length; i++) {
            if (targetDate.equals(dates[i])) return i;
        }
        return 0;
    }

    /**
     * Returns labels for today and the next 99 days. calendar.add rolls over month and year, e.g.
     * starting two days before a month ends, index 2 is the 1st of the next month.
     */
    public final String[] buildDateOptions() {
        Calendar calendar = Calendar.getInstance();
        // The size 100 fixes the timed date picker's range at 0–99 in OnClick.
        final String[] dates = new String[100];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = String.format(Locale.ENGLISH, getString(R.string.date_format2), StringUtils.fieldPlus(calendar, Calendar.MONTH, 1), calendar.get(Calendar.DAY_OF_MONTH));
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    @Override
    public void initView() {
        ivSave.setImageResource(R.drawable.ic_save_black_24dp);
        ivSave.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
        // The default event starts now and ends one hour later (3,600,000 ms).
        endTime = startTime + 3600_000;
        tvStart.setText(dateTimeFormat.format(startTime));
        tvEnd.setText(dateTimeFormat.format(endTime));
        // OnClick reads the switch state on each tv_start or tv_end click to choose the dialog
        // mode; changes also reach AllDayCheckListener with this fragment.
        scAll.setOnCheckedChangeListener(new AllDayCheckListener(this));
    }

    @Override
    public int getViewID() {
        return R.layout.activity_add_calendar_event;
    }

    /**
     * The caller implements this to learn which day gained an event; save passes the month
     * 1-based.
     */
    public abstract static class EventCallback {

        public abstract void onEventAdded(int year, int month, int day);

    }
}
