/*
 * Screen for creating or editing one alarm. launch passes an existing AlarmModel as the extra to
 * edit it, or none to add one, and init fills the time picker, name and weekday boxes from that
 * model. Tapping tv_right runs saveAlarm, which cancels any earlier schedule and saves or updates
 * the model with the picker time and repeat days. It then schedules the model through AlarmUtil,
 * broadcasts the change and closes the screen.
 */
package com.quadeTec.SensFit.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import app.common.core.activity.BaseActivity;
import app.common.core.util.AlarmUtil;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.AlarmModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddAlarmActivity extends BaseActivity {


    public ImageView iv_left;
    public LinearLayout ll_back;
    public TextView tv_left;
    public TextView tv_title;
    public TextView tv_right;
    public ImageView iv_righ;
    public TimePicker timePicker;
    public EditText edt_name;
    public TextView tv_repeat;
    public LinearLayout ll_week;

    @Override
    public int getLayoutId() {
        return 2131427356;
    }

    /**
     * Weekday checkboxes in ll_week child order. A box's position in this list, not its child
     * index, is the number stored in repeat_time.
     */
    public List<CheckBox> weekCheckBoxes;
    public AlarmModel alarmModel;

    /**
     * Updated by the time-changed listener, but saveAlarm reads the picker directly instead.
     */
    public int hour;
    public int minute;

    @Override
    public void init() {

        iv_left.setImageResource(R.drawable.back);
        tv_left.setText(getString(R.string.back));
        tv_left.setTextColor(getResources().getColor(R.color.navigation_title));
        tv_title.setText("");
        tv_right.setText(getString(R.string.add));
        tv_right.setTextColor(getResources().getColor(R.color.navigation_title));
        iv_righ.setVisibility(View.VISIBLE);
        timePicker.setIs24HourView(false);

        weekCheckBoxes = new ArrayList<>();
        // Children that are not CheckBoxes are skipped, so the list indices stay contiguous.
        for (int i = 0; i < ll_week.getChildCount(); i++) {
            if (ll_week.getChildAt(i) instanceof CheckBox) {
                CheckBox cb = (CheckBox) ll_week.getChildAt(i);
                weekCheckBoxes.add(cb);
            }
        }

        hour = timePicker.getCurrentHour();
        minute = timePicker.getCurrentMinute();

        alarmModel = (AlarmModel) getIntent().getSerializableExtra("extra");
        if (alarmModel != null) {
            // The stored hour and minutes are strings and must parse as integers, or init throws.
            hour = Integer.parseInt(alarmModel.getHour());
            minute = Integer.parseInt(alarmModel.getMinutes());
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
            edt_name.setText(alarmModel.getName());
            edt_name.setSelection(alarmModel.getName().length());
            // An empty repeat_time leaves every box unchecked. Otherwise each ';'-separated entry
            // must be a valid index: "0;2" checks boxes 0 and 2.
            if (alarmModel.getRepeat_time().length() == 0) {
                for (CheckBox cb : weekCheckBoxes) {
                    cb.setChecked(false);
                }
            } else {
                String split[] = alarmModel.getRepeat_time().split(";");
                for (String s : split) {
                    int index = Integer.parseInt(s);
                    weekCheckBoxes.get(index).setChecked(true);
                }
            }
        }
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int mhour, int mminute) {
                hour = mhour;
                minute = mminute;
            }
        });
    }

    public void onClic(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                saveAlarm();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    /**
     * Builds a ';'-separated list of checked box indices. With boxes 1 and 4 checked, the loop
     * yields ";1;4", and removing the first ';' gives "1;4"; with nothing checked, the result is
     * an empty string.
     */
    public final String getRepeatTime() {
        String result = "";
        for (int i = 0; i < weekCheckBoxes.size(); i++) {
            if (weekCheckBoxes.get(i).isChecked()) {
                result += ";" + i;
            }
        }
        if (result.length() > 0) result = result.replaceFirst(";", "");
        return result;
    }


    /**
     * 保存闹钟
     */
    public final void saveAlarm() {
        // When editing, the old schedule is cancelled under its id, cast to int, before any model
        // field changes.
        if (alarmModel != null) {
            AlarmUtil.cancelAlarm(this, (int) alarmModel.getId());
        }
        int hour_save = timePicker.getCurrentHour();
        int minute_save = timePicker.getCurrentMinute();
        if (alarmModel != null) {
            alarmModel.setName(edt_name.getText().toString().trim());
            alarmModel.setStatus("open");
            alarmModel.setHour(hour_save + "");
            alarmModel.setMinutes(minute_save + "");
            alarmModel.setRepeat_time(getRepeatTime());
            // Every save, new or edited, gets a fresh alarm_id from the current time.
            alarmModel.setAlarm_id(System.currentTimeMillis());
            alarmModel.update(alarmModel.getId());
            AlarmUtil.setAlarm(this, alarmModel);
        } else {
            AlarmModel model = new AlarmModel();
            model.setName(edt_name.getText().toString().trim());
            model.setHour(hour_save + "");
            model.setMinutes(minute_save + "");
            model.setRepeat_time(getRepeatTime());
            model.setStatus("open");
            model.setAlarm_id(System.currentTimeMillis());
            model.save();
            AlarmUtil.setAlarm(this, model);
        }
        // The broadcast goes out only after the model is saved and scheduled, and then the screen
        // closes.
        sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SET_SMART_ALARM"));
        finish();
    }

    /**
     * A null object opens the screen in add mode. Otherwise the model travels as a Serializable
     * under "extra" and is read back in init.
     */
    public static void launch(Context context, AlarmModel object) {
        Intent intent = new Intent(context, AddAlarmActivity.class);
        if (object != null)
            intent.putExtra("extra", object);
        context.startActivity(intent);
    }

}
