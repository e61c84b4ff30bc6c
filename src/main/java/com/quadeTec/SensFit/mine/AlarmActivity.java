/*
 * Lists stored alarms and lets the user add, edit, delete and ask the band to report its alarms.
 * initView loads every AlarmModel record, marks past one-time alarms closed and attaches the
 * adapter. The adapter renders each row from the alarms list and reads editMode to decide whether
 * selection checks show. Adding starts AddAlarmActivity with request code 4, and onActivityResult
 * merges the results of codes 4 and 3 into the list and the database. Changes set dataChanged, and
 * the smart-alarm broadcast is sent both from onActivityResult and again from onDestroy.
 */
package com.quadeTec.SensFit.mine;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.AlarmModel;

import app.base.BaseActivity;
import app.base.ItemViewHolder;
import app.ble.DeviceFeatures;
import app.mine.listeners.AlarmItemClickListener;
import app.mine.listeners.AlarmSelectListener;
import app.mine.listeners.AlarmSwitchListener;

import java.util.ArrayList;
import java.util.List;

public class AlarmActivity extends BaseActivity {
    @BindView(R.id.rv_alarm_view)
    public RecyclerView alarmView;
    @BindView(R.id.tv_empty_alarm)
    public TextView tvEmptyAlarm;
    @BindView(R.id.tv_alarm_edit)
    public TextView tvAlarmEdit;
    @BindView(R.id.tv_add_alarm)
    public TextView tvAddAlarm;

    /**
     * Backs the adapter. It is filled from the database in initView, and new alarms are appended
     * to it.
     */
    public List<AlarmModel> alarms = new ArrayList<>();
    /**
     * The index of the alarm that a request-code-3 result overwrites; it is bounds-checked before
     * use.
     */
    public int editPosition = 0;

    /**
     * When true, rows show their check view, and the next tap on the edit button deletes the
     * selected alarms.
     */
    public boolean editMode;
    /**
     * Rows in edit mode register an AlarmSelectListener on their check view. The list is cleared
     * whenever edit mode starts.
     */
    public List<AlarmModel> selectedAlarms = new ArrayList<>();
    /**
     * Index 0 is Sunday through 6 for Saturday, matching the day numbers stored in repeat_time.
     */
    public String[] weekNames;

    /**
     * Set whenever an alarm is added, edited or deleted. onDestroy uses it to send one more
     * smart-alarm broadcast.
     */
    public boolean dataChanged = false;

