/*
 * Shows settings for a time format, a long-sit reminder and a lift-to-view display, reading and
 * writing their values in UserData and sending broadcast intents when switches change. init runs
 * after the view fields are bound and fills them from stored values, normalising long_sit_time to
 * one of 60, 90 or 120. Row clicks come through onClick and open picker dialogs, while switch
 * changes go through onCheckedChanged. The long-sit picker maps minutes to indexes 0 to 2, and the
 * time-format picker uses index 0 for 12-hour and 1 for 24-hour, matching the stored
 * display_time_format.
 */
package com.quadeTec.SensFit.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.quadeTec.SensFit.R;

import app.main.core.fragment.BaseFragment;
import app.common.core.fragment.LiftArmCheckedListener;
import app.common.core.fragment.LongSitCancelListener;
import app.common.core.fragment.LongSitConfirmListener;
import app.common.core.fragment.LongSitDismissListener;
import app.common.core.fragment.TimeFormatConfirmListener;
import com.quadeTec.SensFit.localdata.UserData;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The view fields are public so the view binder can assign them and null them again; they are null
 * before binding and after unbind.
 */
public class FeaturesFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "FeaturesFragment";
    public ImageView iv_left;
    public RelativeLayout rl_longsit;
    public RelativeLayout rl_timeFormat;
    public SwitchButton sb_liftarm;
    public SwitchButton sb_longit;
    public TextView tvLeft;
    public TextView tv_longsit_time;
    public TextView tv_timeFormat;
    public TextView tv_title;

    public static FeaturesFragment newInstance() {
        FeaturesFragment fragment = new FeaturesFragment();
        return fragment;
    }

    /**
     * Views are looked up on the dialog after builder.show() returns, so they come from the shown
     * dialog rather than from the inflated layout directly.
     */
    public final void showLongSitDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_longsit, null);
        builder.customView(inflate, false);
        MaterialDialog dialog = builder.show();
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.reminder_set));
        NumberPicker numberPicker = dialog.findViewById(R.id.numberpicker);
        numberPicker.setDescendantFocusability(393216);
        // Picker indexes map onto this array: 0 shows "60", 1 shows "90" and 2 shows "120". The
        // confirm listener receives both the array and the picker so it can read the chosen entry.
        final String[] times = {"60", "90", "120"};
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(times.length - 1);
        numberPicker.setDisplayedValues(times);
       // The stored minute value is turned back into an index, for example 90 gives 1. A value
       // outside the three cases has no branch and leaves the picker at its current value.
       int timeStamp =  ((Integer)UserData.get(getContext(),"long_sit_time",60)).intValue();
       switch (timeStamp){
           case 60:
               numberPicker.setValue(0);
               break;
           case 90:
               numberPicker.setValue(1);
               break;
           case 120:
               numberPicker.setValue(2);
               break;
       }


        // Confirm, cancel and dismiss are each handled by a separate listener class built with
        // this fragment.
        tvOk.setOnClickListener(new LongSitConfirmListener(this, dialog, times, numberPicker));
        tvCancel.setOnClickListener(new LongSitCancelListener(this, dialog));
        dialog.setOnDismissListener(new LongSitDismissListener(this));
    }

    /**
     * Reuses the dialog_longsit layout with a different title and two choices; unlike the long-sit
     * dialog, it sets no dismiss listener.
     */
    public final void showTimeFormatDialog2() {
        Log.i(TAG, "showTimeFormatDialog()");
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_longsit, null);
        builder.customView(inflate, false);
        MaterialDialog dialog = builder.show();
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(getString(R.string.setting_24h_clock_title));
        NumberPicker numberPicker = dialog.findViewById(R.id.numberpicker);
        numberPicker.setDescendantFocusability(393216);
        // Only the maximum is set; with NumberPicker's default minimum of 0 the range 0 to 1
        // matches the two displayed strings.
        numberPicker.setMaxValue(1);
        numberPicker.setDisplayedValues(new String[]{getResources().getString(R.string.hour_12), getResources().getString(R.string.hour_24)});
        // The stored display_time_format is used directly as the picker index, which is the same
        // 0-is-12-hour mapping that init uses for tv_timeFormat.
        numberPicker.setValue(((Integer)UserData.get(getContext(),"display_time_format",0)).intValue());
        tvOk.setOnClickListener(new TimeFormatConfirmListener(this, numberPicker, dialog));
        tvCancel.setOnClickListener(new LongSitCancelListener(this, dialog));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_features;
    }

    @Override
    public void init() {
        // When the locale's country is RU, the title is a fixed literal rather than the
        // menu_features string resource.
        if (getResources().getConfiguration().locale.getCountry().equals("RU")) {
            tv_title.setText("Функции");
        } else {
            tv_title.setText(getString(R.string.menu_features));
        }
        iv_left.setImageResource(R.drawable.back);
        tvLeft.setText(getString(R.string.back));
        tvLeft.setTextColor(getResources().getColor(R.color.navigation_title));

        //set timeFormat text
        tv_timeFormat.setText(((Integer) UserData.get(getContext(), "display_time_format", Integer.valueOf(0))).intValue() == 0 ? getResources().getString(R.string.hour_12): getResources().getString(R.string.hour_24));
        //set longit UI
        int stamp = (Integer) UserData.get(getContext(), "long_sit_time", 60);
        // Any stored value other than 60, 90 or 120 is reset to 60. The label below re-reads the
        // key, so it shows the corrected value.
        if (stamp != 60 && stamp != 90 && stamp != 120) {
            UserData.put(getContext(), "long_sit_time", 60);
        }
        boolean status = ((Boolean) UserData.get(getContext(), "long_sit", Boolean.valueOf(false))).booleanValue();
        sb_longit.setChecked(status);
        // The listener is attached after setChecked, so restoring the saved state does not trigger
        // it. Both switches get a LiftArmCheckedListener built from this fragment.
        sb_longit.setOnCheckedChangeListener(new LiftArmCheckedListener(this));
        if (status) {
            tv_longsit_time.setText(((Integer) UserData.get(getContext(), "long_sit_time", 60)).intValue() + getString(R.string.minutes));
            tv_longsit_time.setVisibility(View.VISIBLE);
        } else {
            tv_longsit_time.setVisibility(View.GONE);
        }
        //set display_lift_to_view ui
        boolean isStatus = ((Integer) UserData.get(getContext(), "display_lift_to_view", Integer.valueOf(0))).intValue() != 0;
        sb_liftarm.setChecked(isStatus);
        sb_liftarm.setOnCheckedChangeListener(new LiftArmCheckedListener(this));
        // Runs on every init, so the time-format row's visibility follows the currently stored
        // firmware version.
        updateTimeFormatVisibility();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Intent intent;
        switch (compoundButton.getId()) {
            case R.id.sb_liftarm:
                // The new value is stored first, then a broadcast is sent with no extras.
                UserData.put(getContext(), "display_lift_to_view", b?1:0);
                intent = new Intent("com.quadeTec.SensFit.ACTION_SET_DISPLAY");
                getContext().sendBroadcast(intent);
                return;
            case R.id.sb_longit:
                // Turning the switch on stores nothing here and only opens the picker dialog.
                // Turning it off hides the minute label, stores false and broadcasts with a
                // long_sit extra of false.
                if (b) {
                    showLongSitDialog();
                    return;
                }
                tv_longsit_time.setVisibility(View.GONE);
                UserData.put(getContext(), "long_sit", Boolean.valueOf(false));
                intent = new Intent("com.quadeTec.SensFit.ACTION_SET_LONGSIT");
                intent.putExtra("long_sit", false);
                getContext().sendBroadcast(intent);
                return;
            default:
                return;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                goBack();
                return;
            case R.id.rl_longsit:
                // Tapping the row opens the dialog only while the switch is on; otherwise the tap
                // does nothing.
                if(sb_longit.isChecked())
                showLongSitDialog();
                return;
            case R.id.rl_timeFormat:
                // The row always opens its dialog when tapped, but updateTimeFormatVisibility may
                // have hidden the row.
                showTimeFormatDialog2();
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // The time format row is shown only for firmware versions starting with 31, 41 or 44
    public final void updateTimeFormatVisibility() {
        Log.i(TAG, "chkTimeFormatUI()");
        // The row is hidden first, so every path that finds no match ends with it gone.
        rl_timeFormat.setVisibility(View.GONE);
        String firmwareVersion = (String) UserData.get(getContext(), "firmware_version", "");
        // Only strings of exactly 11 characters are checked. For example, one beginning "41" shows
        // the row, while one beginning "32" leaves it hidden.
        if (firmwareVersion.length() == 11) {
            if (firmwareVersion.substring(0, 1).equals("3")) {
                if (firmwareVersion.substring(1, 2).equals("1")) {
                    rl_timeFormat.setVisibility(View.VISIBLE);
                }
            } else if (firmwareVersion.substring(0, 1).equals("4") && (firmwareVersion.substring(1, 2).equals("1") || firmwareVersion.substring(1, 2).equals("4"))) {
                rl_timeFormat.setVisibility(View.VISIBLE);
            }
        }
    }
}
