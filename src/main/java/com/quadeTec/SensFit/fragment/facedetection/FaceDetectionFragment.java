/*
 * Drives the face-detection panel. init shows today's date, queries today's face-touch records,
 * fills the detection settings from UserData and registers a broadcast receiver, which onDestroy
 * unregisters. Toggling a switch saves its value to UserData and sends a broadcast. The
 * sensitivity dialog hands its buttons to separate listener classes, and the static helpers read
 * the level, write it and refresh the views by the fragment passed to them. Clicks open the
 * history or hand-wash screens only while HomePageFragment is the top fragment.
 */
package com.quadeTec.SensFit.fragment.facedetection;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.fragment.HomePageFragment;
import com.quadeTec.SensFit.fragment.handwash.HandWashFragment;
import com.quadeTec.SensFit.model.FaceModel;
import com.quadeTec.SensFit.service.BluetoothLeService;

import app.shared.core.fragment.BaseFragment;
import app.shared.core.fragment.facedetection.FaceBroadcastReceiver;
import sport.charts.FaceModelTask;
import app.shared.core.fragment.facedetection.PickerCancelListener;
import app.shared.core.fragment.facedetection.PickerConfirmListener;
import com.quadeTec.SensFit.localdata.UserData;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FaceDetectionFragment extends BaseFragment {

    //touch face
    public TextView tvCount;
    public TextView tvDate;

    //face detection
    public LinearLayout llDetection;
    public TextView tvLevel;
    public SwitchButton sbNearFace;
    public SwitchButton sbHandWashing;
    public RelativeLayout rlWashAlarm;

    /**
     * Constructed with a reference to this fragment; init registers it with createIntentFilter's
     * actions and onDestroy unregisters it.
     */
    public BroadcastReceiver receiver = new FaceBroadcastReceiver(this);
    public boolean is24Hour;
    public List<FaceModel> faceList;
    /**
     * Sensitivity level from the picker: 0 low, 1 medium, 2 high.
     */
    public int sensitivity;
    public FaceModelTask faceDataTask;

    public FaceDetectionHistory history;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_detection;
    }

    public void OnClick(View view){
        // Clicks are ignored while another fragment sits above the home page, e.g. once the
        // history screen is open.
        if(!navigator.getTopFragmentName().equals(HomePageFragment.class.getName())){
            // not in the same level fragment,return.
            return;
        }
        switch (view.getId()){
            case R.id.progressBar_small2:
                // Each tap creates a fresh history screen and replaces the earlier reference.
                history = new FaceDetectionHistory();
                showFragment(history);
                break;
            case R.id.rl_sensitivity:
                showSensitivityDialog();
                break;
            case R.id.rl_wash_alarm:
                // The wash alarm screen opens only when BluetoothLeService.connectionState is 2
                // and the device has reported has_wash_alarm; otherwise a toast explains why.
                if (BluetoothLeService.connectionState != 2) {
                    Toast.makeText(getContext(),getString(R.string.bind_device_first),Toast.LENGTH_LONG).show();
                    return;
                }
                if (!(Boolean) UserData.get(getContext(),"has_wash_alarm",false)){
                    Toast.makeText(getContext(),R.string.device_not_support,Toast.LENGTH_LONG).show();
                    return;
                }
                showFragment(new HandWashFragment());
                break;

        }
    }

    @Override
    public void onResume() {
        Log.d("FaceDetectionFragment","onResume()");
        super.onResume();

        // Each resume re-queries today's count; queryFaceData cancels any task it still holds
        // first.
        queryFaceData();
    }

    @Override
    public void onDestroy() {
        history = null;
        // getContext is null once the fragment is detached, so unregistering happens only while a
        // context is available.
        if (getContext() != null) {
            getContext().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void init() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1, e.g. month index 0 prints as 01;
        // Locale.ENGLISH keeps the digits ASCII.
        tvDate.setText(String.format(Locale.ENGLISH,"%04d-%02d-%02d",
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH)));

        is24Hour = DateFormat.is24HourFormat(getContext());

        queryFaceData();
        updateDetectionViews();

        if (getContext() != null) {
            getContext().registerReceiver(receiver, createIntentFilter());
        }
    }


    public void queryFaceData(){
        // A task still held from an earlier call is cancelled before a new one replaces it.
        if (faceDataTask != null){
            faceDataTask.cancel(true);
        }
        faceDataTask = new FaceModelTask();
        Calendar calendar = Calendar.getInstance();
        // The range covers the local day inclusively, from midnight today to one millisecond
        // before midnight tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        // Adding one Calendar.DATE rolls over month and year ends correctly.
        calendar.add(Calendar.DATE, 1);
        long endTime = calendar.getTimeInMillis() - 1;
        faceDataTask.query(startTime,endTime,(list,size)->{
            Log.d("FaceDetectionFragment","face data query finish size " + size);

            if (tvCount == null){
                // the view may already be gone when the query finishes
                return;
            }
            this.faceList = list;
            // The number shown is the size reported by the task, not recounted from the list.
            tvCount.setText(size + "");

        });
    }

    public final void updateDetectionViews(){
        //set to null to avoid onCheckedChanged callback
        sbHandWashing.setOnCheckedChangeListener(null);
        sbNearFace.setOnCheckedChangeListener(null);
        //check whether support
        if ((Boolean)UserData.get(getContext(),"has_face_detection",false)){
            llDetection.setVisibility(View.VISIBLE);
            // Any level other than 0 or 1 shows as high; with no saved value the default 1 shows
            // medium.
            int level = (Integer)UserData.get(getContext(),"detection_sensitivity",1);
            if (level == 0){
                tvLevel.setText(R.string.low);
            }else if (level == 1){
                tvLevel.setText(R.string.medium);
            }else {
                tvLevel.setText(R.string.high);
            }
            sbHandWashing.setChecked((Boolean)UserData.get(getContext(),"detection_hand_washing",false));
            sbNearFace.setChecked((Boolean)UserData.get(getContext(),"detection_near_face",false));
            // Listeners are attached only after setChecked, so restoring saved states does not
            // save or broadcast them again.
            sbNearFace.setOnCheckedChangeListener((buttonView, isChecked) -> {
                UserData.put(getContext(),"detection_near_face",isChecked);
                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_SET_NEAR_FACE");
                if (getContext() != null) {
                    getContext().sendBroadcast(intent1);
                }
            });
            sbHandWashing.setOnCheckedChangeListener((buttonView, isChecked) -> {
                UserData.put(getContext(),"detection_hand_washing",isChecked);
                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_SET_HAND_WASH");
                if (getContext() != null) {
                    getContext().sendBroadcast(intent1);
                }
                // Re-reads the value just saved, so the wash alarm row shows only when the switch
                // is on and the device supports the wash alarm.
                if ((Boolean) UserData.get(getContext(), "detection_hand_washing", false)
                        && isChecked
                        && (Boolean)UserData.get(getContext(),"has_wash_alarm",false)){
                    rlWashAlarm.setVisibility(View.VISIBLE);
                }else {
                    rlWashAlarm.setVisibility(View.GONE);
                }

            });
        }else {
            llDetection.setVisibility(View.GONE);
        }
        // Runs even when face detection is unsupported, so saved settings alone still decide
        // whether the wash alarm row shows.
        if ((Boolean) UserData.get(getContext(), "detection_hand_washing", false)
                && (Boolean)UserData.get(getContext(),"has_wash_alarm",false)){
            rlWashAlarm.setVisibility(View.VISIBLE);
        }else {
            rlWashAlarm.setVisibility(View.GONE);
        }
    }

    public final void showSensitivityDialog() {
        // Defaults to 1 (medium) when nothing is saved, and seeds the picker's starting value.
        sensitivity = (Integer)UserData.get(getContext(),"detection_sensitivity",1);
        String[] array = new String[]{getString(R.string.low),
                getString(R.string.medium),
                getString(R.string.high)};
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_num_picker, null);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.customView(contentView,false);
        MaterialDialog mCustomDialog = builder.show();

        final TextView tvPositive = (TextView) mCustomDialog.findViewById(R.id.tv_positive);
        final TextView tvNegative = (TextView) mCustomDialog.findViewById(R.id.tv_negative);
        TextView tvTitle = (TextView) mCustomDialog.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.detection_sensitivity));
        final NumberPicker numberPicker = (NumberPicker) mCustomDialog.findViewById(R.id.numberPicker);
        // Blocking descendant focus keeps the picker's text field from taking input, so values
        // change only by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Labels line up with the 0 to 2 range, so the picker value is the stored level.
        numberPicker.setDisplayedValues(array);
        numberPicker.setMaxValue(2);
        numberPicker.setMinValue(0);
        numberPicker.setValue(sensitivity);
        // The confirm listener gets the picker, labels and dialog to apply the choice; the cancel
        // listener gets only the dialog.
        tvPositive.setOnClickListener((new PickerConfirmListener(this,numberPicker,array,mCustomDialog)));
        tvNegative.setOnClickListener(new PickerCancelListener(this,mCustomDialog));
    }

    public static int getSensitivity(FaceDetectionFragment fragment){
        return fragment.sensitivity;
    }

    /**
     * Returns the level it just stored on the fragment.
     */
    public static int setSensitivity(FaceDetectionFragment fragment,int level){
        return fragment.sensitivity = level;
    }

    public static void refreshDetectionViews(FaceDetectionFragment fragment){
        fragment.updateDetectionViews();
    }

    /**
     * Actions the face receiver listens for, registered together in init.
     */
    public static IntentFilter createIntentFilter() {
        Log.i("FaceDetectionFragment", "setIntentFilter()");
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_SYNC_END");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_TOUCH_FACE");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_UPDATE_DETECTION_PARAM");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_CLEAR_DATA");
        return intentFilter;
    }
}
