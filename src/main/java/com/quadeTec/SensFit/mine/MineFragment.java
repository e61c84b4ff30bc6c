/*
 * Runs the settings grid screen: row taps come back through MenuCallback and callMethod, which
 * invokes one of the no-argument handlers below by name. Most handlers check the Bluetooth link or
 * a DeviceFeatures flag, then open an activity or a dialog whose save writes UserData, often sends
 * an app broadcast, and refreshes the menu with adapter.initItems. A firmware check starts in
 * onShowOTA as an asynchronous listing. receiver, registered from initView to onDestroyView,
 * routes the OTA broadcasts to otaSearched, showOTAUpdateDialog or chkUpgrade, while the static
 * OtaManager.searching flag and the showOTA field keep these steps from overlapping.
 */
package com.quadeTec.SensFit.mine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.dial.DialActivity;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.password.BandPasswordActivity;
import com.quadeTec.SensFit.mine.privacypolicy.PrivacyPolicyActivity;
import com.quadeTec.SensFit.model.StateModel;
import com.soltatro.RealHRActivity;

import app.base.BaseFragment;
import app.mine.listeners.MineMenuAdapter;

import app.ble.BleManager;
import app.ble.DeviceFeatures;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;

import ota.OtaManager;
import ota.OtaSearchCallback;
import app.dfu.ImageUpdater;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Calendar;

public class MineFragment extends BaseFragment{
    public static final int DEFAULT_FLAG = 0;
    private static final String TAG = MineFragment.class.getSimpleName();
    @BindView(R.id.rv_mine_list_view)
    public RecyclerView recyclerView;

    @BindView(R.id.hv_header)
    public HeaderView header;

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    @BindView(R.id.iv_ad)
    public ImageView ivAD;

    /**
     * Created in initView. Handlers call initItems on it after saving a setting so the rows show
     * the new state, and updateUI skips the call while it is still null.
     */
    public MineMenuAdapter adapter;

    /**
     * Built, and its storage client initialised, in initView, so onShowOTA, otaSearched and
     * chkUpgrade rely on initView having run; of these, only chkUpgrade checks it for null.
     */
    private OtaManager aliyun;

    /**
     * Holds the OTA update dialog while it is open. showOTAUpdateDialog returns early while it is
     * set, and the dialog's dismiss listener clears it.
     */
    public AlertDialog showOTA;

    @OnClick({R.id.ll_profile})
    public void OnClick(View view){
        // Only the ll_profile id is bound to this handler, so the switch has a single case.
        switch (view.getId()){
            case R.id.ll_profile:
                getActivity().startActivity(new Intent(getActivity(), ProfileActivity.class));
                break;
        }

    }

    /**
     * The menu adapter's callback; MenuItemClickListener runs a tapped row's method on outer.
     */
    public static class MenuCallback extends MineMenuAdapter.MineMenuItemBase {
        public final MineFragment outer;

        public MenuCallback(MineFragment outer) {
            this.outer = outer;
        }
    }

    // Invokes one of this fragment's menu handlers by its method name
    public void callMethod(String methodName) {
        try {
            // Looks up a no-argument method of exactly that name declared on the runtime class and
            // calls it on this fragment. An unknown name, or an exception thrown inside the
            // handler, is caught and only printed, so a bad menu entry does nothing visible.
            getClass().getDeclaredMethod(methodName, null).invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getViewID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        int space = getResources().getDimensionPixelSize(R.dimen.my_item_margin);
        // The language_code string must parse as an integer. The value 1 swaps in the ad_zh image;
        // any other value keeps the image set by the layout.
        if (Integer.parseInt(getResources().getString(R.string.language_code)) == 1)
            ivAD.setImageResource(R.mipmap.ad_zh);
        adapter = new MineMenuAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Four columns, so the menu rows are laid out as a grid of cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Passing a callback that holds this fragment is what lets menu taps reach callMethod.
        adapter.menuHolder = new MenuCallback(this);

        aliyun = new OtaManager(getContext());
        // The storage client must exist before onShowOTA calls asyncListObjects on
        // aliyun.ossClient.
        aliyun.initOssClient();
        // Context.RECEIVER_NOT_EXPORTED exists from API 33, so only those releases use the flagged
        // overload, which keeps other apps' broadcasts from reaching receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The receiver is registered on every initView call and unregistered in
            // onDestroyView.
            getContext().registerReceiver(receiver, setIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, setIntentFilter());
        }

        // A null bitmap, meaning nothing has been saved, leaves the header's default image.
        Bitmap bm = ProfileActivity.loadSavedHeader(getContext());
        if (bm != null)
            header.setBitmap(bm);
    }

