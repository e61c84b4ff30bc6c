package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Looper;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.health.continuous.ContinuousDayFragment;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.ContinuousModel;
import com.velvatra.BleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import band.Band;

/**
 * Rules of the band engine: the feature bits of the firmware info, a pushed notification cut into
 * packets of 8 characters, and the continuous heart-rate sync into ContinuousModel.
 */
@RunWith(RobolectricTestRunner.class)
public class BandEngineTest {
    public static final String ADDRESS = "C0:11:22:33:44:55";
    public ServiceController<BleService> service;

    @Before
    public void setUp() {
        UserData.saveSetting("target_address", ADDRESS);
        // a fresh start of the app: no send or lock time left in the push queue from an earlier test's clock
        BleManager.commandSender.lastSendTime = 0;
        BleManager.commandSender.sentTime = 0;
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    // CC02: version bytes 11..14 (major, minor, build, revision), feature bits in bytes 15..18
    public static byte[] firmware(int build, int b15, int b16, int b17, int b18) {
        byte[] info = new byte[20];
        info[11] = 1;
        info[12] = 0x60;
        info[13] = (byte) build;
        info[14] = 2;
        info[15] = (byte) b15;
        info[16] = (byte) b16;
        info[17] = (byte) b17;
        info[18] = (byte) b18;
        return info;
    }

    public void startService(long seconds) {
        service = Robolectric.buildService(BleService.class).create();
        idle(seconds);
    }

    public static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void firmwareInfoSetsFeatureFlags() {
        // 15: password (bit 0), five alarms (bit 5); 16: weather (1), calendar (2), music (4);
        // 17: touch face (1), blood pressure (5); 18: alarm names (3)
        new Band(ADDRESS, "SF1234", firmware(0x50, 0x21, 0x16, 0x22, 0x08));
        startService(5);

        assertEquals("60.50.02.01", UserData.getFirmwareVersion());
        assertTrue(DeviceFeatures.hasPassword());
        assertTrue(DeviceFeatures.supportsExtendedAlarms());
        assertTrue(DeviceFeatures.getFlag("has_weather"));
        assertTrue(DeviceFeatures.hasCalendar());
        assertTrue(DeviceFeatures.hasMusic());
        assertTrue(DeviceFeatures.hasFaceDetection());
        assertTrue(DeviceFeatures.getFlag("has_bloodpressure"));
        assertTrue(DeviceFeatures.hasHrBpSync());
        assertTrue(DeviceFeatures.hasDefaultFlag());
        assertFalse(DeviceFeatures.getFlag("has_heartrate"));
        assertFalse(DeviceFeatures.getFlag("has_multiple_sports"));
        assertFalse(DeviceFeatures.hasProtocolV3());
        assertFalse(DeviceFeatures.hasContinuous());
        assertFalse(DeviceFeatures.getFlag("has_wash_reminde"));
    }

    // the band loses the acknowledgement of the first notification packet it gets
    public static class LossyBand extends Band {
        public boolean lost;

        public LossyBand(String address, String name, byte[] firmwareInfo) {
            super(address, name, firmwareInfo);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (!lost && characteristic.getValue()[0] == (byte) 0xF2) {
                lost = true;
                written.add(characteristic.getValue().clone());
                return;
            }
            super.onCharacteristicWrite(g, characteristic, status);
        }
    }

    public static void notify(String text) {
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_FACEBOOK_NOTIFICATION");
        intent.putExtra("has_content", true);
        intent.putExtra("push_content", text);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle(10);
    }

    @Test
    public void notificationIsPushedInPacketsOfEightCharacters() {
        // build 0x60: the band shows the text of notifications
        Band band = new LossyBand(ADDRESS, "SF1234", firmware(0x60, 0, 0, 0, 0));
        startService(10);
        band.written.clear();

        // F2, type 19, length, packet number, 8 characters as UTF-16LE; the last one padded with zeros
        notify("Hello band, 20 chars");
        String head = "F2 13 14 ";
        String first = head + "00 48 00 65 00 6C 00 6C 00 6F 00 20 00 62 00 61 00";
        // the first packet's acknowledgement is lost: it is written again 1.5 s later
        assertEquals(List.of(first, first,
                head + "01 6E 00 64 00 2C 00 20 00 32 00 30 00 20 00 63 00",
                head + "02 68 00 61 00 72 00 73 00 00 00 00 00 00 00 00 00"), band.commands());

        // a text over 48 characters is cut to 48: six packets numbered 0..5
        band.written.clear();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) text.append((char) ('a' + i % 26));
        notify(text.toString());
        List<String> commands = band.commands();
        assertEquals(6, commands.size());
        for (int i = 0; i < 6; i++) {
            assertTrue(commands.get(i), commands.get(i).startsWith(String.format("F2 13 30 %02X ", i)));
        }
        assertTrue(commands.get(5), commands.get(5).endsWith("76 00"));
    }

