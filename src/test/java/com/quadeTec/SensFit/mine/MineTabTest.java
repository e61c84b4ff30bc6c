/*
 * Tests the Me tab and the screens it leads to against a simulated band and local servers. setUp
 * resets BleManager's static connection state and the shared debounce flag, starts a local OSS
 * store in a temporary directory and prepares the band with its firmware bytes. Tests that need a
 * connection save target_address and then call startService. Results are checked in stored
 * settings and LitePal rows, in the commands the band received and in the application's
 * broadcasts. tearDown destroys the service and stops the store server.
 */
package com.quadeTec.SensFit.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.password.BandPasswordActivity;
import com.quadeTec.SensFit.model.AlarmModel;
import com.velvatra.BleService;

import app.ble.BleManager;
import band.Band;
import server.OssServer;
import store.StorePageServer;
import ui.debounce.DebouncedClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

// The Me tab: a menu row opens its screen, and the screens store what they set and send it to the
// band stand-in.
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * The address is both the saved target and the band's own address, so the service connects to
     * this band.
     */
    static final String ADDRESS = "C0:11:22:33:44:55";
    /**
     * oss, service and band are set in setUp or by startService and used again in tearDown;
     * service stays null when a test never starts it.
     */
    public OssServer oss;
    public ServiceController<BleService> service;
    public Band band;

    @Before
    public void setUp() throws Exception {
        // the band engine's statics and the debounced clicks' shared flag outlive the test before
        BleManager.connectionState = 0;
        // Clearing the static GATT and state 0 keep a connection from the previous test from
        // counting as this test's connection.
        BleManager.bluetoothGatt = null;
        DebouncedClickListener.clickEnabled = true;
        // a connected band's firmware check lists the update store: a local one
        oss = OssServer.start(Files.createTempDirectory("oss").toFile());
        byte[] firmware = new byte[20];
        firmware[11] = 1;
        firmware[12] = 0x60;
        firmware[13] = 0x50;
        // The band is only created here; it is seen by the app once it advertises or once the
        // service connects to the saved address.
        band = new Band(ADDRESS, "SF1234", firmware);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        oss.stop();
    }

    // the band service starts; with a saved band it connects to it
    void startService() {
        service = Robolectric.buildService(BleService.class).create();
        // Five seconds of looper time let the service's delayed connection steps finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void click(View view) {
        view.performClick();
        // the debounced click listeners take the next click once the main looper ran
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so posted broadcasts are sent, then looks through every broadcast the
     * application sent in this test.
     */
    static boolean broadcast(String action) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) if (action.equals(intent.getAction())) return true;
        return false;
    }

    // the main screen, its privacy policy accepted, with the Me tab in front
    static MineFragment openMeTab() throws Exception {
        UserData.saveSetting("privacy_policy_version", "3.0");
        // the main screen's version check reads a local store page
        StorePageServer store = new StorePageServer("1.0.0").start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        store.stop();
        // tabs[3] is the Me tab; the click helper idles so the tab's fragment is in place when
        // mineFragment is read.
        click(main.tabs[3]);
        return main.mineFragment;
    }

    @Test
    public void myBandRowOpensTheScanThatBindsAndConnectsTheBand() throws Exception {
        startService();
        MineFragment mine = openMeTab();
        // The first row's name is the my_device string resource id, so row 0 is the band entry.
        assertEquals(R.string.my_device, mine.adapter.items.get(0).get("name"));
        click(mine.recyclerView.getChildAt(0));
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), started.getComponent().getClassName());

        // Fine location is granted before the scan screen is created, since BLE scanning needs it
        // on the Android versions that check it.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class, started).setup().get();
        // advertise makes the band show up in the scan, which fills devices with its name.
        band.advertise();
        assertEquals("SF1234", device.devices.get(0).get("device_name"));
        device.deviceList.performItemClick(null, 0, 0);
        // Picking the row binds and connects the band; five seconds of looper time let the
        // connection finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ADDRESS, UserData.getTargetAddress());
        // The band records one connect, so binding did not connect twice.
        assertEquals(1, band.connects);
        assertTrue(BleManager.isConnected());
    }

    @Test
    public void addedAlarmIsSavedListedAndSentToTheBand() {
        UserData.saveSetting("target_address", ADDRESS);
        startService();
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        click(alarms.tvAddAlarm);
        ShadowActivity.IntentForResult add = shadowOf(alarms).getNextStartedActivityForResult();
        AddAlarmActivity addAlarm = Robolectric.buildActivity(AddAlarmActivity.class, add.intent).setup().get();
        // 7:30 is set on the picker before iv_right saves the alarm.
        addAlarm.timePicker.setHour(7);
        addAlarm.timePicker.setMinute(30);
        click(addAlarm.findViewById(R.id.iv_right));
        ShadowActivity added = shadowOf(addAlarm);
        // The alarm list gets the add screen's result code and intent as it would from
        // onActivityResult, then idles to show the new alarm.
        shadowOf(alarms).receiveResult(add.intent, added.getResultCode(), added.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        List<AlarmModel> stored = DataSupport.findAll(AlarmModel.class);
        assertEquals(1, stored.size());
        // The hour is stored as the string "7", with no leading zero.
        assertEquals("7", stored.get(0).getHour());
        alarms.alarmView.measure(0, 0);
        // Laying out the alarm list creates its rows, so child 0 exists; its time is shown padded,
        // as "07:30".
        alarms.alarmView.layout(0, 0, 1000, 1000);
        TextView time = alarms.alarmView.getChildAt(0).findViewById(R.id.tv_time);
        assertEquals("07:30", time.getText().toString());
        // one alarm, on, 07:30, no repeat days
        assertTrue(band.commands().toString(), band.commands().contains("0C 01 01 07 1E 00 00 00 00 00 00 00 00 00"));
    }

    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    static void typePassword(BandPasswordActivity screen, int... keys) {
        GridView keypad = screen.passwordView.keyboardGrid;
        // The keypad grid has digits 1 to 9 at positions 0 to 8 and 0 at position 10, so key 2
        // clicks position 1 and key 0 position 10.
        for (int key : keys) keypad.performItemClick(null, key == 0 ? 10 : key - 1, 0);
    }

    @Test
    public void passwordIsSetThenVerifiedByTheBand() {
        UserData.saveSetting("target_address", ADDRESS);
        // the band reports each password action as done (F1 04 action 1)
        band.answer(bytes(0xF1, 0x08, 0x00), bytes(0xF1, 0x04, 0x00, 0x01));
        // The answers are registered before the service starts, so the band answers from the first
        // command; the second pair answers the verify command F1 08 04.
        band.answer(bytes(0xF1, 0x08, 0x04), bytes(0xF1, 0x04, 0x04, 0x01));
        startService();

        BandPasswordActivity screen = Robolectric.buildActivity(BandPasswordActivity.class).setup().get();
        typePassword(screen, 2, 5, 8, 0);
        TextView title = screen.passwordView.findViewById(R.id.tv_enter_password);
        // After four digits the screen asks for the same password again.
        assertEquals("Enter the password again", title.getText().toString());
        typePassword(screen, 2, 5, 8, 0);
        click(screen.passwordView.findViewById(R.id.tv_positive));
        // The typed digits 2580 appear in the command as their ASCII codes 32 35 38 30.
        assertTrue(band.commands().contains("F1 08 00 04 32 35 38 30 00 00 00 00"));
        assertTrue((Boolean) UserData.getPreference("has_init_pwd", false));
        // Both settings are stored only after the band reported success.
        assertEquals("2580", UserData.getPreference("band_password", ""));

        screen = Robolectric.buildActivity(BandPasswordActivity.class).setup().get();
        // Once a password is set, a new screen opens with the password entry shown.
        assertEquals(View.VISIBLE, screen.rlPwdContainer.getVisibility());
        typePassword(screen, 2, 5, 8, 0);
        click(screen.passwordView.findViewById(R.id.tv_positive));
        assertTrue(band.commands().contains("F1 08 04 04 32 35 38 30"));
        // After the band confirms the verify command, the screen drops its passwordView and hides
        // the container.
        assertNull(screen.passwordView);
        assertEquals(View.GONE, screen.rlPwdContainer.getVisibility());
    }

    @Test
    public void passwordTheBandRefusesIsNotStored() {
        UserData.saveSetting("target_address", ADDRESS);
        // the band reports setting the password as failed (F1 04 action 0, success 0)
        band.answer(bytes(0xF1, 0x08, 0x00), bytes(0xF1, 0x04, 0x00, 0x00));
        startService();

        BandPasswordActivity screen = Robolectric.buildActivity(BandPasswordActivity.class).setup().get();
        typePassword(screen, 2, 5, 8, 0);
        typePassword(screen, 2, 5, 8, 0);
        click(screen.passwordView.findViewById(R.id.tv_positive));
        assertTrue(band.commands().contains("F1 08 00 04 32 35 38 30 00 00 00 00"));
        // With the failure answer, neither has_init_pwd nor band_password is written, so both keep
        // their defaults.
        assertFalse((Boolean) UserData.getPreference("has_init_pwd", false));
        assertEquals("", UserData.getPreference("band_password", ""));
    }

    @Test
    public void changedProfileIsSentToTheBandWhenTheScreenCloses() {
        UserData.saveSetting("target_address", ADDRESS);
        startService();
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        click(profile.findViewById(R.id.rl_gende));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.rb_woman));
        click(dialog.findViewById(R.id.tv_positive));
        assertEquals(1, UserData.getUserSex());
        assertEquals("Female", profile.tvGender.getText().toString());
        // Picking a gender stores it and updates the label at once, but no profile broadcast is
        // sent while the screen is open.
        assertFalse(broadcast("com.quadeTec.SensFit.ACTION_SET_PROFILE"));

        // Closing the screen through pause, stop and destroy sends the changed profile; the idle
        // lets that send reach the band.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // F1 01, then gender 1 (female), age 20, height 168 cm, weight 55 kg
        assertTrue(band.commands().toString(), band.commands().contains("F1 01 01 14 A8 37 01 00 40 1F"));
    }

    @Test
    public void weightGoalPickedInPoundsIsStoredInKgAndPounds() throws Exception {
        // With the weight unit set to pounds, the goal picker works in pounds.
        UserData.saveSetting("unit_weight", "pounds");
        MineFragment mine = openMeTab();
        mine.onShowWeightGoal();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(150);
        click(dialog.findViewById(R.id.tv_alert_save));
        // 150 lb is 68 kg
        assertEquals(68, UserData.getPreference("user_target_weight", 0));
        assertEquals(150, UserData.getPreference("user_target_weight_pound", 0));
    }
}