    @Override
    public int statusBarColor() {
        return R.color.gray_background;
    }

    @Override
    public boolean statusBarDark() {
        return true;
    }

    @Override
    public void updateUI() {
        // adapter is still null if updateUI runs before initView.
        if(adapter != null)
            adapter.initItems();
    }

    public void onChangeHeader(){

    }

    public void onShowDial() {
        // The dial screen needs a live connection and the has_upgrade feature; each missing
        // condition stops with its own toast.
        if (!BleManager.isConnected()) {
            Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
            return;
        }

        if(!DeviceFeatures.getFlag("has_upgrade")){
            Toast.makeText(getContext(), R.string.device_not_support, Toast.LENGTH_LONG).show();
            return;
        }

        boolean dialFound = false;
        Context context = getContext();
        int deviceType = ImageUpdater.instance.deviceType;
        int imageKind = ImageUpdater.instance.imageKind;
        // Dial assets live in an asset folder named from the device type and image kind. For
        // example, type 3 with kind 1 gives the folder 3x1.
        String path = deviceType + "x" + imageKind;
        AssetManager am = context.getAssets();
        try {
            // AssetManager.list returns the entries of that folder. An empty result, or an
            // exception, leaves dialFound false.
            String files[] = am.list(path);
            if ((files != null) && (files.length != 0)) {
                dialFound = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Without matching assets, the method only asks for device info by broadcast and returns,
        // so nothing opens on this tap.
        if (dialFound == false) {
            Toast.makeText(getContext(), R.string.syncing, Toast.LENGTH_LONG).show();
            getContext().sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_GET_DEVICE_INFO"));
            return;
        }

        context = getContext();
        deviceType = ImageUpdater.instance.deviceType;
        imageKind = ImageUpdater.instance.imageKind;
        int networkState = ImageUpdater.instance.mode;
        // The dial assets for this type, kind and ImageUpdater mode are loaded before DialActivity
        // starts.
        d.d.b.q.a.DialAssets.load(context, deviceType, imageKind, networkState);
        startActivity(new Intent(getActivity(), DialActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so that a header saved on another screen shows when this one
        // returns. The user name is refreshed the same way.
        Bitmap bm = ProfileActivity.loadSavedHeader(getContext());
        if (bm != null)
            header.setBitmap(bm);

        String user = UserData.getUserName();
        tvUserName.setText(user);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration made in initView.
        getContext().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    public void onShowDevice(){
        getActivity().startActivity(new Intent(getActivity(), DeviceActivity.class));
    }
    public void onShowNotification(){
        getActivity().startActivity(new Intent(getActivity(), NotificationActivity.class));
    }
    public void onShowAlarm() {
        getActivity().startActivity(new Intent(getActivity(), AlarmActivity.class));
    }

    public void onShowOTA(){

        // Any connection state other than 2 stops here with the bind-device toast.
        if (BleManager.connectionState != 2) {
            Toast.makeText(getContext(), getString(R.string.bind_device_first), Toast.LENGTH_LONG).show();
            return;
        }

        // The flag is static, so every instance shares it. While a search or its result dialog is
        // pending, further taps are ignored.
        if (OtaManager.searching == true) {
            return;
        }

        // List the OTA files available in the storage bucket
        Log.d("Aliyun", "getOTAFiles()");
        // Set before the request is sent. In this file it is cleared only by the dismiss listeners
        // of the update, low-battery and latest-version dialogs.
        OtaManager.searching = true;
        // A fresh list, so entries from an earlier search are not mixed with this one.
        aliyun.otaList = new ArrayList<>();
        // the bucket downloadOtaFile2 reads from
        ListObjectsRequest listRequest = new ListObjectsRequest("mcube-ota");
        // A single listing returns at most 500 keys.
        listRequest.setMaxKeys(500);
        // Returns at once. The listing result goes to OtaSearchCallback on aliyun, while this
        // fragment reacts to the OTA broadcasts in receiver.
        aliyun.ossClient.asyncListObjects(listRequest, new OtaSearchCallback(aliyun));

    }

    public void onShowLockPWD() {

        if (!BleManager.isConnected()) {
            Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
            return;
        }

        // The password lock needs the has_pwd feature flag as well as a connection.
        if(!DeviceFeatures.getFlag("has_pwd")){
            Toast.makeText(getContext(), R.string.device_not_support, Toast.LENGTH_LONG).show();
            return;
        }

        startActivity(new Intent(getActivity(), BandPasswordActivity.class));
    }

    public void onShowReset() {

        if (!BleManager.isConnected()) {
            Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
            return;
        }

        if(!DeviceFeatures.hasPassword()){
            Toast.makeText(getContext(), R.string.device_not_support, Toast.LENGTH_LONG).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.reset);
        // The message and the cancel button are written straight into the builder's params. Cancel
        // is the neutral button with a null listener, so it just closes the dialog.
        AlertController.AlertParams params = builder.P;
        params.mMessage = params.mContext.getText(R.string.reset_setting_tip);
        params.mNeutralButtonText = params.mContext.getText(R.string.cancel);
        params.mNeutralButtonListener = null;
        builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> onResetConfirmed(dialogInterface, which));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onResetConfirmed(DialogInterface dialogInterface, int which) {
        // The link is checked again because it can drop while the confirmation dialog is open.
        if (BleManager.isConnected()) {
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_RESET_DEVICE");
            getContext().sendBroadcast(intent);

            // Remove the state records stored for today
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 5);
            long startTime = calendar.getTimeInMillis();
            // The window starts at 00:05 today, keeping the current seconds and milliseconds, and
            // ends 24 h minus 5 min later. For example, a start of 00:05:00.000 gives an end of
            // 00:00:00.000 the next day.
            String condition = "recvTime BETWEEN " + startTime + " AND " + (86400000L + startTime - 300000L);
            // LitePal takes the first condition string as the WHERE clause, so every StateModel
            // row whose recvTime falls in the window is deleted.
            DataSupport.deleteAll(StateModel.class, new String[]{condition});
        } else {
            Toast.makeText(getContext(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
        }
    }

    public void onShowLift() {

        // The stored mode is used as the checked index, so 0 must mean disabled and 1 enabled,
        // matching the order of list.
        int mode = UserData.getDisplayLiftToView();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.lift);
        String list[] = new String[]{
                getString(R.string.disenable),
                getString(R.string.enable)
        };

        AlertController.AlertParams params = builder.P;
        params.mItems = list;
        // In single-choice mode a tap does not close the dialog, so every tap saves its index and
        // refreshes the menu at once.
        params.mOnClickListener = (dialogInterface, which) -> onLiftModeSelected(dialogInterface, which);
        params.mCheckedItem = mode;
        params.mIsSingleChoice = true;
        // The display broadcast is sent once, on dismiss, however many choices were tapped before.
        params.mOnDismissListener = dialogInterface -> onLiftDialogDismissed(dialogInterface);

        builder.create().show();
    }

    private void onLiftModeSelected(DialogInterface dialogInterface, int which) {
        UserData.saveSetting("display_lift_to_view", which);
        adapter.initItems();
    }

    private void onLiftDialogDismissed(DialogInterface dialogInterface) {
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_DISPLAY");
        getContext().sendBroadcast(intent);
    }

    public void onShowSleepGoal(){
        View alertView = LayoutInflater.from(getContext()).inflate(R.layout.alert_input_weight, null, false);
        TextView tvUnit = (TextView)alertView.findViewById(R.id.tv_alert_unit);
        TextView tvTitle = (TextView)alertView.findViewById(R.id.tv_alert_title);
        tvTitle.setText(R.string.sleep_goal);
        tvUnit.setText(R.string.hour);

        // Preference values come back as objects and are unboxed to int. The default of 8 hours
        // lies inside the picker's 6 to 12 range.
        int sleepGoal = (int) UserData.getPreference("sleep_goal", 8);
        NumberPicker numberPicker = (NumberPicker)alertView.findViewById(R.id.numberPicker);
        numberPicker.setMaxValue(12);
        numberPicker.setMinValue(6);
        numberPicker.setValue(sleepGoal);
        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard, so values change only by scrolling.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.P.mView = alertView;

        AlertDialog dialog = builder.create();
        dialog.show();
        // Save and cancel are views in the inflated layout rather than dialog buttons, so each
        // listener has to dismiss the dialog itself.
        TextView tvSave = (TextView)alertView.findViewById(R.id.tv_alert_save);
        TextView tvCancel = (TextView)alertView.findViewById(R.id.tv_alert_cancel);

        tvCancel.setOnClickListener(v -> onSleepGoalCancelClicked(dialog, v));
        tvSave.setOnClickListener(v -> onSleepGoalSaveClicked(numberPicker, dialog, v));
    }

    public void onShowPrivicy(){
        startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
    }
    public void onShowFind() {
        // After a manual disconnect, the user is told to bind a device and no reconnection is
        // tried.
        boolean userManDiscon = UserData.getManualDisconnect();
        if(userManDiscon == true){
            Toast.makeText(getContext(), getString(R.string.bind_device_first), Toast.LENGTH_LONG).show();
            return;
        }

        // With a link, the find request is broadcast, and the toast uses MainActivity.instance as
        // its context.
        if(BleManager.isConnected()){
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_FIND_WRISTBAND");
            getContext().sendBroadcast(intent);
            Toast.makeText(MainActivity.instance, R.string.find_device, Toast.LENGTH_LONG).show();
        }
        else{
            String mmaac = UserData.getTargetAddress();
            // An empty stored address means no bound device. A non-empty one triggers a reconnect
            // attempt while the not-connected toast shows, and no find request is sent on this
            // tap.
            if(!mmaac.equalsIgnoreCase("")){
                Toast.makeText(getContext(), getString(R.string.device_not_connect), Toast.LENGTH_LONG).show();
                BleManager.connectByAddress(mmaac);
            }
            else
                Toast.makeText(getContext(), getString(R.string.bind_device_first), Toast.LENGTH_LONG).show();

        }
    }
    public void onShowWeekReport(){
        startActivity(new Intent(getContext(), WeeklyActivity.class));
    }

    public void onShowSelfPhoto(){
        int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        // Without the camera permission, the request is made with code 1 and PhotoActivity is not
        // started on this tap.
        if(permissionCheck != PackageManager.PERMISSION_GRANTED)
            androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
        else
            startActivity(new Intent(getActivity(), PhotoActivity.class));
    }
    public void onShowWeightGoal(){
        View wgAlert = LayoutInflater.from(getActivity()).inflate(R.layout.alert_input_weight, null);
        MaterialDialog.Builder cdb = new MaterialDialog.Builder(getActivity());
        cdb.customView(wgAlert, false);

        // The views are looked up through the shown dialog, which holds the custom view.
        final MaterialDialog cd = cdb.show();
        TextView tvSave = (TextView)cd.findViewById(R.id.tv_alert_save);
        TextView tvCancel = (TextView)cd.findViewById(R.id.tv_alert_cancel);
        TextView tvTitle = (TextView)cd.findViewById(R.id.tv_alert_title);
        TextView tvUnit = (TextView)cd.findViewById(R.id.tv_alert_unit);
        tvTitle.setText(getString(R.string.weight_goal));
        final NumberPicker numberPicker = (NumberPicker)cd.findViewById(R.id.numberPicker);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        final String unit = UserData.getUnitWeight();
        // The picker's range and stored key follow the weight unit: 8 to 250 kg or 17 to 551
        // pounds, each with a default of 55.
        if(unit.equals("kg")){
            numberPicker.setMaxValue(250);
            numberPicker.setMinValue(8);
            numberPicker.setValue((int)UserData.getPreference("user_target_weight", 55));
            tvUnit.setText(R.string.kg);
        } else{
            numberPicker.setMaxValue(551);
            numberPicker.setMinValue(17);
            numberPicker.setValue((int)UserData.getPreference("user_target_weight_pound", 55));
            tvUnit.setText(R.string.pounds);
        }

        tvSave.setOnClickListener(v -> onWeightGoalSaveClicked(unit, numberPicker, cd, v));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cd.dismiss();
            }
        });
    }

    public static void onWeightGoalSaveClicked(String unit, NumberPicker numberPicker, MaterialDialog customDialog, View view){
        // If the dialog opened in kg, the picked value is in kg and the pound value is derived
        // from it.
        if(unit.equals("kg")){
            UserData.saveSetting("user_target_weight", numberPicker.getValue());
            UserData.saveSetting("user_target_weight_pound", UserData.kgToPound(numberPicker.getValue()));
        }
        else {
            // Pounds are converted to kilograms by the factor 0.4535924 and rounded. For example,
            // 150 lb gives 68.04, which is saved as 68.
            UserData.saveSetting("user_target_weight", Math.round(numberPicker.getValue() * 0.4535924f));
            UserData.saveSetting("user_target_weight_pound", numberPicker.getValue());
        }
        customDialog.dismiss();
    }

    public void onHeartRate(){
        if(!BleManager.isConnected()){
            Toast.makeText(MainActivity.instance, R.string.device_not_connect, Toast.LENGTH_LONG).show();
            return;
        }

        // The heart-rate test is switched on by a broadcast through the application instance
        // before the live heart-rate screen opens.
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST");
        intent.putExtra("heart_rate_test", true);
        MyApplication.instance.sendBroadcast(intent);
        startActivity(new Intent(getContext(), RealHRActivity.class));
    }

    public void showAbout(){
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

    public void onShowSedentary(){
        final String[] data = new String[]{"60", "90", "120"};
        int selection;
        int value = (int) UserData.getPreference("long_sit_time", 60);
        // Maps the stored minutes to a picker index: 60 gives 0, 90 gives 1 and 120 gives 2.
        selection = (value - 60) / 30;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.alert_long_sit, null, false);
        NumberPicker numberPicker = (NumberPicker)view.findViewById(R.id.numberPicker);
        SwitchCompat scEnable = (SwitchCompat)view.findViewById(R.id.sc_enable_sedentary);
        scEnable.setChecked(UserData.getLongSitEnable());
        numberPicker.setDisplayedValues(data);
        // The minimum stays at NumberPicker's default of 0, so indices 0 to 2 line up with the
        // three labels.
        numberPicker.setMaxValue(2);
        numberPicker.setValue(selection);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.P.mView = view;
        AlertDialog dialog = builder.create();
        dialog.show();
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> onSedentarySaveClicked(numberPicker, scEnable, dialog, v));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> onSedentaryCancelClicked(dialog, v));
    }

