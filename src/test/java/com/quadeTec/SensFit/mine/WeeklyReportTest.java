/*
 * Checks the weekly report reached from the Me tab. Records are written straight to the database,
 * MainActivity is started and the week report row is clicked. The intent that click started is
 * then used to build WeeklyActivity. Assertions read the step card's per-day lines and total, and
 * the sleep card's per-day durations and breakdown. The week picker dialog is then driven to an
 * earlier week with its own record and to one with none, and each result appears only after the
 * main looper idles.
 */
package com.quadeTec.SensFit.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.StateModel;

import ui.debounce.DebouncedClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

// Me → Weekly report: the week's steps against the goal and its sleep, moved by the week picker.
@RunWith(RobolectricTestRunner.class)
public class WeeklyReportTest {
    /**
     * Every record gets this address, and it is stored as the data_address setting, so the
     * report's queries select these rows.
     */
    static final String ADDRESS = "C0:11:22:33:44:55";

    // a record as the band's history sync stores it
    static void save(Calendar day, int hour, int state, int steps) {
        // Cloning leaves the caller's day untouched; minutes are zeroed, but seconds and
        // milliseconds are carried over from the caller's Calendar.
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        StateModel model = new StateModel();
        model.setIsSync(1);
        model.setIsCurrent(0);
        model.setRecvTime(time.getTimeInMillis());
        model.setState(state);
        model.setSteps(steps);
        model.setAddress(ADDRESS);
        model.save();
    }

    /**
     * The cast result is used directly, so an id missing from the card fails with a
     * NullPointerException rather than an assertion.
     */
    static String text(DailyView card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    static void pickWeek(WeeklyActivity report, int week) {
        // The week label opens an AlertDialog whose custom view is a NumberPicker; the positive
        // button applies the picked week, and the idle afterwards delivers the new query results.
        report.tvWeek.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(week);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportShowsTheWeeksStepsAndSleepAndMovesWithThePicker() {
        // the step query runs at once, its result comes with the next idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The click gate is static; a click in an earlier test whose posted reset never ran would
        // leave it closed.
        DebouncedClickListener.clickEnabled = true;
        UserData.saveSetting("data_address", ADDRESS);
        UserData.saveSetting("target_steps", 10000);
        Calendar sunday = Calendar.getInstance();
        // DAY_OF_WEEK is 1 for Sunday, so this steps back to the current week's Sunday; on a
        // Thursday (5) it subtracts 4 days.
        sunday.add(Calendar.DATE, 1 - sunday.get(Calendar.DAY_OF_WEEK));
        Calendar monday = (Calendar) sunday.clone();
        monday.add(Calendar.DATE, 1);
        Calendar tuesday = (Calendar) sunday.clone();
        tuesday.add(Calendar.DATE, 2);
        // Sunday shows 2500, not 3500, so the report takes one record per day (here the later and
        // larger) rather than a sum; Tuesday's state-2 row also counts, giving a total of 2500 +
        // 4000 = 6500.
        save(sunday, 10, 1, 1000);
        save(sunday, 18, 1, 2500);
        save(tuesday, 12, 2, 4000);
        // Monday night: light 23:00, deep 01:00, light 03:00, awake 06:00
        save(monday, 23, 5, 0);
        save(tuesday, 1, 3, 0);
        save(tuesday, 3, 5, 0);
        save(tuesday, 6, 4, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fourth tab brings up MineFragment; the idle lets it lay out its list before the row
        // lookup.
        main.tabs[3].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = main.mineFragment;
        int row = 0;
        while ((int) mine.adapter.items.get(row).get("name") != R.string.week_report) row++;
        mine.recyclerView.getChildAt(row).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building from the started intent gives WeeklyActivity the same extras the Me list
        // passed.
        WeeklyActivity report = Robolectric.buildActivity(WeeklyActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // There are seven lines starting with Sunday, each showing that day's steps over the 10000
        // goal.
        assertEquals("2500 / 10000\n0 / 10000\n4000 / 10000\n0 / 10000\n0 / 10000\n0 / 10000\n0 / 10000",
                text(report.dvSteps, R.id.tv_values));
        assertEquals("Total 6500 steps", text(report.dvSteps, R.id.tv_total));
        assertEquals("00:00\n00:00\n07:00\n00:00\n00:00\n00:00\n00:00", text(report.dvSleep, R.id.tv_values));
        assertEquals("Sleep 07:00\nDeep sleep 02:00\nLight sleep 05:00\nAwake (times) 0", text(report.dvSleep, R.id.tv_total));

        // an earlier week with its own steps (the first week of the year has none before it, so
        // then the next one), and one without records
        int now = report.selectedWeek;
        // Usually this is the previous week and the one before that; week 1 has none before it.
        // For example, now 1 gives 2 and 3, now 2 gives 1 and 3, and now 10 gives 9 and 8.
        int other = now > 1 ? now - 1 : 2;
        int empty = now > 2 ? now - 2 : 3;
        Calendar otherWednesday = (Calendar) sunday.clone();
        // Moving (other - now) weeks keeps the same Sunday, and +3 lands on its Wednesday, the
        // fourth line below; for other = now - 1 that is 4 days back.
        otherWednesday.add(Calendar.DATE, (other - now) * 7 + 3);
        save(otherWednesday, 9, 1, 3210);
        pickWeek(report, other);
        assertEquals("0 / 10000\n0 / 10000\n0 / 10000\n3210 / 10000\n0 / 10000\n0 / 10000\n0 / 10000",
                text(report.dvSteps, R.id.tv_values));
        assertEquals("Total 3210 steps", text(report.dvSteps, R.id.tv_total));
        assertEquals("00:00\n00:00\n00:00\n00:00\n00:00\n00:00\n00:00", text(report.dvSleep, R.id.tv_values));

        // No record falls in this week, so every total and sleep figure is zero.
        pickWeek(report, empty);
        assertEquals("Total 0 steps", text(report.dvSteps, R.id.tv_total));
        assertEquals("Sleep 00:00\nDeep sleep 00:00\nLight sleep 00:00\nAwake (times) 0", text(report.dvSleep, R.id.tv_total));
    }
}
