package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.HeartRateModel;
import com.quadeTec.SensFit.model.SleepTimeModel;
import com.quadeTec.SensFit.model.StateModel;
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

import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import band.Band;
import server.OssServer;

/**
 * The service reconnects to the saved band "SF1234"; the band stand-in answers in the packet
 * formats BleManager's parsers read.
 */
@RunWith(RobolectricTestRunner.class)
public class BandTest {
    public static final String ADDRESS = "C0:11:22:33:44:55";
    public OssServer oss;
    public ServiceController<BleService> service;

    @Before
    public void setUp() throws Exception {
        // the firmware check after the time is set lists the update store: a local one
        oss = OssServer.start(Files.createTempDirectory("oss").toFile());
        // With a saved target address, creating the service connects to this band without a scan.
        UserData.saveSetting("target_address", ADDRESS);
        // a fresh start of the app: no lock time left in the push queue from an earlier test's clock
        BleManager.commandSender.lastSendTime = 0;
    }

    @After
    public void tearDown() {
        // Null if the test stopped before startService.
        if (service != null) service.destroy();
        oss.stop();
    }

    // CC02: version bytes 11..14 (major, minor, build, revision), feature bits in bytes 15..18;
    // a build above 73 syncs with F4 packets
    public static byte[] firmware(int byte16, int byte17) {
        byte[] info = new byte[20];
        info[11] = 1;
        info[12] = 0x60;
        info[13] = 0x50;
        info[14] = 1;
        // Only the low 8 bits of each int are kept, so a caller passes 0x40 or 0x10 as an int.
        info[16] = (byte) byte16;
        info[17] = (byte) byte17;
        return info;
    }

    /**
     * Casts each int to a byte, so a packet can be written as 0xF4 rather than (byte) 0xF4. 0xF4
     * becomes -12.
     */
    public static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    /**
     * The whole chain of connect, discovery, sync and time set runs as posted callbacks, so it
     * happens only while the main looper is idled for these seconds.
     */
    public void startService(long seconds) {
        service = Robolectric.buildService(BleService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Counts the broadcasts with this action that the test's application has sent so far.
     */
    public static int broadcasts(String action) {
        int count = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) count++;
        }
        return count;
    }

