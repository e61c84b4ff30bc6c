/*
 * Edits one alarm, either passed in as the "alarm" extra or created fresh, and returns it to the
 * caller. initView fills the time picker, repeat label and name from currentAlarm. The picker
 * listener and the repeat and tag dialogs, through their listeners, update currentAlarm as the
 * user works. Saving copies the typed name into the alarm and finishes with result code 0 and the
 * alarm in the "alarm" extra. Going back finishes with RESULT_OK and no data, so the two outcomes
 * have different result codes.
 */
package com.quadeTec.SensFit.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity;

import app.ble.DeviceFeatures;

import app.mine.listeners.AlarmTagListener;
import app.mine.listeners.RepeatDialogListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.AlarmModel;

public class AddAlarmActivity extends BaseActivity {
    /**
     * Equals the literal result code 0 that is set on save.
     */
    public static final int RESULT_SAVE = 0;
    public AlarmModel currentAlarm;
    @BindView(R.id.timePicker)
    public TimePicker timePicker;
    @BindView(R.id.tv_repeat)
    public TextView tvRepeat;
    @BindView(R.id.tv_tag)
    public TextView tvTag;
    @BindView(R.id.rl_tag)
    public RelativeLayout rlTag;
    @BindView(R.id.et_name)
    public EditText alarmName;
    @BindView(R.id.rl_name)
    public RelativeLayout rlName;

    /**
     * Indexed by the day numbers in the repeat string, from 0 for Sunday through 6 for Saturday.
     */
    public String[] weekdayNames;
    public String[] tagNames;

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Turns the ';'-separated day list into a label. An empty list means once, and all seven days
     * (13 characters, "0;1;2;3;4;5;6") mean every day. The fixed working-day and weekend lists get
     * their own labels. Otherwise each day's name is added after a separator, and the leading
     * separator is then removed; for example, "1;3" gives the Monday and Wednesday names with one
     * separator between them.
     */
    public final String getRepeatText() {
        String repeat = currentAlarm.getRepeat_time();
        if (repeat == null || repeat.length() == 0) {
            return getString(R.string.alarm_once);
        }

        if (repeat.length() == 13) {
            return getString(R.string.everyday);
        }

        if (repeat.equals("1;2;3;4;5")) {
            return getString(R.string.working_day);
        }

        if (repeat.equals("0;6")) {
            return getString(R.string.weekend);
        }

        String[] dayArray = repeat.split(";");
        String result = "";
        for (String day : dayArray) {
            // Russian locales use '.' as the separator; all others use '、'.
            if (getResources().getConfiguration().locale.getCountry().equals("RU")) {
                result = result + "." + weekdayNames[Integer.parseInt(day)];
            } else {
                result = result + "、" + weekdayNames[Integer.parseInt(day)];
            }
        }
        if (result.length() > 0) {
            // drop the leading separator
            if (getResources().getConfiguration().locale.getCountry().equals("RU")) {
                // replaceFirst takes a regex, in which "." matches any one character; here that
                // first character is the leading separator.
                result = result.replaceFirst(".", "");
            } else {
                result = result.replaceFirst("、", "");
            }

        }
        return result;
    }

    @OnClick({R.id.rl_repeat, R.id.rl_tag, R.id.v_back, R.id.iv_right})
    public void OnClick(View view) {
        AlertDialog dialog;
        switch (view.getId()) {
            case R.id.rl_repeat:
                final String[] items = new String[]{getString(R.string.alarm_once), getString(R.string.everyday), getString(R.string.working_day), getString(R.string.custom_alarm)};
                int checked = -1;
                // Picks the preselected dialog row. Any list that does not exactly match one of
                // the first three cases, such as the weekend "0;6", selects the custom row 3.
                switch (currentAlarm.getRepeat_time()) {
                    case "":
                        checked = 0;
                        break;
                    case "0;1;2;3;4;5;6":
                        checked = 1;
                        break;
                    case "1;2;3;4;5":
                        checked = 2;
                        break;
                    default:
                        checked = 3;
                        break;
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                        R.layout.repeat_dialog, items);
                dialog = new AlertDialog.Builder(this)
                        .setSingleChoiceItems(arrayAdapter, checked, new RepeatDialogListener(this))
                        .create();
                dialog.show();
                break;
            case R.id.rl_tag:
                arrayAdapter = new ArrayAdapter<String>(this,
                        R.layout.repeat_dialog, tagNames);
                dialog = new AlertDialog.Builder(this)
                        .setSingleChoiceItems(arrayAdapter, currentAlarm.getAlarm_tag(), new AlarmTagListener(this))
                        .create();
                dialog.show();
                break;
            case R.id.v_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_right:
                currentAlarm.setName(alarmName.getText().toString());
                // An empty name is replaced by the default alarm name string only when the device
                // has the default flag.
                if (DeviceFeatures.hasDefaultFlag() && (currentAlarm.getName() == null || currentAlarm.getName().isEmpty()))
                    currentAlarm.setName(getResources().getString(R.string.alarm_name));
                Intent i = new Intent();
                i.putExtra("alarm", currentAlarm);
                setResult(0, i);
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        setLightStatusBar(true);
        ImageView ivRight = findViewById(R.id.iv_right);
        ivRight.setImageResource(R.drawable.ic_save_black_24dp);
        ivRight.setVisibility(View.VISIBLE);
        // edit the passed alarm, or start a new one at 08:00
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                currentAlarm = (AlarmModel) bundle.get("alarm");
            } else {
                currentAlarm = new AlarmModel();
                currentAlarm.setHour("08");
                currentAlarm.setMinutes("00");
                currentAlarm.setStatus("open");
                // The creation time in milliseconds serves as the new alarm's id.
                long timeStamp = System.currentTimeMillis();
                currentAlarm.setAlarm_id(timeStamp);
                currentAlarm.setRepeat_time("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built before getRepeatText is called below, because that method looks up day names here.
        weekdayNames = new String[]{getString(R.string.sun), getString(R.string.mon),
                getString(R.string.tus), getString(R.string.wed), getString(R.string.thu),
                getString(R.string.fri), getString(R.string.sat)};
        tagNames = new String[]{getString(R.string.alarm_work), getString(R.string.alarm_wakeup), getString(R.string.alarm_sleep)};

        tvRepeat.setText(getRepeatText());

        // add time picker changed listen
        timePicker.setIs24HourView(false);
        // Hour and minutes are stored as strings, so "08" parses to 8.
        timePicker.setCurrentHour(Integer.parseInt(currentAlarm.getHour()));
        timePicker.setCurrentMinute(Integer.parseInt(currentAlarm.getMinutes()));
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Values are stored without zero padding; for example, 7:05 becomes "7" and "5",
                // which the parsing above still reads back.
                currentAlarm.setHour(hourOfDay + "");
                currentAlarm.setMinutes(minute + "");
            }
        });
        alarmName.setText(currentAlarm.getName());
        // The tag row is always hidden; the name row is shown only when the device has the default
        // flag.
        rlTag.setVisibility(View.GONE);
        if (!DeviceFeatures.hasDefaultFlag())
            rlName.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_alarm;
    }
}
