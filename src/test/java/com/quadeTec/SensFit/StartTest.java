/*
 * Robolectric tests of app start. The splash hands over to MainActivity, whose four tab fragments
 * and tab switching are checked. The privacy dialog shown on a first start either stores the
 * accepted policy version or finishes the activity when refused. Each test drives the main looper
 * by hand, so posted and delayed work runs only when the looper is idled.
 */
package com.quadeTec.SensFit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.quadeTec.SensFit.discover.DiscoverFragment;
import com.quadeTec.SensFit.health.HealthFragment;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.MineFragment;
import com.quadeTec.SensFit.sport.SportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ui.debounce.DebouncedClickListener;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void enableClicks() {
        // a click of an earlier test whose posted reset never ran would block this test's clicks
        DebouncedClickListener.clickEnabled = true;
    }

    @Test
    public void splashOpensMainActivityWithFourTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper clock by 3 s so that work the splash posts with a delay has run
        // before its next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the splash's own intent, as the system would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.fragments.get(0) instanceof SportFragment);
        assertTrue(main.fragments.get(1) instanceof HealthFragment);
        assertTrue(main.fragments.get(2) instanceof DiscoverFragment);
        assertTrue(main.fragments.get(3) instanceof MineFragment);
        assertTrue(main.sportFragment.isAdded());
        // The sport tab's views are bound by its binder, and a click on one goes through it.
        main.sportFragment.tvSleep.performClick();
        // The tap's effect is posted, so the looper is idled before the sport tab's pager is read;
        // page 2 is the page tvSleep selects.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.sportFragment.viewPager.getCurrentItem());
        // A main tab switches the pager at once, since no idle comes before the check.
        main.tabs[3].performClick();
        assertEquals(3, main.viewPager.getCurrentItem());
    }

    @Test
    public void privacyDialogStoresAcceptance() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_privacy_agree).performClick();
        assertEquals("3.0", UserData.getPreference("privacy_policy_version", ""));
        assertTrue(!dialog.isShowing());

        // Accepted once, the next start asks no more.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingThePrivacyPolicyClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Refusal goes through the disagree button of the same first-start dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_privacy_disagree).performClick();
        assertTrue(main.isFinishing());
    }
}
