/*
 * Runs the touch-face screen. initView restores the near-face and hand-washing switches and the
 * sensitivity label from UserData, registers the fragment with the shared RealTimeReporter as its
 * touch-face listener and loads today's counts. Clicks on the calendar icon open the history
 * activity; clicks on the sensitivity label open a picker dialog whose confirm and cancel buttons
 * are handled by separate listener objects. onDestroy unregisters the fragment from the reporter.
 */
package com.quadeTec.SensFit.sport.touchface;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import app.base.BaseFragment;
import sport.charts.FaceModelTask;
import app.mine.listeners.CancelDialogListener;
import app.touchface.listener.FaceCountListener;
import app.touchface.listener.HandWashCheckListener;
import app.touchface.listener.NearFaceCheckListener;
import app.touchface.listener.SensitivityConfirmListener;
import app.ble.RealTimeReporter;
import app.ble.TouchFaceListener;
import app.ble.BleManager;

import java.util.Calendar;

public class TouchFaceFragment extends BaseFragment implements TouchFaceListener {

    @OnClick
    public void OnClick(View v) {

        // Any click other than the calendar icon is treated as the sensitivity label, the only
        // other view the binder routes here.
        if (v.getId() == R.id.v_calendar_icon) {

            getActivity().startActivity(new Intent(getContext(), TouchFaceHistoryActivity.class));

        } else {
            // Changing sensitivity needs a connected device; otherwise a toast is shown and no
            // dialog opens.
            if (!BleManager.isConnected()) {
                Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
                return;
            }

            final String[] items = new String[]{getString(R.string.sensity_low), getString(R.string.sensity_medium), getString(R.string.sensity_high)};
            // Reuses the alert_long_sit layout, retitled, with its unit text and enable row
            // hidden.
            View conentView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_long_sit, null);
            TextView tvTitle = conentView.findViewById(R.id.tv_title);
            RelativeLayout rlEnable = conentView.findViewById(R.id.rl_enable);
            final TextView tvUnit = conentView.findViewById(R.id.tv_unit);

            tvTitle.setText(R.string.detection_sensity);
            tvUnit.setVisibility(View.GONE);
            rlEnable.setVisibility(View.GONE);

            final NumberPicker np = conentView.findViewById(R.id.numberPicker);
            // Picker values 0, 1 and 2 index items, matching the values showSensity maps to low,
            // medium and high.
            np.setDisplayedValues(items);
            // 设置要显示的Displayed values的最大值
            np.setMaxValue(2);
            // 设置当前Displayed Value
            np.setValue(UserData.getDetectionSensitivity());

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.P.mView = conentView;
            final AlertDialog dialog = builder.create();
            dialog.show();
            conentView.findViewById(R.id.tv_ok).setOnClickListener(new SensitivityConfirmListener(this, np, items, dialog));
            conentView.findViewById(R.id.tv_cancel).setOnClickListener(new CancelDialogListener(dialog));
        }

    }

    /**
     * Values outside 0 to 2 leave the label's text unchanged.
     */
    public final void showSensity(int sensity) {
        switch (sensity) {
            case 0:
                tvSensity.setText(R.string.sensity_low);
                break;
            case 1:
                tvSensity.setText(R.string.sensity_medium);
                break;
            case 2:
                tvSensity.setText(R.string.sensity_high);
                break;
        }
    }

    @BindView(R.id.tv_sensity)
    public TextView tvSensity;
    @BindView(R.id.sc_wash)
    public SwitchCompat scWash;
    @BindView(R.id.sc_face)
    public SwitchCompat scFace;
    @BindView(R.id.tv_touch_times)
    public TextView tvTimes;

    public boolean active;

    @Override
    public int statusBarColor() {
        return R.color.step_history_end;
    }

    public FaceModelTask dataTask;


    @Override
    public void initView() {
        // Stored states are applied before the listeners are attached, so restoring them does not
        // fire the listeners.
        scFace.setChecked(UserData.getDetectionNearFace());
        scWash.setChecked(UserData.getDetectionHandWashing());
        showSensity(UserData.getDetectionSensitivity());

        scFace.setOnCheckedChangeListener(new NearFaceCheckListener(this));
        scWash.setOnCheckedChangeListener(new HandWashCheckListener(this));

        // The reporter is created on first use and shared through its static instance; this
        // fragment replaces any earlier listener.
        if (RealTimeReporter.instance == null) {
            RealTimeReporter.instance = new RealTimeReporter();
        }
        RealTimeReporter.instance.touchFaceListener = this;

        loadTodayData();
    }


    @Override
    public int getViewID() {
        return R.layout.fragment_touch_face;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the registration so the reporter no longer refers to this fragment after it is
        // destroyed.
        RealTimeReporter.instance.touchFaceListener = null;
    }

    public void loadTodayData() {
        // Cancels an earlier query before replacing it, so repeated calls keep a single task in
        // dataTask.
        if (dataTask != null) {
            dataTask.cancel(true);
        }
        dataTask = new FaceModelTask();
        // Start is today's midnight in the device time zone, and adding one day and subtracting 1
        // ms gives the end: 00:00:00.000 to 23:59:59.999. This also holds on a daylight-saving
        // day.
        Calendar startCal = Calendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        long startTime = startCal.getTimeInMillis();

        // last millisecond of today
        startCal.add(Calendar.DATE, 1);
        long endTime = startCal.getTimeInMillis() - 1;

        dataTask.listener = new FaceCountListener(this);
        dataTask.mode = 0;
        // Results go to a FaceCountListener that is given this fragment.
        dataTask.execute(new Long[]{Long.valueOf(startTime), Long.valueOf(endTime)});
    }

    public static final int DEFAULT_TYPE = 0;
}
