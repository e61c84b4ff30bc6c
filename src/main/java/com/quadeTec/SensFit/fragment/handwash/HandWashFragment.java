/*
 * Runs the hand-washing reminder screen: 24 hourly cells that switch on and off when tapped, plus
 * three custom times each paired with a switch and a time-picker dialog. init fills the views from
 * HandWashDataSource's list and stores each hourly model in its cell's tag, so taps change those
 * list entries in place. Any change sets edit, which decides whether leaving asks to save. save
 * writes the whole list back and leaves. init uses the bound views, so the binder must have run
 * first.
 */
package com.quadeTec.SensFit.fragment.handwash;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.kyleduo.switchbutton.SwitchButton;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.HandWashModel;

import app.main.core.fragment.BaseFragment;
import app.main.ui.fragment.handwash.HandWashDataSource;

import java.util.List;
import java.util.Locale;

/**
 * HandWash
 */
public class HandWashFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set by the binder and nulled by its unbind; any method below throws NullPointerException if
     * it runs outside that window.
     */
    public TextView tvTime1;
    public TextView tvTime2;
    public TextView tvTime3;
    public SwitchButton sbTime1;
    public SwitchButton sbTime2;
    public SwitchButton sbTime3;

    public TextView tvAM_12;
    public TextView tvAM_01;
    public TextView tvAM_02;
    public TextView tvAM_03;
    public TextView tvAM_04;
    public TextView tvAM_05;
    public TextView tvAM_06;
    public TextView tvAM_07;
    public TextView tvAM_08;
    public TextView tvAM_09;
    public TextView tvAM_10;
    public TextView tvAM_11;
    public TextView tvPM_12;
    public TextView tvPM_01;
    public TextView tvPM_02;
    public TextView tvPM_03;
    public TextView tvPM_04;
    public TextView tvPM_05;
    public TextView tvPM_06;
    public TextView tvPM_07;
    public TextView tvPM_08;
    public TextView tvPM_09;
    public TextView tvPM_10;
    public TextView tvPM_11;

    public TextView tv_title;
    public TextView tvLeft;
    public ImageView iv_left;
    /**
     * init needs at least 27 entries, or list.get throws IndexOutOfBoundsException; the cells'
     * tags point at these same objects.
     */
    public List<HandWashModel> list;
    /**
     * Any tap on a cell, switch change or confirmed time sets this, and nothing here resets it to
     * false.
     */
    public boolean edit = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_handwash;
    }

    /**
     * Any id besides the back views and save is treated as an hour cell, so a clickable view of
     * another kind would fail the TextView cast or have no model tag.
     */
    public void OnClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_left || viewId == R.id.tv_left) {
            handleBack();
        } else if (viewId == R.id.tv_save) {
            save();
        } else {
            edit = true;
            toggleEnable((TextView) view);
        }
    }

    /**
     * Formats minutes after midnight as HH:MM, e.g. 545 gives 09:05; values are not range-checked,
     * so 1440 shows 24:00.
     */
    public final void setTimeText(TextView target, int value) {
        target.setText(String.format(Locale.ENGLISH, "%02d:%02d", value / 60, value % 60));
    }


    /**
     * When edits exist, OK saves, which also goes back, and Cancel leaves without calling
     * saveData.
     */
    public final void handleBack() {
        if (!edit) {
            goBack();
        } else {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.save_tip)
                    .setPositiveButton(R.string.ok, (dialog, which) -> save())
                    .setNegativeButton(R.string.cancel, (dialog, which) -> goBack())
                    .create()
                    .show();
        }
    }


    @Override
    public void init() {
        // ask for the current hand-wash alarm settings
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_GET_HAND_ALARM");
        // The broadcast is sent and the list is read right after; nothing here waits for a reply.
        getContext().sendBroadcast(intent);
        tv_title.setText(getString(R.string.hand_washing_reminder));
        iv_left.setImageResource(R.drawable.arrow_left_white);
        tvLeft.setText(getString(R.string.back));
        tvLeft.setTextColor(getResources().getColor(R.color.white));
        list = HandWashDataSource.getData();
        // entries 0-23 are the hourly slots, 24-26 the three custom times
        bindItemView(tvAM_12, list.get(0));
        bindItemView(tvAM_01, list.get(1));
        bindItemView(tvAM_02, list.get(2));
        bindItemView(tvAM_03, list.get(3));
        bindItemView(tvAM_04, list.get(4));
        bindItemView(tvAM_05, list.get(5));
        bindItemView(tvAM_06, list.get(6));
        bindItemView(tvAM_07, list.get(7));
        bindItemView(tvAM_08, list.get(8));
        bindItemView(tvAM_09, list.get(9));
        bindItemView(tvAM_10, list.get(10));
        bindItemView(tvAM_11, list.get(11));
        bindItemView(tvPM_12, list.get(12));
        bindItemView(tvPM_01, list.get(13));
        bindItemView(tvPM_02, list.get(14));
        bindItemView(tvPM_03, list.get(15));
        bindItemView(tvPM_04, list.get(16));
        bindItemView(tvPM_05, list.get(17));
        bindItemView(tvPM_06, list.get(18));
        bindItemView(tvPM_07, list.get(19));
        bindItemView(tvPM_08, list.get(20));
        bindItemView(tvPM_09, list.get(21));
        bindItemView(tvPM_10, list.get(22));
        bindItemView(tvPM_11, list.get(23));
        // The switches are set before their listener is attached, so these setChecked calls do not
        // run onCheckedChanged or mark the screen as edited.
        setTimeText(tvTime1, list.get(24).getMinute());
        setTimeText(tvTime2, list.get(25).getMinute());
        setTimeText(tvTime3, list.get(26).getMinute());
        sbTime1.setChecked(list.get(24).getEnable() == 1);
        sbTime2.setChecked(list.get(25).getEnable() == 1);
        sbTime3.setChecked(list.get(26).getEnable() == 1);
        sbTime1.setOnCheckedChangeListener(this);
        sbTime2.setOnCheckedChangeListener(this);
        sbTime3.setOnCheckedChangeListener(this);
    }


    /**
     * Turning a switch on opens the picker, which enables the entry; turning it off only writes
     * enable 0; edit is set either way.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        edit = true;
        if (buttonView == sbTime1) {
            if (isChecked) {
                pickTime(list.get(24), tvTime1);
            } else {
                list.get(24).setEnable(0);
            }
        } else if (buttonView == sbTime2) {
            if (isChecked) {
                pickTime(list.get(25), tvTime2);
            } else {
                list.get(25).setEnable(0);
            }
        } else if (buttonView == sbTime3) {
            if (isChecked) {
                pickTime(list.get(26), tvTime3);
            } else {
                list.get(26).setEnable(0);
            }
        }
    }

    /**
     * The full list is saved, including unchanged entries.
     */
    public final void save() {
        HandWashDataSource.saveData(list);
        goBack();
    }

    /**
     * The tag must be a HandWashModel placed by bindItemView; 0 becomes 1 and any other value
     * becomes 0, e.g. 2 becomes 0.
     */
    public final void toggleEnable(TextView target) {
        HandWashModel model = (HandWashModel) target.getTag();
        model.setEnable(model.getEnable() == 0 ? 1 : 0);
        bindItemView(target, model);
    }

    /**
     * Enable 0 shows the idle background and any other value the main color; the tag is set so
     * that a later tap can find this model.
     */
    public final void bindItemView(TextView target, HandWashModel model) {
        if (model.getEnable() == 0) {
            target.setBackgroundColor(getResources().getColor(R.color.hand_wash_bg));
        } else {
            target.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
        target.setTag(model);
    }

    /**
     * Splits stored minutes, e.g. 605 gives hour 10 and minute 5; setHour takes 0-23 even though
     * the picker shows 12-hour time.
     */
    public final void pickTime(HandWashModel model, TextView showTo) {
        int hour = model.getMinute() / 60;
        int minute = model.getMinute() % 60;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_wash_pickertime, null, false);
        TimePicker timePicker = view.findViewById(R.id.tp_picker);
        timePicker.setIs24HourView(false);
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .create();
        alertDialog.show();
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        view.findViewById(R.id.tv_positive).setOnClickListener(v -> {
            edit = true;
            // Stores minutes after midnight, e.g. 14:30 gives 14*60+30 = 870.
            model.setMinute(timePicker.getHour() * 60 + timePicker.getMinute());
            setTimeText(showTo, model.getMinute());
            alertDialog.dismiss();
        });
        view.findViewById(R.id.tv_negative).setOnClickListener(v -> alertDialog.dismiss());
        // The entry is enabled as soon as the dialog opens, so Cancel keeps it enabled with its
        // previous time.
        model.setEnable(1);
    }
}