    public static void onSedentaryCancelClicked(AlertDialog dialog, View view){
        dialog.dismiss();
    }

    private void onSedentarySaveClicked(NumberPicker numberPicker, SwitchCompat scEable, AlertDialog dialog, View view){
        // Reverses the index mapping. For example, index 2 gives 60 + 30 * 2 = 120 minutes.
        int min = 60 + 30 * numberPicker.getValue();
        UserData.saveSetting("long_sit_time", min);
        UserData.saveSetting("long_sit_enable", scEable.isChecked());
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_LONGSIT");
        // The extra carries the switch state.
        intent.putExtra("long_sit", scEable.isChecked());
        getActivity().sendBroadcast(intent);
        dialog.dismiss();
        adapter.initItems();
    }

    public void onShowSportGoal() {
        int goal = UserData.getTargetSteps();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View targetView = inflater.inflate(R.layout.alert_input_weight, null);
        MaterialDialog.Builder cdb = new MaterialDialog.Builder(getActivity());
        cdb.customView(targetView, false);

        final MaterialDialog cd = cdb.show();
        TextView tvSave = cd.findViewById(R.id.tv_alert_save);
        TextView tvCancel = cd.findViewById(R.id.tv_alert_cancel);
        TextView tvTitle = cd.findViewById(R.id.tv_alert_title);
        TextView tvUnit = cd.findViewById(R.id.tv_alert_unit);

        tvUnit.setText(R.string.step_unit);

        tvTitle.setText(getString(R.string.sport_goal));
        final NumberPicker numberPicker = cd.findViewById(R.id.numberPicker);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setMaxValue(29);
        numberPicker.setMinValue(0);
        String[] array = new String[30];
        // Thirty labels from 1000 to 30000 steps in steps of 1000; index i shows (i + 1) * 1000.
        for (int i = 0; i < 30; i ++){
            array[i] = String.valueOf((i + 1) * 1000);
        }
        numberPicker.setDisplayedValues(array);
        // The stored goal maps back to an index, so 8000 steps gives 7. A goal of 0 leaves the
        // picker at index 0, which shows 1000.
        if(goal != 0) numberPicker.setValue(goal / 1000 - 1);

        tvSave.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                // Converts the chosen index back to steps, so index 9 saves 10000.
                int val = (numberPicker.getValue() + 1) * 1000;
                UserData.saveSetting("target_steps", val);
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_TARGET_STEPS_CHANGED");
                // The broadcast carries no extras, only the change notice.
                getContext().sendBroadcast(intent);
                cd.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                cd.dismiss();
            }
        });
    }

    /**
     * Lists every action receiver is registered for. onReceive has a case for four of them; the
     * rest pass through its switch with no effect.
     */
    private static IntentFilter setIntentFilter() {

        Log.i(TAG, "setIntentFilter()");

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.quadeTec.SensFit.ACTION_FIND_WRISTBAND_SUCCESSFUL");

        intentFilter.addAction("com.quadeTec.SensFit.ACTION_CHK_DISPLAY");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_CHK_UPGRADE");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_SET_TIME_SUCCESSFUL");

        intentFilter.addAction("com.quadeTec.SensFit.ACTION_OTA_SEARCHED");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_OTA_REQUEST");

        intentFilter.addAction("com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION");
        intentFilter.addAction("com.quadeTec.SensFit.ACTION_GATT_DISCONNECTED");

        return intentFilter;
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can touch views and
     * dialogs directly.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            switch (action) {

                case "com.quadeTec.SensFit.ACTION_CHK_UPGRADE":
                    chkUpgrade();
                    break;
                case "com.quadeTec.SensFit.ACTION_OTA_SEARCHED":
                    otaSearched();
                    break;
                case "com.quadeTec.SensFit.ACTION_OTA_REQUEST":
                    showOTAUpdateDialog();
                    break;
                case "com.quadeTec.SensFit.ACTION_GATT_DISCONNECTED":
                    // A link drop marks the stored state as disconnected and redraws the menu
                    // rows.
                    UserData.setConnected(false);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void otaSearched(){
        // When chkOta returns false, the latest-version dialog is shown, and dismissing it ends
        // the search.
        if (aliyun.chkOta()) {

            boolean lowBatt = false;

            int chargerStatus = UserData.getBattStatus();
            int battLevel = UserData.getBattPercent();

            // The battery counts as low only when it is below 50% and the charger status is not 1.
            // For example, 40% with status 1 still downloads, while 40% with status 0 shows the
            // low-battery dialog.
            if((battLevel < 50) && (chargerStatus != 1)){
                lowBatt = true;
            }

            if(lowBatt){
                showLowBattDialog();
            } else{
                aliyun.downloadOtaFile2();
            }
        } else {
            showLatestDialog();
        }
    }

    private void showOTAUpdateDialog() {

        // An update dialog already on screen blocks a second one.
        if (showOTA != null)
            return;
        boolean ota_force = UserData.getOtaForce();
        // With forced OTA, the confirmation is broadcast at once and no dialog is shown, so
        // searching and showOTA are left unchanged here.
        if (ota_force == true) {
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_OTA_CONFIRMED");
            MyApplication.instance.sendBroadcast(intent);
            return;
        }

        // The dialog is built on MainActivity.instance and uses application strings rather than
        // this fragment's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);
        builder.P.mMessage = MyApplication.instance.getString(R.string.fw_could_upgrade);
        AlertController.AlertParams params = builder.P;
        params.mPositiveButtonText = MyApplication.instance.getString(R.string.update);
        params.mPositiveButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_OTA_CONFIRMED");
                MyApplication.instance.sendBroadcast(intent);
            }
        };
        params.mNegativeButtonText = params.mContext.getText(R.string.cancel);
        // The cancel listener does nothing itself; closing the dialog runs the dismiss listener
        // below.
        params.mNegativeButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        params.mOnDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing both fields lets onShowOTA start a new search and lets a later request
                // show a new dialog.
                OtaManager.searching = false;
                showOTA = null;
            }
        };

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Stored after show, so the early return above sees the open dialog.
        showOTA = alertDialog;
    }

    private void showLowBattDialog() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setMessage(R.string.low_battery_for_ota);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissing the notice ends the search, so onShowOTA can run again.
                OtaManager.searching = false;
            }
        });
        builder.show();
    }

    private void showLatestDialog() {

        // A broadcast can arrive after this fragment is detached, when getContext returns null and
        // no dialog can be built.
        if(getContext() == null)
            return;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setMessage(R.string.fw_latest_version);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                OtaManager.searching = false;
            }
        });
        builder.show();
    }

    private void chkUpgrade() {

        boolean otaUpgrade = (boolean) UserData.getPreference("ota_available", false);
        boolean otaForce = UserData.getOtaForce();

        // A detached fragment has no activity to post to, so the check ends here.
        if (getActivity() == null) {
            return;
        }

        // The download decision and the menu refresh are posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int chargerStatus = UserData.getBattStatus();
                int battLevel = UserData.getBattPercent();

                // aliyun is null until initView has run. When the upgrade is not forced, or the
                // battery test fails, nothing is downloaded, no dialog is shown, and only the menu
                // is refreshed.
                if ((aliyun != null) && (otaForce)) {
                    // As in otaSearched: the download starts when the battery is at least 50% or
                    // the charger status is 1.
                    if ((battLevel >= 50) || (chargerStatus == 1)) {
                        aliyun.downloadOtaFile2();
                    }
                }
                if(adapter != null)
                    adapter.initItems();
            }
        });
    }

    public void showHREnable(){

        if(!BleManager.isConnected()){
            Toast.makeText(MainActivity.instance, R.string.device_not_connect, Toast.LENGTH_LONG).show();
            return;
        }

        if(!DeviceFeatures.hasContinuous()){
            Toast.makeText(MainActivity.instance, R.string.device_not_support, Toast.LENGTH_LONG).show();
            return;
        }

        if(getContext() == null)
            return;

        View hrAlert = LayoutInflater.from(getContext()).inflate(R.layout.alert_hr_enable, null);
        SwitchCompat sc = (SwitchCompat)hrAlert.findViewById(R.id.sc_enable_hr);
        // A stored value of 1 means continuous measuring is on; any other value leaves the switch
        // off.
        boolean conEnable = (UserData.getContinusEnable() == 1) ? true: false;
        sc.setChecked(conEnable);

        AlertDialog.Builder dropBo = new AlertDialog.Builder(getContext());
        dropBo.P.mView = hrAlert;

        AlertDialog dialog = dropBo.create();
        dialog.show();

        TextView save = (TextView)hrAlert.findViewById(R.id.tv_alert_save);
        TextView cancel = (TextView)hrAlert.findViewById(R.id.tv_alert_cancel);
        save.setOnClickListener(v -> onHrEnableSaveClicked(dialog, sc, v));
        cancel.setOnClickListener(v -> onHrEnableCancelClicked(dialog, v));
    }

    public static void onHrEnableCancelClicked(AlertDialog dialog, View view){
        dialog.dismiss();
    }

    private void onHrEnableSaveClicked(AlertDialog dialog, SwitchCompat sc, View view){
        dialog.dismiss();
        // Stored as 1 or 0, the form that showHREnable reads back.
        UserData.setContinusEnable(sc.isChecked() == true ? 1: 0);
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HR_PARAM");
        // The broadcast carries the switch state and a fixed interval of 1 under the
        // contius_minute key.
        intent.putExtra("continus_enalbe",sc.isChecked());
        intent.putExtra("contius_minute", 1);
        getContext().sendBroadcast(intent);
        adapter.initItems();
    }

    public static void onSleepGoalCancelClicked(AlertDialog dialog, View view){
        dialog.dismiss();
    }

    public static void onSleepGoalSaveClicked(NumberPicker numberPicker, AlertDialog dialog, View view){
        // Only saved; no broadcast is sent for the sleep goal.
        UserData.saveSetting("sleep_goal", numberPicker.getValue());
        dialog.dismiss();
    }
}
