/*
 * Runs a fake band against the real BleService. It then checks that a request from that band, sent
 * while MainActivity has window focus, starts FindPhoneActivity, and that the started screen
 * finishes itself within 2 s of main-looper time. The OSS server and the service are started first
 * and torn down at the end.
 */
package com.quadeTec.SensFit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.localdata.UserData;
import com.velvatra.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.time.Duration;

import app.ble.BandTest;
import band.Band;
import server.OssServer;

// The band looks for the phone while the app is in front: MainActivity opens the find-phone
// screen, which closes itself a little later.
@RunWith(RobolectricTestRunner.class)
public class FindPhoneTest {

    @Test
    public void bandsRequestOpensTheFindPhoneScreen() throws Exception {
        OssServer oss = OssServer.start(Files.createTempDirectory("oss").toFile());
        // Any media source reports a 2000 ms length with no preparation delay, so a sound the
        // screen plays can prepare under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The saved address tells the service which band to connect to.
        UserData.saveSetting("target_address", BandTest.ADDRESS);
        Band band = new Band(BandTest.ADDRESS, "SF1234", BandTest.firmware(0, 0));
        ServiceController<BleService> service = Robolectric.buildService(BleService.class).create();
        // Ten seconds of looper time let the service connect to the band before the main screen
        // comes up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // the main screen is in front
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();

        // The band's find-phone request, sent while MainActivity holds window focus.
        band.send(new byte[]{(byte) 0xF3, 0x18});
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FindPhoneActivity.class.getName(), started.getComponent().getClassName());

        FindPhoneActivity screen = Robolectric.buildActivity(FindPhoneActivity.class, started).setup().get();
        // Two seconds of looper time, the same as the media length set above, must be enough for
        // the screen to close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        // Both are stopped so that neither carries over into a later test.
        service.destroy();
        oss.stop();
    }
}