    @Test
    public void continuousHeartRateSyncStoresSamples() {
        // 16 bit 6: protocol v3; 18 bit 1: continuous heart rate
        Band band = new Band(ADDRESS, "SF1234", firmware(0x50, 0, 0x40, 0, 0x02));
        Calendar day = Calendar.getInstance();
        int y = day.get(Calendar.YEAR) - 2000, m = day.get(Calendar.MONTH) + 1, d = day.get(Calendar.DAY_OF_MONTH);
        // the band's own sync: no step or sleep records, then the continuous records
        band.answer(BandTest.bytes(0xF8, 0x01), BandTest.bytes(0xF8, 0x01, y, m, d, 0, 0, 0, 60, 0, 0));
        band.answer(BandTest.bytes(0xF9, 0x01), BandTest.bytes(0xF9, 0x01, 0, y, m, d, 22, 0, 0, 0));
        // header: base time, sync flag, interval (min); records: number (2), count, values (FC = no value)
        band.answer(BandTest.bytes(0xFA, 0x10), BandTest.bytes(0xFA, 0x10, y, m, d, 8, 0, 0, 1, 5));
        band.answer(BandTest.bytes(0xFA, 0x11), BandTest.bytes(0xFA, 0x11, 0, 0, 4, 60, 61, 0xFC, 62));
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        startService(10);

        List<ContinuousModel> models = DataSupport.findAll(ContinuousModel.class);
        assertEquals(1, models.size());
        assertEquals("60,61,62", models.get(0).getData());
        assertEquals(5, models.get(0).getInterval());
        assertEquals(ADDRESS, models.get(0).getAddress());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(models.get(0).getRecv_time());
        assertEquals(8, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(d, start.get(Calendar.DAY_OF_MONTH));
        // after the sleep records: fewer than 128 records, the last one read (number 3) is deleted on
        // the band; then the sync ends and the current steps are asked for
        List<String> commands = band.commands();
        int first = commands.indexOf("FA 10");
        assertTrue(commands.toString(), commands.get(first - 1).startsWith("F9 01"));
        assertEquals(List.of("FA 10", "FA 11 00 00", "FA 12 03 00"), commands.subList(first, first + 3));
        assertTrue(commands.toString(), commands.get(first + 3).startsWith("F8 00"));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.quadeTec.SensFit.ACTION_SYNC_END".equals(i.getAction())).count());

        // Health -> continuous heart rate shows the day
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UserData.saveSetting("data_address", ADDRESS);
        UserData.saveSetting("privacy_policy_version", "3.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabs[1].performClick();
        idle(1);
        ContinuousDayFragment today = (ContinuousDayFragment) main.healthFragment.continuousHRFragment.pagerAdapter.lastFragment;
        assertEquals("61", today.tvAvg.getText().toString());
        assertEquals("60", today.tvMin.getText().toString());
        assertEquals("62", today.tvMax.getText().toString());
    }

    @Test
    public void continuousHeartRateWithoutProtocolV3SyncsAsBefore() {
        // 18 bit 1: continuous heart rate, but no protocol v3: the F4 sync runs to its end
        Band band = new Band(ADDRESS, "SF1234", firmware(0x50, 0, 0, 0, 0x02));
        band.answer(BandTest.bytes(0xF4, 0x00), BandTest.bytes(0xF4, 0x01, 26, 1, 1, 0, 0, 0));
        band.answer(BandTest.bytes(0xF4, 0x01), BandTest.bytes(0xF4, 0x02, 0, 0, 0));
        startService(10);

        assertTrue(DeviceFeatures.hasContinuous());
        assertTrue(band.commands().toString(), band.commands().contains("F4 01"));
    }

    @Test
    public void continuousHeartRatePowerOffMayRunIntoTheNextPacket() {
        Band band = new Band(ADDRESS, "SF1234", firmware(0x50, 0, 0x40, 0, 0x02));
        Calendar day = Calendar.getInstance();
        int y = day.get(Calendar.YEAR) - 2000, m = day.get(Calendar.MONTH) + 1, d = day.get(Calendar.DAY_OF_MONTH);
        // no step or sleep records, then the continuous records every 5 minutes from 8:00
        band.answer(BandTest.bytes(0xF8, 0x01), BandTest.bytes(0xF8, 0x01, y, m, d, 0, 0, 0, 60, 0, 0));
        band.answer(BandTest.bytes(0xF9, 0x01), BandTest.bytes(0xF9, 0x01, 0, y, m, d, 22, 0, 0, 0));
        band.answer(BandTest.bytes(0xFA, 0x10), BandTest.bytes(0xFA, 0x10, y, m, d, 8, 0, 0, 1, 5));
        // a full packet of 128 bytes: 126 values, then the band was off for 60 minutes (FE 3C 00 00);
        // the marker's last two bytes open the next packet, before its values
        byte[] full = new byte[5 + 128];
        Arrays.fill(full, (byte) 70);
        System.arraycopy(BandTest.bytes(0xFA, 0x11, 0, 0, 128), 0, full, 0, 5);
        full[131] = (byte) 0xFE;
        full[132] = 0x3C;
        band.answer(BandTest.bytes(0xFA, 0x11, 0x80, 0), BandTest.bytes(0xFA, 0x11, 0x80, 0, 5, 0, 0, 80, 81, 82));
        band.answer(BandTest.bytes(0xFA, 0x11), full);
        startService(10);

        List<ContinuousModel> models = DataSupport.findAll(ContinuousModel.class);
        assertEquals(2, models.size());
        assertEquals(126, models.get(0).getData().split(",").length);
        assertEquals("80,81,82", models.get(1).getData());
    }
}