    @Test
    public void syncStoresStepsSleepAndHeartRate() {
        // byte 17 bit 4: the band keeps heart rate history
        Band band = new Band(ADDRESS, "SF1234", firmware(0, 0x10));
        Calendar day = Calendar.getInstance();
        // y is the year less 2000, and m is 1-based because Calendar.MONTH starts at 0. In March,
        // m is 3.
        int y = day.get(Calendar.YEAR) - 2000, m = day.get(Calendar.MONTH) + 1, d = day.get(Calendar.DAY_OF_MONTH);
        // steps and sleep: base time, records of state, minutes from base (2), steps (2), then the current state
        band.answer(bytes(0xF4, 0x00), bytes(0xF4, 0x01, y, m, d, 0, 0, 0));
        // First record: state 1 at 60 minutes (3C 00) with 500 steps (F4 01, low byte first). That
        // gives the asserted steps and the recvTime 60 minutes after base.
        band.answer(bytes(0xF4, 0x01), bytes(0xF4, 0x02, 0, 0, 3,
                1, 60, 0, 0xF4, 0x01,
                3, 0x58, 0x02, 0, 0,
                5, 0x94, 0x02, 0, 0));
        // Current state: steps D2 04, low byte first, are 1234, which is the isCurrent row
        // asserted below.
        band.answer(bytes(0xF4, 0x02), bytes(0xF4, 0x03, 1, 0x58, 0x02, 0xD2, 0x04, y, m, d, 10, 0, 0));
        // heart rate and blood pressure: base time, records of seconds from base (4) and two values
        band.answer(bytes(0xF4, 0x04), bytes(0xF4, 0x05, y, m, d, 8, 0, 0));
        // The first record is 0 s after the 08:00 base with value 72, which is why the stored time
        // reads hour 8. Only one HeartRateModel row is expected from the two records.
        band.answer(bytes(0xF4, 0x05), bytes(0xF4, 0x06, 0, 0, 2,
                0, 0, 0, 0, 72, 0,
                0x58, 0x02, 0, 0, 120, 80));
        // An empty closing packet. The app's reply F4 07 is followed by the time-set command
        // checked below.
        band.answer(bytes(0xF4, 0x06), bytes(0xF4, 0x07));

        startService(10);

        List<StateModel> history = DataSupport.where("isCurrent = 0").find(StateModel.class);
        assertEquals(3, history.size());
        assertEquals(1, history.get(0).getState());
        assertEquals(500, history.get(0).getSteps());
        assertEquals(history.get(0).getBaseTime() + 60 * 60000L, history.get(0).getRecvTime());
        assertEquals(3, history.get(1).getState());
        assertEquals(5, history.get(2).getState());
        assertEquals(ADDRESS, history.get(2).getAddress());
        assertEquals(1234, DataSupport.where("isCurrent = 1").find(StateModel.class).get(0).getSteps());
        List<HeartRateModel> rates = DataSupport.findAll(HeartRateModel.class);
        assertEquals(1, rates.size());
        assertEquals(72, rates.get(0).getHeartRate());
        // kept as epoch milliseconds, as the heart-rate history reads it
        Calendar measured = Calendar.getInstance();
        measured.setTimeInMillis(Long.parseLong(rates.get(0).getReceive_time()));
        assertEquals(8, measured.get(Calendar.HOUR_OF_DAY));
        // each packet confirmed, then the time set
        List<String> commands = band.commands();
        // containsAll ignores order. Only the time set is checked for its position.
        assertTrue(commands.toString(), commands.containsAll(List.of("F4 01", "F4 02 00 00", "F4 03", "F4 04", "F4 05", "F4 07")));
        // The date bytes are hex, so y = 24 prints as "18".
        assertTrue(commands.toString(), commands.get(commands.indexOf("F4 07") + 1).startsWith(String.format("04 00 %02X %02X %02X", y, m, d)));
        assertEquals(1, broadcasts("com.quadeTec.SensFit.ACTION_SYNC_END"));
    }

    @Test
    public void protocolV3SyncStoresStepsAndSleep() {
        // byte 16 bit 6: the band syncs with F8 (steps) and F9 (sleep) packets
        Band band = new Band(ADDRESS, "SF1234", firmware(0x40, 0));
        Calendar day = Calendar.getInstance();
        int y = day.get(Calendar.YEAR) - 2000, m = day.get(Calendar.MONTH) + 1, d = day.get(Calendar.DAY_OF_MONTH);
        // steps: base time, interval (min) and record count (2), then the records of 3 bytes each
        band.answer(bytes(0xF8, 0x01), bytes(0xF8, 0x01, y, m, d, 0, 0, 0, 60, 2, 0));
        // Two 3-byte records: F4 01 00 = 500 and 2C 01 00 = 300. The 60-minute interval above puts
        // the second record an hour after the first.
        band.answer(bytes(0xF8, 0x02), bytes(0xF8, 0x02, 0, 0, 2, 0xF4, 0x01, 0, 0x2C, 0x01, 0));
        // sleep: the day and its record count, records of state and minutes (2), then light (2), deep (2), awake
        band.answer(bytes(0xF9, 0x01), bytes(0xF9, 0x01, 2, y, m, d, 22, 0, 1, 2));
        // State 3 for 5A 00 = 90 minutes, then state 5 for 78 00 = 120 minutes.
        band.answer(bytes(0xF9, 0x02), bytes(0xF9, 0x02, 2, 0, 2, 3, 0x5A, 0, 5, 0x78, 0));
        // Light 5A 00 = 90 and deep 78 00 = 120, matching the SleepTimeModel asserts.
        band.answer(bytes(0xF9, 0x04), bytes(0xF9, 0x04, m, d, 1, 0x5A, 0, 0x78, 0, 10));

        startService(10);

        List<StateModel> steps = DataSupport.where("state = 1 and isCurrent = 0").find(StateModel.class);
        assertEquals(2, steps.size());
        assertEquals(500, steps.get(0).getSteps());
        assertEquals(300, steps.get(1).getSteps());
        assertEquals(steps.get(0).getRecvTime() + 60 * 60000L, steps.get(1).getRecvTime());
        List<StateModel> sleep = DataSupport.where("state = 3 or state = 5").find(StateModel.class);
        assertEquals(2, sleep.size());
        assertEquals(90, sleep.get(0).getMins());
        List<SleepTimeModel> nights = DataSupport.findAll(SleepTimeModel.class);
        assertEquals(1, nights.size());
        assertEquals(90, nights.get(0).getLight());
        assertEquals(120, nights.get(0).getDeep());
        // The whole 20-byte command is compared, including its zero padding.
        assertTrue(band.commands().toString(), band.commands().contains(Band.hex(new byte[]{(byte) 0xF9, 3, (byte) y, (byte) m, (byte) d, 0x20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0})));
        assertEquals(1, broadcasts("com.quadeTec.SensFit.ACTION_SYNC_END"));
    }

