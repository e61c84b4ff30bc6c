/*
 * Checks that phone events reach a simulated band: each test turns on a forwarding setting, feeds
 * one event into the app (a notification given to NotificationService, an SMS_RECEIVED broadcast
 * or a PHONE_STATE broadcast) and then reads the packets the band was written. setUp starts a
 * local update store, connects the band through a freshly created BleService and clears the writes
 * made while connecting, so only the event's packets remain. pushed() rebuilds the text from those
 * packets for the test to compare.
 */
package com.velvatra.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import com.quadeTec.SensFit.localdata.UserData;
import com.velvatra.BleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.TreeMap;

import app.ble.BandTest;
import app.ble.BleManager;
import band.Band;
import server.OssServer;

// What the phone hears (an app's notification, an SMS, a call) reaches the connected band as push
// packets: F2, type, text length, packet number, then 8 characters in UTF-16LE.
@RunWith(RobolectricTestRunner.class)
public class ForwardToBandTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own store in a new temporary
     * directory.
     */
    public OssServer oss;
    public ServiceController<BleService> service;
    public Band band;
    public Application app;

    @Before
    public void setUp() throws Exception {
        // the firmware check after the time is set lists a local update store
        oss = OssServer.start(Files.createTempDirectory("oss").toFile());
        UserData.saveSetting("target_address", BandTest.ADDRESS);
        // Clears the last send time kept from an earlier test's clock, so the first push is not
        // held back.
        BleManager.commandSender.lastSendTime = 0;
        band = new Band(BandTest.ADDRESS, "SF1234", BandTest.firmware(0, 0));
        service = Robolectric.buildService(BleService.class).create();
        idle(10);
        // Drops the commands sent while connecting and setting up, so the tests see only the
        // packets of their event.
        band.written.clear();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        service.destroy();
        oss.stop();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // the text the band got in the push packets of a type
    public String pushed(int type) {
        // Lets the push queue send every packet, resends included, before the writes are read.
        idle(10);
        TreeMap<Integer, String> parts = new TreeMap<>();
        int length = 0;
        for (byte[] value : band.written) {
            // Only 20-byte push packets of the asked type count; other commands and shorter writes
            // are skipped.
            if (value.length == 20 && value[0] == (byte) 0xF2 && value[1] == type) {
                length = value[2] & 0xFF;
                // Keyed by packet number, so the TreeMap joins packets in order and a resent
                // packet replaces its earlier copy; 16 bytes of UTF-16LE give 8 characters.
                parts.put((int) value[3], new String(value, 4, 16, StandardCharsets.UTF_16LE));
            }
        }
        // Cutting to the length from byte 2 drops the zero padding, for example 20 characters in 3
        // packets of 8 keeps the first 20 of 24; with no matching packet the length stays 0 and
        // the result is an empty string.
        return String.join("", parts.values()).substring(0, length);
    }

    @Test
    public void notificationOfAnEnabledAppGoesToTheBand() {
        UserData.saveSetting("wechat_notification", true);
        Notification notification = new Notification.Builder(app, "chat")
                .setContentTitle("Bob").setContentText("lunch at one?").build();
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        // The listener is called directly with a posted notification from the package whose
        // setting was turned on above.
        listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 7, null,
                0, 0, notification, Process.myUserHandle(), null, 0));

        // 17: WeChat
        assertEquals("Bob: lunch at one?", pushed(17));
    }

    @Test
    public void notificationWithNoTextStillAlertsTheBand() {
        UserData.saveSetting("wechat_notification", true);
        Notification notification = new Notification.Builder(app, "chat").setContentText("").build();
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 7, null,
                0, 0, notification, Process.myUserHandle(), null, 0));

        // F2 02 00 01, then WeChat (1) and not QQ (0)
        idle(10);
        // An empty text sends just this short command, so pushed(), which only reads 20-byte
        // packets, cannot be used here.
        assertEquals(List.of("F2 02 00 01 01 00"), band.commands());
    }

    /** The contacts the SMS sender is looked up in: one contact, Alice. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection; addRow needs one value for each column, so
            // the lookup is expected to ask for a single column.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the one known number gets a row; any other number gets an empty cursor.
            if (uri.getLastPathSegment().equals("+31641600986")) cursor.addRow(new Object[]{"Alice"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void smsGoesToTheBandWithTheContactsName() {
        UserData.setMessageNotification(true);
        // Registered under the contacts authority, so the app's sender lookup reaches this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // a GSM SMS-DELIVER from +31641600986: "How are you?"
        byte[] pdu = hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[]{pdu});
        // The platform reads an SMS intent from a "pdus" array of byte arrays and a "format"
        // naming how to parse them.
        sms.putExtra("format", "3gpp");
        // only the system, which holds BROADCAST_SMS, may send it
        shadowOf(app).grantPermissions("android.permission.BROADCAST_SMS");
        app.sendBroadcast(sms);

        // 16: SMS
        assertEquals("Alice: How are you?", pushed(16));
    }

    @Test
    public void longSmsGoesToTheBandFromItsFirstPart() {
        UserData.setMessageNotification(true);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // a text of 176 characters from +31641600986 comes in two parts (153 and 23 characters, 7-bit
        // with a concatenation header): "Hi! The train from Utrecht is late again, ... See you then, Alice"
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // Both parts travel in one intent, in part order.
        sms.putExtra("pdus", new Object[]{
                hex("07911326040000F0440B911346610089F6000020806291731408A00500032A020190E910888A2E83E8F270DA0D32CB"
                        + "DF6D50952E2F8FD174507A0E6287E96550F81C4EBB59A0F91B9404DDDFEE131DD40EAFCBA0341D447F83C869B7BB"
                        + "2C0785E9A072FA8CA6BB40C3779D4D06E5DF75D0BA5C8683C220383B4C2F83EE61791B647ECB41EDF20F9404CDD1"
                        + "EF3A9B0C129741E877BB0C0ACBDF753719840EB3CD2078784E07B9D3"),
                hex("07911326040000F0440B911346610089F60000208062917314081E0500032A0202DC6517685A2E83F2EF3A888E2EBB"
                        + "59A0203B3D2E03")});
        sms.putExtra("format", "3gpp");
        shadowOf(app).grantPermissions("android.permission.BROADCAST_SMS");
        app.sendBroadcast(sms);

        // the whole text after the sender, cut to 48 characters
        assertEquals("Alice: Hi! The train from Utrecht is late again,", pushed(16));
    }

    @Test
    public void incomingCallGoesToTheBand() {
        UserData.setCallNotification(true);
        Intent ringing = new Intent("android.intent.action.PHONE_STATE");
        ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550123");
        app.sendBroadcast(ringing);

        // 3: incoming call
        assertEquals("5550123", pushed(3));
        // Cleared so that index 0 below is the first command sent after the call is answered.
        band.written.clear();
        Intent offhook = new Intent("android.intent.action.PHONE_STATE");
        offhook.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK);
        app.sendBroadcast(offhook);
        // answered: the call is cleared from the band
        idle(10);
        // Type 3 with a length of 0 and no text.
        assertEquals("F2 03 00", band.commands().get(0));
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        // Two hex digits make each byte; values above 7F wrap to negative, for example "F0" gives
        // 240 and then -16, and a trailing odd digit is ignored since the length is halved
        // downward.
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
