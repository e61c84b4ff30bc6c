/*
 * Shows and edits the user's profile: sex, age, height, weight, daily step goal and sleep goal,
 * along with distance, height and weight units. init captures the context and calls initView,
 * which reads each setting through UserData.get with a default, fills the text views, checks the
 * matching unit radio buttons and then attaches their checked-change listeners. Taps come in
 * through onClick, which opens one show*Dialog method per row. Each of these builds a
 * MaterialDialog around a number picker or radio buttons preset from UserData and passes the
 * fragment, the inputs and the dialog to separate confirm and cancel listener objects. The view
 * fields must be bound before init runs, and onDestroy sends a profile broadcast through the saved
 * context.
 */
package com.quadeTec.SensFit.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadeTec.SensFit.R;

import com.afollestad.materialdialogs.MaterialDialog;
import app.main.core.fragment.AgeCancelListener;
import app.main.core.fragment.AgeConfirmListener;
import app.main.core.fragment.BaseFragment;
import app.main.core.fragment.CmCheckedListener;
import app.main.core.fragment.FootCheckedListener;
import app.main.core.fragment.HeightCmCancelListener;
import app.main.core.fragment.HeightCmConfirmListener;
import app.main.core.fragment.HeightFootCancelListener;
import app.main.core.fragment.HeightFootConfirmListener;
import app.main.core.fragment.KgCheckedListener;
import app.main.core.fragment.KmCheckedListener;
import app.main.core.fragment.MilesCheckedListener;
import app.main.core.fragment.PoundsCheckedListener;
import app.main.core.fragment.SexCancelListener;
import app.main.core.fragment.SexConfirmListener;
import app.main.core.fragment.SleepCancelListener;
import app.main.core.fragment.SleepConfirmListener;
import app.main.core.fragment.StepsCancelListener;
import app.main.core.fragment.StepsConfirmListener;
import app.main.core.fragment.WeightCancelListener;
import app.main.core.fragment.WeightConfirmListener;
import com.quadeTec.SensFit.localdata.UserData;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFragment extends BaseFragment {

    /**
     * This and the following view fields are filled in by the view binder and set back to null by
     * its unbind, so they are only usable while bound.
     */
    public ImageView ivLeft;
    public TextView tvTitle;
    public RelativeLayout rlBackground;
    public CircleImageView ivHead;
    public TextView tvSex;
    public TextView tvAge;
    public TextView tvHeight;
    public TextView tvWeight;
    public TextView tvTarget;
    public TextView tvSleep;
    public RelativeLayout rlAge;
    public RelativeLayout rlSex;
    public RelativeLayout rlHeight;
    public RelativeLayout rlWeight;
    public RelativeLayout rlTarget;
    public TextView tv_left;
    public RadioButton rb_miles;
    public RadioButton rb_km;
    public RadioButton rb_foot;
    public RadioButton rb_cm;
    public RadioButton rb_pounds;
    public RadioButton rb_kg;

    /**
     * Set in init and used by sendProfileUpdateBroadcast; it stays null until init has run.
     */
    public Context context;

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    /**
     * Returns unrounded feet; for example, 168 cm gives 168 × 0.0328084 ≈ 5.5118 ft.
     */
    public static float cmToFeet(int cm) {
        return cm * 0.0328084f;
    }

    /**
     * Rounds to the nearest centimetre; for example, 5.51 ft gives 167.9448, which becomes 168.
     */
    public static int footToCm(float feet) {
        return Math.round(feet * 30.48f);
    }

    /**
     * Rounds to the nearest pound; for example, 55 kg gives 121.254, which becomes 121, matching
     * the pound default used in initView.
     */
    public static int kgToPounds(int kg) {
        return Math.round(kg * 2.2046225f);
    }

    /**
     * Rounds to the nearest kilogram; for example, 121 lb gives 54.885, which becomes 55, so the
     * default pair round-trips.
     */
    public static int poundsToKg(int pounds) {
        return Math.round(pounds * 0.4535924f);
    }

    /**
     * Only the exact string "kilometers" selects km; any other non-null value selects miles. The
     * checked button is drawn white and the other grey. A null unit would throw on equals.
     */
    public final void updateDistanceUnit(String unit) {
        if (unit.equals("kilometers")) {
            rb_miles.setChecked(false);
            rb_miles.setTextColor(getResources().getColor(R.color.color_B1B1B1));
            rb_km.setChecked(true);
            rb_km.setTextColor(getResources().getColor(R.color.color_White));
        } else {
            rb_miles.setChecked(true);
            rb_miles.setTextColor(getResources().getColor(R.color.color_White));
            rb_km.setChecked(false);
            rb_km.setTextColor(getResources().getColor(R.color.color_B1B1B1));
        }
    }

    /**
     * Same scheme as the distance unit: exactly "cm" selects centimetres, and everything else
     * selects feet.
     */
    public final void updateHeightUnit(String unit) {
        if (unit.equals("cm")) {
            rb_foot.setChecked(false);
            rb_foot.setTextColor(getResources().getColor(R.color.color_B1B1B1));
            rb_cm.setChecked(true);
            rb_cm.setTextColor(getResources().getColor(R.color.color_White));
        } else {
            rb_foot.setChecked(true);
            rb_foot.setTextColor(getResources().getColor(R.color.color_White));
            rb_cm.setChecked(false);
            rb_cm.setTextColor(getResources().getColor(R.color.color_B1B1B1));
        }
    }

    /**
     * Exactly "kg" selects kilograms; any other value selects pounds.
     */
    public final void updateWeightUnit(String unit) {
        if (unit.equals("kg")) {
            rb_pounds.setChecked(false);
            rb_pounds.setTextColor(getResources().getColor(R.color.color_B1B1B1));
            rb_kg.setChecked(true);
            rb_kg.setTextColor(getResources().getColor(R.color.color_White));
        } else {
            rb_pounds.setChecked(true);
            rb_pounds.setTextColor(getResources().getColor(R.color.color_White));
            rb_kg.setChecked(false);
            rb_kg.setTextColor(getResources().getColor(R.color.color_B1B1B1));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void init() {
        // Captured before initView so the broadcast in onDestroy has a context to send through.
        context = getContext();
        initView();
    }

    public final void initView() {
        tvTitle.setText(getString(R.string.me));
        tv_left.setText(getString(R.string.back2));
        tv_left.setTextColor(getResources().getColor(R.color.color_White));
        ivLeft.setImageResource(R.drawable.icon_left_white);
        // Stored sex is read as an int: 0 shows male, and any other value shows female. The cast
        // requires the stored entry to be an Integer.
        int sex = (int) UserData.get(getContext(), "user_sex", 0);
        tvSex.setText(getString(sex == 0 ? R.string.male : R.string.female));
        int age = (int) UserData.get(getContext(), "user_age", 20);
        tvAge.setText(age + " " + getString(R.string.ages));
        int target = (int) UserData.get(getContext(), "target_steps", 8000);
        tvTarget.setText(target + " " + getString(R.string.step));
        int sleep = (int) UserData.get(getContext(), "target_sleep", 8);
        tvSleep.setText(sleep + " " + getString(R.string.hour2));

        // The radio state is set before the listeners are attached, so the initial setChecked
        // calls do not trigger MilesCheckedListener or KmCheckedListener.
        String distanceUnit = (String) UserData.get(getContext(), "unit", "kilometers");
        updateDistanceUnit(distanceUnit);
        rb_miles.setOnCheckedChangeListener(new MilesCheckedListener(this));
        rb_km.setOnCheckedChangeListener(new KmCheckedListener(this));

        // The height unit chooses which stored value is shown: user_height as a whole number of
        // centimetres, or user_height_foot as a float shown to two decimals.
        String heightUnit = (String) UserData.get(getContext(), "unit_height", "cm");
        updateHeightUnit(heightUnit);
        if (heightUnit.equals("cm")) {
            Object height_cm = UserData.get(getContext(), "user_height", 168);
            tvHeight.setText(height_cm + " " + getString(R.string.centimeter));
        } else {
            // String.format uses the default locale; for example, a default of 5.51f could come
            // out as "5,51" before normalising.
            float height_foot = (float) UserData.get(getContext(), "user_height_foot", 5.51f);
            // Normalise locale-specific decimal separators to a dot
            tvHeight.setText(String.format("%.2f", height_foot).replace(",", ".").replace("٫", ".") + " " + getString(R.string.feet));
        }
        // These listeners are attached after updateHeightUnit for the same reason as the distance
        // listeners.
        rb_cm.setOnCheckedChangeListener(new CmCheckedListener(this));
        rb_foot.setOnCheckedChangeListener(new FootCheckedListener(this));

        // The weight unit chooses between user_weight in kg and user_weight_pound in lb; their
        // defaults of 55 and 121 correspond through kgToPounds.
        String weightUnit = (String) UserData.get(getContext(), "unit_weight", "kg");
        updateWeightUnit(weightUnit);
        if (weightUnit.equals("kg")) {
            Object weight_kg = UserData.get(getContext(), "user_weight", 55);
            tvWeight.setText(weight_kg + " " + getString(R.string.kilograms));
        } else {
            Object weight_pound = UserData.get(getContext(), "user_weight_pound", 121);
            tvWeight.setText(weight_pound + " " + getString(R.string.pounds));
        }
        rb_kg.setOnCheckedChangeListener(new KgCheckedListener(this));
        rb_pounds.setOnCheckedChangeListener(new PoundsCheckedListener(this));
    }

    /**
     * Sends an intent with only this action and no extras; it needs context to be set by init.
     */
    public final void sendProfileUpdateBroadcast() {
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_PROFILE");
        context.sendBroadcast(intent);
    }

    /**
     * Dispatches on the clicked view's id. Any id not listed, including the head image, does
     * nothing here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.rl_age:
                showAgeDialog();
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
            case R.id.rl_height:
                showHeightDialog();
                break;
            case R.id.rl_weight:
                showWeightDialog();
                break;
            case R.id.rl_target:
                showStepsDialog();
                break;
            case R.id.rl_sleep:
                showSleepDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Let listeners know the profile may have changed
        sendProfileUpdateBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The range is set before the value because NumberPicker keeps its value within the current
     * min and max. Blocking descendant focus stops the picker's text field from taking focus, so
     * values are chosen by scrolling.
     */
    public final void showAgeDialog(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_number, null);
        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.customView(view, false);
        // The dialog is shown first because its child views are then looked up through
        // dialog.findViewById.
        final MaterialDialog dialog = dialogBuilder.show();
        final TextView tv_save = dialog.findViewById(R.id.tv_save);
        final TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        final TextView tv_title = dialog.findViewById(R.id.tv_title);
        final NumberPicker npInfo = dialog.findViewById(R.id.np_info);
        tv_title.setText(getString(R.string.age));
        npInfo.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npInfo.setMaxValue(100);
        npInfo.setMinValue(1);
        npInfo.setValue((int) UserData.get(getContext(), "user_age", 20));
        // The save listener gets the picker itself, so the chosen value is read only when save is
        // tapped.
        tv_save.setOnClickListener(new AgeConfirmListener(this, npInfo, dialog));
        tv_cancel.setOnClickListener(new AgeCancelListener(this, dialog));
    }

    /**
     * Unlike the other dialogs, the child views are found on the inflated view before the dialog
     * is shown.
     */
    public final void showSexDialog(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sex, null);
        final TextView tv_save = ButterKnife.findById(view, R.id.tv_save);
        final TextView tv_cancel = ButterKnife.findById(view, R.id.tv_cancel);
        final RadioButton rb_female = ButterKnife.findById(view, R.id.rb_female);
        final RadioButton rb_male = ButterKnife.findById(view, R.id.rb_male);
        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.customView(view, false);
        final MaterialDialog dialog = dialogBuilder.show();

        // A default of -1 means no stored sex, which leaves both buttons unchecked. Otherwise 0
        // checks male, and any other value checks female.
        int pre = (int) UserData.get(getContext(), "user_sex", -1);
        if (pre != -1) {
            rb_male.setChecked(pre == 0);
            rb_female.setChecked(pre == 0 ? false : true);
        }
        tv_save.setOnClickListener(new SexConfirmListener(this, rb_male, rb_female, dialog));
        tv_cancel.setOnClickListener(new SexCancelListener(this, dialog));
    }

    /**
     * Chooses the dialog by stored height unit: a single picker of 60–250 cm preset to user_height
     * (default 168), or two pickers for feet.
     */
    public final void showHeightDialog(){
        String unit = (String) UserData.get(getContext(), "unit_height", "cm");
        if (unit.equals("cm")) {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_number, null);
            final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
            dialogBuilder.customView(view, false);
            final MaterialDialog dialog = dialogBuilder.show();
            final TextView tv_save = dialog.findViewById(R.id.tv_save);
            final TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            final TextView tv_title = dialog.findViewById(R.id.tv_title);
            final NumberPicker npInfo = dialog.findViewById(R.id.np_info);
            tv_title.setText(getString(R.string.height));
            npInfo.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            npInfo.setMaxValue(250);
            npInfo.setMinValue(60);
            npInfo.setValue((int) UserData.get(getContext(), "user_height", 168));
            tv_save.setOnClickListener(new HeightCmConfirmListener(this, npInfo, dialog));
            tv_cancel.setOnClickListener(new HeightCmCancelListener(this, dialog));
        } else {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_number_height_foot, null);
            final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
            dialogBuilder.customView(view, false);
            final MaterialDialog dialog = dialogBuilder.show();
            final TextView tv_save = dialog.findViewById(R.id.tv_save);
            final TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            final TextView tv_title = dialog.findViewById(R.id.tv_title);
            final NumberPicker np1 = dialog.findViewById(R.id.np_1);
            final NumberPicker np2 = dialog.findViewById(R.id.np_2);
            tv_title.setText(getString(R.string.height));
            np1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            np2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // np1 holds whole feet from 1 to 8. np2 holds the two decimal digits of the feet value
            // from 0 to 99, not inches.
            np1.setMaxValue(8);
            np1.setMinValue(1);
            np2.setMaxValue(99);
            np2.setMinValue(0);
            float heightFoot = (float) UserData.get(getContext(), "user_height_foot", 5.51f);
            // Split e.g. "5.51" into whole feet and the two decimal digits
            String[] split = String.format("%.2f", heightFoot).replace(",", ".").replace("٫", ".").split("\\.");
            // For example, 5.51f gives "5.51", so np1 is 5 and np2 is 51, while 5.05f gives "05",
            // which parseInt turns into 5.
            np1.setValue(Integer.parseInt(split[0]));
            np2.setValue(Integer.parseInt(split[1]));
            tv_save.setOnClickListener(new HeightFootConfirmListener(this, np1, np2, dialog));
            tv_cancel.setOnClickListener(new HeightFootCancelListener(this, dialog));
        }
    }

    /**
     * The sleep goal is in whole hours from 1 to 24, preset to target_sleep (default 8).
     */
    public final void showSleepDialog(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_number, null);
        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.customView(view, false);
        final MaterialDialog dialog = dialogBuilder.show();
        final TextView tv_save = dialog.findViewById(R.id.tv_save);
        final TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        final TextView tv_title = dialog.findViewById(R.id.tv_title);
        final NumberPicker npInfo = dialog.findViewById(R.id.np_info);
        tv_title.setText(getString(R.string.sleep_goal));
        npInfo.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npInfo.setMaxValue(24);
        npInfo.setMinValue(1);
        npInfo.setValue((int) UserData.get(getContext(), "target_sleep", 8));
        tv_save.setOnClickListener(new SleepConfirmListener(this, npInfo, dialog));
        tv_cancel.setOnClickListener(new SleepCancelListener(this, dialog));
    }

    public final void showStepsDialog(){
        final int pre = (int) UserData.get(getContext(), "target_steps", 8000);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_number, null);
        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.customView(view, false);
        final MaterialDialog dialog = dialogBuilder.show();
        final TextView tv_save = dialog.findViewById(R.id.tv_save);
        final TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        final TextView tv_title = dialog.findViewById(R.id.tv_title);
        final NumberPicker npInfo = dialog.findViewById(R.id.np_info);
        tv_title.setText(getString(R.string.steps_goal));
        npInfo.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The range of 0–29 must be set before setDisplayedValues, which requires the array to
        // cover max − min + 1 = 30 entries.
        npInfo.setMaxValue(29);
        npInfo.setMinValue(0);
        // Picker index i shows (i + 1) * 1000 steps
        String[] targets = new String[30];
        for (int i = 0; i < targets.length; i++) {
            targets[i] = (i + 1) * 1000 + "";
        }
        npInfo.setDisplayedValues(targets);
        // Integer division maps steps to an index; for example, 8000 gives 7, which shows "8000",
        // and 8500 also gives 7. A stored 0 skips this and leaves the picker at index 0, which
        // shows "1000".
        if (pre != 0) npInfo.setValue(pre / 1000 - 1);
        tv_save.setOnClickListener(new StepsConfirmListener(this, npInfo, dialog));
        tv_cancel.setOnClickListener(new StepsCancelListener(this, dialog));
    }

    public final void showWeightDialog(){
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_number, null);
        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
        dialogBuilder.customView(view, false);
        final MaterialDialog dialog = dialogBuilder.show();
        final TextView tv_save = dialog.findViewById(R.id.tv_save);
        final TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        final TextView tv_title = dialog.findViewById(R.id.tv_title);
        final NumberPicker npInfo = dialog.findViewById(R.id.np_info);
        tv_title.setText(getString(R.string.weight));
        npInfo.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        String unit = (String) UserData.get(getContext(), "unit_weight", "kg");
        // The stored unit sets both the range and the preset: 8–250 for kg from user_weight, or
        // 17–551 for pounds from user_weight_pound.
        if (unit.equals("kg")) {
            npInfo.setMaxValue(250);
            npInfo.setMinValue(8);
            npInfo.setValue((int) UserData.get(getContext(), "user_weight", 55));
        } else {
            npInfo.setMaxValue(551);
            npInfo.setMinValue(17);
            npInfo.setValue((int) UserData.get(getContext(), "user_weight_pound", 121));
        }

        // The unit read here is passed to the save listener together with the picker, so the
        // picked number is interpreted in the unit that was active when the dialog opened.
        tv_save.setOnClickListener(new WeightConfirmListener(this, unit, npInfo, dialog));
        tv_cancel.setOnClickListener(new WeightCancelListener(this, dialog));
    }

}
