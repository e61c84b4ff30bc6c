package com.quadeTec.SensFit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quadeTec.SensFit.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ble.FindPhoneNotifier;

// The band looks for the phone while the app is in front: MainActivity opens the find-phone
// screen, which closes itself a little later.
@RunWith(RobolectricTestRunner.class)
public class FindPhoneTest {

    @Test
    public void bandsRequestOpensTheFindPhoneScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(FindPhoneNotifier.inForeground);

        main.sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_LAUNCH_FIND_PHONE_ACTIVITY"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FindPhoneActivity.class.getName(), started.getComponent().getClassName());

        FindPhoneActivity screen = Robolectric.buildActivity(FindPhoneActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }
}
