/*
 * Shows a month grid of days and the selected day's events, and starts calendar actions that need
 * a connected device or calendar permissions. initView attaches eventAdapter to the event list,
 * registers syncReceiver and creates the CalendarAdapter that the grid, backToToday and onResume
 * rely on. showDay points events at the day's list, and eventAdapter reads that field on every
 * call, so the field must be set before the adapter is notified. A sync sets syncPending and
 * broadcasts a clear request; when the finish broadcast arrives, syncReceiver sends an update
 * broadcast only if the flag is still set. The notification label follows notifyEnabled and a
 * stored count of minutes.
 */
package com.quadeTec.SensFit.discover;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import app.common.text.util.StringUtils;

import app.base.BaseFragment;
import app.ble.BleManager;
import app.ble.DeviceFeatures;
import app.ui.calendar.CalendarAdapter;
import app.ui.calendar.CalendarDay;
import app.ui.calendar.CalendarEvent;
import app.ui.calendar.DoNothingClickListener;
import app.ui.calendar.DoNothingValueListener;
import app.ui.calendar.AllDayToggleListener;
import app.ui.calendar.CalendarDismissListener;
import app.ui.calendar.EventDeleteLongClickListener;
import app.ui.calendar.DoNothingItemClickListener;
import app.ui.calendar.CalendarSwipeListener;
import app.ui.calendar.EventAddedCallback;
import app.ui.calendar.NotifyIntervalConfirmListener;
import app.ui.calendar.ClearAllCalendarListener;
import app.ui.calendar.CalendarItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarFragment extends BaseFragment {
    public static final int ZERO_VALUE = 0;
    @BindView
    public TextView tvToday;
    @BindView
    public TextView tvDate;
    @BindView
    public ListView lvView;
    @BindView
    public CalendarGridView gridView;
    @BindView
    public TextView tvNotifyText;
    /**
     * Created in initView, so backToToday and showDay must not run before it; onResume guards with
     * a null check.
     */
    public CalendarAdapter calendarAdapter;
    /**
     * When false, updateNotifyText shows the un-notify label and ignores the stored time.
     */
    public boolean notifyEnabled = false;
    /**
     * Set by the sync button just before the clear broadcast and cleared by syncReceiver on every
     * finish broadcast, so a finish broadcast with no sync started here sends nothing.
     */
    public boolean syncPending = false;
    // set when events were deleted here
    public boolean dataChanged = false;
    public SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    /**
     * Formats event start and end as 24-hour time, so a quarter past nine in the evening shows as
     * 21:15.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public List<CalendarEvent> events;//day变化的时候当天对应的event
    //listView的适配器
    public BaseAdapter eventAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list can be attached in initView before any
            // day has been shown.
            return events == null ? 0 : events.size();
        }

        @Override
        public Object getItem(int i) {
            // Assumes the index is within getCount; events is not null-checked here.
            return events.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell events apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused and a row is inflated only when none is given; with a null
            // parent the item root's layout params are not applied.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_event_item, null, false);
            }
            TextView name = view.findViewById(R.id.tv_calendar_name);
            TextView time = view.findViewById(R.id.tv_calendar_time);
            name.setText(events.get(i).title);
            // All-day events show a fixed label; others show start and end, for example 09:00 -
            // 10:30.
            if (events.get(i).allDay) {
                time.setText(R.string.allday);
            } else {
                time.setText(timeFormat.format(events.get(i).startTime) + " - "
                        + timeFormat.format(events.get(i).endTime));
            }
            return view;
        }
    };
    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards an update request only for a sync started from this screen, then clears the
            // flag whatever its value.
            if(syncPending) {
                StringUtils.sendBroadcast("com.quadeTec.SensFit.ACTION_UPDATE_CALENDAR", getContext());
            }
            syncPending = false;
        }
    };

    @Override
    public int getViewID() {
        return R.layout.fragment_calendar;
    }

    @OnClick
    public void OnClick(View view) {
        // One handler serves five views, chosen by id; the binder attaches it to each of them.
        switch (view.getId()) {
            case R.id.rl_clear_calendar:
                // Clear and sync both check the connection first, then the device's calendar
                // feature, and only then permissions, so each failure gets its own toast.
                if(!BleManager.isConnected()){
                    Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_SHORT).show();
                } else if(!DeviceFeatures.hasCalendar()){
                    Toast.makeText(getContext(), R.string.device_not_support, Toast.LENGTH_SHORT).show();
                } else {
                    // Only write permission is checked here, with no API-level test; when it is
                    // missing the request is made and no dialog opens, so the user must tap again
                    // after granting.
                    if(ContextCompat.checkSelfPermission(getContext(),Manifest.permission.WRITE_CALENDAR)
                            != PackageManager.PERMISSION_GRANTED){
                        Log.i("AAAAA","5");
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_CALENDAR},
                                1336);
                    } else {
                        // Clearing happens in ClearAllCalendarListener only after the user
                        // confirms; the cancel button does nothing.
                        new AlertDialog.Builder(getContext())
                                .setTitle(R.string.clear_calendar)
                                .setPositiveButton(R.string.ok, new ClearAllCalendarListener(this))
                                .setNegativeButton(R.string.cancel, DoNothingClickListener.INSTANCE)
                                .create().show();
                    }
                }
                break;
            case R.id.rl_sync_calendar:
                if(!BleManager.isConnected()){
                    Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_SHORT).show();
                } else if(!DeviceFeatures.hasCalendar()){
                    Toast.makeText(getContext(), R.string.device_not_support, Toast.LENGTH_SHORT).show();
                } else {
                    // From API 23 both read and write permission must be granted at run time;
                    // below that they are granted at install, so the sync starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 先判断有没有权限 ，没有就在这里进行权限的申请
                        if (getContext() != null && (getContext().checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                                || getContext().checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)) {
                            Log.i("AAAAA","4");
                            // The request is made on the activity, so the permission result goes
                            // to the activity's callback, not to this fragment.
                            getActivity().requestPermissions(
                                    new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                                    1336);
                        } else {
                            if (getContext() != null) {
                                // The flag is set before the clear broadcast so that the finish
                                // broadcast that follows makes syncReceiver send the update.
                                syncPending = true;
                                getContext().sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_CLEAR_CALENDAR"));
                                Toast.makeText(getContext(), R.string.syncing, Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        //这个说明系统版本在6.0之下，不需要动态获取权限。
                        if (getContext() != null) {
                            syncPending = true;
                            getContext().sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_CLEAR_CALENDAR"));
                            Toast.makeText(getContext(), R.string.syncing, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case R.id.iv_add_calendar:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 先判断有没有权限 ，没有就在这里进行权限的申请
                    if (getContext() != null && (getContext().checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                            || getContext().checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)) {
                        Log.i("AAAAA", "2");
                        getActivity().requestPermissions(
                                new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                                1336);
                    } else {
                        // EventAddedCallback receives this fragment; the cast assumes the host
                        // activity is MainActivity.
                        AddCalendarEventFragment addFragment = new AddCalendarEventFragment(new EventAddedCallback(this));
                        ((MainActivity)getActivity()).showFragmentContainer(addFragment);
                    }
                } else {
                    //这个说明系统版本在6.0之下，不需要动态获取权限。
                    AddCalendarEventFragment addFragment = new AddCalendarEventFragment(new EventAddedCallback(this));
                    ((MainActivity)getActivity()).showFragmentContainer(addFragment);
                }
                break;
            case R.id.tv_back_today:
                backToToday();
                break;
            case R.id.rl_noity_time:
                // Builds a dialog for the reminder lead time: a count from 1 to 59 and a unit of
                // hour, minute or day.
                final View view1 = LayoutInflater.from(getContext()).inflate(R.layout.calendar_notify_view, null, false);
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view1).create();
                dialog.show();
                NumberPicker npData, npStyle;
                npData = view1.findViewById(R.id.np_data);
                npStyle = view1.findViewById(R.id.np_style);
                // Blocking descendant focus keeps the pickers' text fields from taking focus and
                // opening the keyboard.
                npData.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                npStyle.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                npStyle.setDisplayedValues(new String[]{getString(R.string.hour), getString(R.string.minute), getString(R.string.day_unit)});
                // Picker value v displays the number v+1, so value 0 shows 1 and value 58 shows
                // 59; the max value must stay one less than the array length.
                String[] numbers = new String[59];
                for (int i = 0; i < 59; i++)
                    numbers[i] = "" + (i + 1);
                npData.setDisplayedValues(numbers);
                npData.setMaxValue(58);
                npData.setMinValue(0);
                // The unit picker runs from 0 to 2 over the three labels: 0 is hour, 1 minute, 2
                // day. A range larger than the displayed array is not allowed.
                npStyle.setMinValue(0);
                npStyle.setMaxValue(2);
                npStyle.setOnValueChangedListener(DoNothingValueListener.INSTANCE);
                // The confirm listener gets both pickers, the dialog and this fragment; cancel
                // only dismisses.
                view1.findViewById(R.id.tv_positive).setOnClickListener(new NotifyIntervalConfirmListener(this, npData, npStyle, dialog));
                view1.findViewById(R.id.tv_negative).setOnClickListener(new CalendarDismissListener(dialog));
                // The notify row toggles through AllDayToggleListener, which receives this
                // fragment and the check image.
                final ImageView iv_switch = view1.findViewById(R.id.iv_check);
                ((LinearLayout) view1.findViewById(R.id.ll_notify)).setOnClickListener(new AllDayToggleListener(this, iv_switch));
                break;
        }
    }

    /**
     * Resets the adapter's calendar to now and rebuilds its days, then finds the selected day in
     * the new list; if it is absent, indexOf makes selectedPosition -1. The grid is redrawn before
     * showDay so the label and event list match the selection.
     */
    public final void backToToday() {
        calendarAdapter.calendar = Calendar.getInstance();
        calendarAdapter.refresh();
        calendarAdapter.selectedPosition = calendarAdapter.days.indexOf(calendarAdapter.selectedDay);
        calendarAdapter.notifyDataSetChanged();
        showDay(calendarAdapter.selectedDay);
    }

    /**
     * Month is counted from 0, so day.month 0 prints as 1 in the date label.
     */
    public void showDay(CalendarDay day) {
        events = day.events;
        tvDate.setText("" + day.year + "-" + (day.month + 1) + "-" + day.day);
        if (events == null || events.isEmpty()) {
            lvView.setVisibility(View.GONE);
        } else {
            lvView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lvView.getLayoutParams();
            // Sizes the list at 60 dp per event so every row shows without scrolling; 3 events
            // give 180 dp.
            params.height = (int) (MyApplication.instance.getResources().getDimension(R.dimen.one_dp) * 60 * events.size());
            eventAdapter.notifyDataSetChanged();
        }
        // The back-to-today link is hidden when the shown day is the adapter's selected day,
        // compared by identity.
        if (day == calendarAdapter.selectedDay) {
            tvToday.setVisibility(View.GONE);
        } else {
            tvToday.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The stored time is in minutes and gets the early label as a prefix: 90 shows 1 hour 30
     * minute, 120 shows 2 hour with no minute part, 45 shows 45 minute. A missing preference reads
     * as 0.
     */
    public final void updateNotifyText() {
        if (!notifyEnabled) {
            tvNotifyText.setText(R.string.un_notify);
            return;
        }
        int time = (Integer) UserData.getPreference("calendar_notify_time", 0);
        if (time >= 60) {
            int i = time % 60;
            if (i != 0) {
                tvNotifyText.setText(getString(R.string.ealy) + time / 60 + getString(R.string.hour) + " " + i + getString(R.string.minute));
            } else {
                tvNotifyText.setText(getString(R.string.ealy) + time / 60 + getString(R.string.hour));
            }
        } else {
            tvNotifyText.setText(getString(R.string.ealy) + time + getString(R.string.minute));
        }
    }

    @Override
    public void initView() {
        // Shows the current year and month until showDay writes a full date.
        tvDate.setText(monthFormat.format(new Date()));
        lvView.setAdapter(eventAdapter);
        lvView.setOnItemLongClickListener(new EventDeleteLongClickListener(this));
        lvView.setOnItemClickListener(DoNothingItemClickListener.INSTANCE);
        updateNotifyText();
        IntentFilter intentFilter = new IntentFilter("com.quadeTec.SensFit.ACTION_CLEAR_CLEARDAR_FINISH");
        // Registered here and unregistered in onDestroy.
        getContext().registerReceiver(syncReceiver,intentFilter);
        // The adapter must exist before onResume refreshes it or backToToday runs.
        calendarAdapter = new CalendarAdapter(getContext());
        gridView.setColumnWidth(30);
        // Seven columns, one per weekday.
        gridView.setNumColumns(7);
        gridView.setAdapter(calendarAdapter);
        gridView.setOnItemClickListener(new CalendarItemClickListener(this));
        gridView.setOnTouchListener(new CalendarSwipeListener(gridView));
        // The swipe callback receives this fragment so grid swipes can act on it.
        gridView.setCallback(new CalendarFragmentSwipeCallback(this));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView.
        if(getContext() != null){
            getContext().unregisterReceiver(syncReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the work while the fragment is detached or before initView has created the
        // adapter.
        if(getActivity() != null && calendarAdapter != null) {
            // Without read permission the refresh is skipped. When the write-permission rationale
            // is not to be shown, or below API 23, nothing is requested; otherwise write
            // permission is requested.
            if(ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED){
                Log.i("AAAAA","3");
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        !getActivity().shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR) : true)) {
                    Log.i("AAAAA","3.1");

                }else{
                    Log.i("AAAAA","3.2");
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_CALENDAR},
                            1336);
                }
                return;
            }
            calendarAdapter.refresh();
            // A position of -1 means no day in the grid is selected, so the view resets to today.
            if (calendarAdapter.selectedPosition == -1) {
                backToToday();
            }
        }
    }
}
