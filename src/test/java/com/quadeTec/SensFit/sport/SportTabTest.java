/*
 * Runs MainActivity's sport tab against records saved directly to the database. Before each test,
 * AsyncTask work is made to run inline, the click gate is reopened, and the band address and step
 * goal are stored. One test reads today's count and goal on the step page. Another opens step
 * history from the calendar icon, checks it starts on today's day page, and checks that the week
 * button moves to the page holding this week's two records. A third enables face detection, flips
 * the touch-face switch and looks for the saved setting and the broadcast.
 */
package com.quadeTec.SensFit.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.StateModel;
import com.quadeTec.SensFit.sport.step.StepDayFragment;
import com.quadeTec.SensFit.sport.step.StepFragment;
import com.quadeTec.SensFit.sport.step.StepHistoryActivity;
import com.quadeTec.SensFit.sport.step.StepWeekFragment;
import com.quadeTec.SensFit.sport.touchface.TouchFaceFragment;

import ui.debounce.DebouncedClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.Locale;

// The sport tab of MainActivity: today's steps from the database, the step history's ranges and the
// touch-face switch that goes to the band.
@RunWith(RobolectricTestRunner.class)
public class SportTabTest {
    /**
     * Matches the data_address setting so the step queries select these rows.
     */
    static final String ADDRESS = "C0:11:22:33:44:55";

    @Before
    public void setUp() {
        // the database queries run at once, their results come with the next idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // a click of an earlier test whose posted reset never ran would block this test's clicks
        DebouncedClickListener.clickEnabled = true;
        UserData.saveSetting("data_address", ADDRESS);
        UserData.saveSetting("target_steps", 10000);
    }

    static void saveSteps(Calendar day, int hour, int steps) {
        // Only the hour is set; minutes, seconds and milliseconds stay from the caller's Calendar.
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        StateModel model = new StateModel();
        model.setRecvTime(time.getTimeInMillis());
        model.setState(1);
        model.setSteps(steps);
        model.setAddress(ADDRESS);
        model.setIsSync(1);
        model.save();
    }

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup posts the first query results; this idle delivers them before the caller reads any
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void stepPageShowsTodaysStepsAgainstTheGoal() {
        Calendar today = Calendar.getInstance();
        saveSteps(today, 0, 1200);
        // Both rows get the identical recvTime; the page shows 3456 rather than their sum 4656, so
        // it takes the second row saved.
        saveSteps(today, 0, 3456);

        SportFragment sport = startMain().sportFragment;
        // When the tab opens, the sport pager starts on page 1, the step page.
        assertEquals(1, sport.viewPager.getCurrentItem());
        StepFragment step = sport.stepFragment;
        assertEquals("3456 steps", step.tvStepCount.getText().toString());
        assertEquals("Goal 10000 steps", step.tvStepGoal.getText().toString());
    }

    @Test
    public void stepHistoryOpensOnTodayAndPagesByWeek() {
        Calendar sunday = Calendar.getInstance();
        // DAY_OF_WEEK is 1 for Sunday, so this reaches the current week's Sunday and Saturday
        // lands six days later, keeping both records in one week.
        sunday.add(Calendar.DATE, 1 - sunday.get(Calendar.DAY_OF_WEEK));
        Calendar saturday = (Calendar) sunday.clone();
        saturday.add(Calendar.DATE, 6);
        saveSteps(sunday, 10, 1000);
        saveSteps(saturday, 10, 2000);

        StepFragment step = startMain().sportFragment.stepFragment;
        step.getView().findViewById(R.id.v_calendar_icon).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoopHistoryActivity history = (LoopHistoryActivity) Robolectric.buildActivity(StepHistoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The day pager opens at position 364, which the next assertion shows is today's page.
        assertEquals(364, history.viewPager.getCurrentItem());
        StepDayFragment day = (StepDayFragment) history.pagerAdapter.lastFragment;
        Calendar today = Calendar.getInstance();
        // The date is year, month and day separated by dots, with month and day zero-padded, and
        // month shifted from 0-based.
        assertEquals(String.format(Locale.ENGLISH, "%d.%02d.%02d", today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)), day.tvDate.getText().toString());

        history.findViewById(R.id.tv_week).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the week button, position 47 holds this week, whose 3000 is Sunday's 1000 plus
        // Saturday's 2000.
        assertEquals(47, history.viewPager.getCurrentItem());
        StepWeekFragment week = (StepWeekFragment) history.viewPager.infoForPosition(47).object;
        assertEquals("3000 steps", week.tvSteps.getText().toString());
    }

    @Test
    public void nearFaceSwitchIsSavedAndSentToTheBand() {
        // Set before MainActivity starts, so the sport tab is built with face detection on.
        UserData.saveSetting("has_face_detection", true);
        SportFragment sport = startMain().sportFragment;
        sport.tvTouchFace.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The touch-face label switches the sport pager to page 3.
        assertEquals(3, sport.viewPager.getCurrentItem());

        TouchFaceFragment touchFace = sport.touchFaceFragment;
        touchFace.scFace.performClick();
        // A single click both stores the near-face setting and broadcasts ACTION_SET_NEAR_FACE;
        // only the broadcast's presence is checked, not its extras.
        assertTrue(UserData.getDetectionNearFace());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.quadeTec.SensFit.ACTION_SET_NEAR_FACE".equals(i.getAction())).findFirst().orElse(null);
        assertTrue(sent != null);
    }
}