    @Test
    public void protocolV3DeviceStateTakesItsMinutesFromTheNextRecord() {
        Band band = new Band(ADDRESS, "SF1234", firmware(0x40, 0));
        Calendar day = Calendar.getInstance();
        int y = day.get(Calendar.YEAR) - 2000, m = day.get(Calendar.MONTH) + 1, d = day.get(Calendar.DAY_OF_MONTH);
        // 500 steps, the band was off (FE FF FF) for 30 minutes (1E 00 00), then 300 steps; no sleep records
        band.answer(bytes(0xF8, 0x01), bytes(0xF8, 0x01, y, m, d, 0, 0, 0, 60, 4, 0));
        // Four records, but the off record (FE FF FF) takes its 30 minutes from the record after
        // it. That leaves two step rows of 500 and 300.
        band.answer(bytes(0xF8, 0x02), bytes(0xF8, 0x02, 0, 0, 4, 0xF4, 0x01, 0, 0xFE, 0xFF, 0xFF, 0x1E, 0, 0, 0x2C, 0x01, 0));
        // The sleep header gives a record count of 0, so no F9 02 answer is set.
        band.answer(bytes(0xF9, 0x01), bytes(0xF9, 0x01, 0, y, m, d, 22, 0, 0, 0));

        startService(10);

        List<StateModel> steps = DataSupport.where("state = 1 and isCurrent = 0").find(StateModel.class);
        assertEquals(2, steps.size());
        assertEquals(500, steps.get(0).getSteps());
        assertEquals(300, steps.get(1).getSteps());
        List<StateModel> off = DataSupport.where("state = -1").find(StateModel.class);
        assertEquals(1, off.size());
        assertEquals(30, off.get(0).getMins());
    }

    @Test
    public void screenCommandsReachTheBand() {
        Band band = new Band(ADDRESS, "SF1234", firmware(0, 0));
        startService(5);
        // Drops the commands of the connect and sync, so only the broadcasts' commands are
        // compared.
        band.written.clear();

        Intent vibrate = new Intent("com.quadeTec.SensFit.ACTION_SET_VIBRATE");
        vibrate.putExtra("message_shock", false);
        RuntimeEnvironment.getApplication().sendBroadcast(vibrate);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.sensfit.action.read_alarm"));
        shadowOf(Looper.getMainLooper()).idle();

        // One command per broadcast, in the order they were sent.
        assertEquals(List.of("01 00", "F3 20 00"), band.commands());
    }

    @Test
    public void reconnectsAfterTheLinkDrops() {
        Band band = new Band(ADDRESS, "SF1234", firmware(0, 0));
        startService(5);
        assertEquals(1, band.connects);

        band.drop();
        // Covers the disconnect, the new connectGatt and the second service discovery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(1, broadcasts("com.quadeTec.SensFit.ACTION_GATT_DISCONNECTED"));
        assertEquals(2, band.connects);
        assertTrue(BleManager.isConnected());
        // One discovery per connection: the first and the reconnect.
        assertEquals(2, broadcasts("com.quadeTec.SensFit.ACTION_GATT_SERVICES_DISCOVERED"));
    }
}