    /**
     * One handler for four views, chosen by view id.
     */
    @OnClick
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_alarm:
                // The cap is 5 alarms with extended alarm support and 3 without. For example, with
                // 3 alarms and no support, the handler shows a toast and returns without opening
                // the add screen.
                if (DeviceFeatures.supportsExtendedAlarms()) {
                    if (alarms.size() >= 5) {
                        Toast.makeText(this, R.string.alarm_count_max, Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    if (alarms.size() >= 3) {
                        Toast.makeText(this, R.string.alarm_count_max, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                Intent intent = new Intent(this, AddAlarmActivity.class);
                // Request code 4 matches the add branch in onActivityResult.
                startActivityForResult(intent, 4);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_alarm_edit:
                // The first tap enters selection mode and relabels the button as delete. The
                // second tap deletes the selection and returns to normal mode.
                if (!editMode) {
                    editMode = true;
                    selectedAlarms.clear();
                    tvAlarmEdit.setText(R.string.delete);
                    tvAddAlarm.setVisibility(View.GONE);
                } else {
                    editMode = false;
                    tvAlarmEdit.setText(R.string.edit);
                    // The loop walks selectedAlarms, not alarms, so removing from alarms inside it
                    // does not disturb the iteration.
                    for (AlarmModel alarm : selectedAlarms) {
                        alarm.delete();
                        alarms.remove(alarm);
                        dataChanged = true;
                    }
                    tvAddAlarm.setVisibility(View.VISIBLE);
                }
                // Rebinding is needed so rows show or hide their check views to match the new
                // mode.
                adapter.notifyDataSetChanged();
                tvEmptyAlarm.setText(alarms.isEmpty() ? getResources().getString(R.string.empty_alarm) : "");
                // The edit button is hidden once the list is empty, so edit mode cannot be entered
                // with nothing to select.
                tvAlarmEdit.setVisibility(alarms.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_alarm_sync:
                sendBroadcast(new Intent("com.sensfit.action.read_alarm"));
                Toast.makeText(this, "正在读取手环闹钟", Toast.LENGTH_LONG).show();
                break;
        }
    }

    public AlarmAdapter adapter = new AlarmAdapter();

    /**
     * The alarm list's adapter; the row listeners reach the screen through activity.
     */
    public class AlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Listeners receive the adapter, and this field gives them the activity's state.
         */
        public final AlarmActivity activity = AlarmActivity.this;

        @Override
        public int getItemCount() {
            return alarms.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AlarmModel alarm = alarms.get(position);
            TextView tv_des = holder.itemView.findViewById(R.id.tv_des);
            TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
            TextView tv_status = holder.itemView.findViewById(R.id.tv_status);
            SwitchCompat sb_notify = holder.itemView.findViewById(R.id.sb_notify);
            View vCheck = holder.itemView.findViewById(R.id.v_check);
            // An alarm counts as on unless its status equals "close", ignoring case.
            boolean status = !alarm.getStatus().toLowerCase().equals("close");
            if (editMode) {
                vCheck.setVisibility(View.VISIBLE);
                vCheck.setOnClickListener(new AlarmSelectListener(this, alarm,vCheck));
            } else {
                vCheck.setVisibility(View.GONE);
            }
            // The old listener is removed before setChecked. Otherwise the programmatic change
            // would fire a recycled row's previous AlarmSwitchListener with the wrong alarm.
            sb_notify.setOnCheckedChangeListener(null);
            sb_notify.setChecked(status);
            if (DeviceFeatures.supportsExtendedAlarms()) {
                tv_des.setText(alarm.getName());
            } else {
                tv_des.setText("");
            }
            // Hour and minutes are zero-padded to two digits, so hour 7 and minutes 5 show as
            // "07:05".
            int hour = Integer.parseInt(alarm.getHour());
            int minutes = Integer.parseInt(alarm.getMinutes());
            tv_time.setText(new StringBuilder()
                    .append(new StringBuilder().append(hour < 10 ? "0" + hour : hour + "").toString())
                    .append(":")
                    .append(new StringBuilder().append(minutes < 10 ? "0" + minutes : minutes + "").toString())
                    .toString());

            // repeat_time holds day numbers 0 to 6 separated by ";". An empty or null value means
            // a one-time alarm.
            if (alarm.getRepeat_time() == null || alarm.getRepeat_time().length() == 0) {
                tv_status.setText(getString(R.string.alarm_once));
            } else {
                // A length of 13 means all seven days: 7 digits plus 6 separators, as in
                // "0;1;2;3;4;5;6".
                if (alarm.getRepeat_time().length() == 13) {
                    tv_status.setText(getString(R.string.everyday));
                } else if (alarm.getRepeat_time().equals("1;2;3;4;5")) {
                    tv_status.setText(getString(R.string.working_day));
                } else if (alarm.getRepeat_time().contains("0;6")) {
                    tv_status.setText(getString(R.string.weekend));
                } else {
                    // Each day number becomes its name with a leading separator: "1;3" builds
                    // "、Mon、Wed", and the first separator is then dropped.
                    String[] days = alarm.getRepeat_time().split(";");
                    String title = "";
                    for (String day : days) {
                        if (getResources().getConfiguration().locale.getCountry().equals("RU")) {
                            title = title + "." + weekNames[Integer.parseInt(day)];
                        } else {
                            title = title + "、" + weekNames[Integer.parseInt(day)];
                        }
                    }
                    if (title.length() > 0) {
                        if (getResources().getConfiguration().locale.getCountry().equals("RU")) {
                            // replaceFirst takes a regex, and "." matches any character. It
                            // therefore removes the first character, which here is always the
                            // leading separator.
                            title = title.replaceFirst(".", "");
                        } else {
                            title = title.replaceFirst("、", "");
                        }
                    }
                    tv_status.setText(title);
                }
            }
            // The item listener gets the row position, and the switch listener is attached only
            // after the checked state is set.
            holder.itemView.setOnClickListener(new AlarmItemClickListener(this, position));
            sb_notify.setOnCheckedChangeListener(new AlarmSwitchListener(this, alarm));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(AlarmActivity.this).inflate(R.layout.item_alarm, parent, false);
            RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
            return viewHolder;
        }
    }

    /**
     * Both branches act only on result code 0. Code 4 appends a new alarm, and code 3 overwrites
     * the alarm at editPosition.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d("Alarm onActivityResult", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // On 4 add
        if (requestCode == 4 && resultCode == 0) {
            TextView tvEmptyAlarm = findViewById(R.id.tv_empty_alarm);
            tvEmptyAlarm.setVisibility(View.GONE);
            AlarmModel alarm = (AlarmModel) data.getExtras().get("alarm");
            alarms.add(alarm);
            dataChanged = true;
            // alarm_id is set to the current time in milliseconds before saving. initView compares
            // this value with the clock.
            alarm.setAlarm_id(System.currentTimeMillis());
            alarm.save();
        } else if (requestCode == 3 && resultCode == 0) {
            // The bounds check stops a stale editPosition from indexing past the list, for example
            // after deletions.
            if (editPosition < 0 || editPosition >= alarms.size()) {
                return;
            }
            AlarmModel record = (AlarmModel) data.getExtras().get("alarm");
            AlarmModel alarm = alarms.get(editPosition);
            // The stored alarm takes every edited field from the returned record, is forced open,
            // and is updated by its database id. The returned record is also stamped and updated
            // separately.
            record.setStatus("open");
            alarm.setStatus("open");
            alarm.setHour(record.getHour());
            alarm.setMinutes(record.getMinutes());
            alarm.setAlarm_tag(record.getAlarm_tag());
            alarm.setRepeat_time(record.getRepeat_time());
            alarm.setAlarm_id(System.currentTimeMillis());
            alarm.setName(record.getName());
            alarm.update(alarm.getId());
            adapter.notifyDataSetChanged();

            int hour = Integer.parseInt(record.getHour());
            int minute = Integer.parseInt(record.getMinutes());
            record.setAlarm_id(System.currentTimeMillis());
            record.update(record.getId());
            dataChanged = true;
        }

        // A broadcast is sent for any result code 0, whatever the request code, so the device
        // settings are pushed right away.
        if (resultCode == 0) {
            sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SET_SMART_ALARM"));
        }
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before broadcasting, so at most one broadcast goes out per change
        // set.
        if (dataChanged) {
            dataChanged = false;
            sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SET_SMART_ALARM"));
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so the edit button and empty message match the list after
        // returning from another screen.
        tvAlarmEdit.setVisibility(alarms.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmptyAlarm.setText(alarms.isEmpty() ? getResources().getString(R.string.empty_alarm) : "");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // The order starts with Sunday, so each index equals the day number used in repeat_time.
        weekNames = new String[]{getString(R.string.sun), getString(R.string.mon), getString(R.string.tus), getString(R.string.wed), getString(R.string.thu), getString(R.string.fri), getString(R.string.sat)};
        alarmView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        setLightStatusBar(true);

        try {
            // The list is cleared first so a repeated initView does not duplicate records.
            alarms.clear();
            List<AlarmModel> findAll = AlarmModel.findAll(AlarmModel.class);
            long currentTime = System.currentTimeMillis();
            for(int i = 0;i<findAll.size();i++)
            {
                long alarmTime = findAll.get(i).getAlarm_id();
                String dayOfWeek = findAll.get(i).getRepeat_time();
                    //单次闹钟的时间已过，则设置为关闭
                    if (((dayOfWeek == null || dayOfWeek.isEmpty()) && (alarmTime < currentTime))){
                        findAll.get(i).setStatus("close");
                    }
            }
            alarms.addAll(findAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
        alarmView.setAdapter(adapter);
        // Both calls target the tv_empty_alarm id, and the later call sets the final state:
        // visible when the list is empty, gone otherwise.
        tvEmptyAlarm.setVisibility(alarms.size() == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_empty_alarm).setVisibility(alarms.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm;
    }
}
