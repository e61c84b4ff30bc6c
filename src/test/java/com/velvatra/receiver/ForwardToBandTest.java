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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

// What the phone hears (an app's notification, an SMS, a call) becomes the app's broadcast command
// that BleManager.broadcastReceiver sends to the band.
@RunWith(RobolectricTestRunner.class)
public class ForwardToBandTest {

    static Intent lastBroadcast(String action) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent found = null;
        for (Intent intent : sent) if (action.equals(intent.getAction())) found = intent;
        return found;
    }

    @Test
    public void notificationOfAnEnabledAppGoesToTheBand() {
        UserData.saveSetting("wechat_notification", true);
        Application app = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(app, "chat")
                .setContentTitle("Bob").setContentText("lunch at one?").build();
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 7, null,
                0, 0, notification, Process.myUserHandle(), null, 0));

        Intent command = lastBroadcast("com.quadeTec.SensFit.ACTION_WECHAT_NOTIFICATION");
        assertEquals("Bob: lunch at one?", command.getStringExtra("push_content"));
    }

    /** The contacts the SMS sender is looked up in: one contact, Alice. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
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
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // a GSM SMS-DELIVER from +31641600986: "How are you?"
        byte[] pdu = hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07");
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[]{pdu});
        sms.putExtra("format", "3gpp");
        // only the system, which holds BROADCAST_SMS, may send it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BROADCAST_SMS");
        app.sendBroadcast(sms);

        Intent command = lastBroadcast("com.quadeTec.SensFit.ACTION_RECV_SMS");
        assertEquals("Alice: How are you?", command.getStringExtra("push_content"));
    }

    @Test
    public void callStatesGoToTheBand() {
        UserData.setCallNotification(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent ringing = new Intent("android.intent.action.PHONE_STATE");
        ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550123");
        app.sendBroadcast(ringing);
        assertEquals("5550123", lastBroadcast("com.quadeTec.SensFit.ACTION_INCOMING_RINGING")
                .getStringExtra("incoming_number"));

        Intent offhook = new Intent("android.intent.action.PHONE_STATE");
        offhook.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK);
        app.sendBroadcast(offhook);
        Intent idle = new Intent("android.intent.action.PHONE_STATE");
        idle.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE);
        app.sendBroadcast(idle);
        assertEquals(true, lastBroadcast("com.quadeTec.SensFit.ACTION_INCOMING_OFFHOOK") != null);
        assertEquals(true, lastBroadcast("com.quadeTec.SensFit.ACTION_INCOMING_IDLE") != null);
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
