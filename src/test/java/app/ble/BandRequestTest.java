/*
 * Tests how the phone reacts when a simulated band, connected through a real BleService under
 * Robolectric, sends requests: F3 18 makes the phone ring, vibrate and post a notification, and F5
 * packets become media key presses. The audio manager is shadowed by MediaKeys, which records
 * every dispatched key instead of passing it to the system. Each test runs after setUp has saved
 * the band's address, created the band with its firmware info and started the service. Band.send
 * only delivers on a characteristic whose notifications the app has switched on, so the service
 * must finish connecting before a test sends anything.
 */
package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.R;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import band.Band;

/**
 * What the band asks of the phone: ring it (F3 18) and press media keys (F5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BandRequestTest.MediaKeys.class)
public class BandRequestTest {
    public static final String ADDRESS = "C0:11:22:33:44:55";
    public ServiceController<BleService> service;
    public Band band;

    // the media keys the phone's audio service is given
    @Implements(AudioManager.class)
    public static class MediaKeys extends ShadowAudioManager {
        /**
         * Static, so it is shared by every test in the class; a test clears it before sending
         * keys.
         */
        public static List<KeyEvent> events = new ArrayList<>();

        @Implementation
        protected void dispatchMediaKeyEvent(KeyEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() {
        UserData.saveSetting("target_address", ADDRESS);
        // byte 16 bit 4: the band has music keys
        byte[] firmware = new byte[20];
        firmware[11] = 1;
        firmware[12] = 0x60;
        firmware[13] = 0x50;
        firmware[16] = 0x10;
        band = new Band(ADDRESS, "SF1234", firmware);
        service = Robolectric.buildService(BleService.class).create();
        // Five seconds lets the band's delayed connect, the service discovery and the notification
        // switch-on run; without it the band drops the packets sent later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void findPhoneRingsVibratesAndNotifies() {
        // Every media source reports a 2000 ms length and no preparation delay, so the alert can
        // be prepared and start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // no screen of the app is in front
        MainActivity.instance = null;
        FindPhoneNotifier.inForeground = false;
        // Clearing here leaves only the command the app writes back in reply to F3 18.
        band.written.clear();

        band.send(new byte[]{(byte) 0xF3, 0x18});
        // Runs the posted notification and everything the app posts while handling it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("F3 18"), band.commands());
        assertEquals(R.raw.findphone_alert_short, shadowOf(FindPhoneNotifier.mediaPlayer).getSourceResId());
        assertTrue(FindPhoneNotifier.mediaPlayer.isPlaying());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5185));
    }

    @Test
    public void musicKeysBecomeMediaKeys() {
        MediaKeys.events.clear();

        band.send(new byte[]{(byte) 0xF5, 0x02});
        band.send(new byte[]{(byte) 0xF5, 0x03});
        shadowOf(Looper.getMainLooper()).idle();

        // Each key gives a down and an up event: F5 02 yields indexes 0 and 1 (previous), and F5
        // 03 yields indexes 2 and 3 (next).
        assertEquals(4, MediaKeys.events.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, MediaKeys.events.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, MediaKeys.events.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, MediaKeys.events.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, MediaKeys.events.get(3).getKeyCode());
    }
}
