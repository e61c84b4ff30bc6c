/*
 * Exercises the health tab of MainActivity against a simulated band. setUp saves the band address,
 * accepts the privacy policy, sets a firmware version and makes LitePal's async queries run
 * inline. The measurement tests call connectBand, which registers a band object and lets
 * BleService connect to it. A command/answer pair is registered on the band, a measurement is
 * started from the tab, and the displayed value and the stored model are checked. The history
 * tests store records directly, open the tab, follow the started history activity through
 * openStartedActivity, and check the calendar marks, the day list or a deletion.
 */
package com.quadeTec.SensFit.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.health.continuous.ContinuousDayFragment;
import com.quadeTec.SensFit.model.BloodPressureModel;
import com.quadeTec.SensFit.model.ContinuousModel;
import com.quadeTec.SensFit.model.HeartRateModel;

import app.calendar.CalendarDay;
import app.calendar.CalendarState;
import app.calendar.DayView;
import app.health.ui.DotSpan;
import ui.debounce.DebouncedClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import band.Band;
import com.velvatra.BleService;

// The health tab of MainActivity: measurements on the band, the continuous heart rate page, the
// heart rate history's date picker and the blood pressure history.
@RunWith(RobolectricTestRunner.class)
public class HealthTabTest {
    /**
     * One address serves as data_address, target_address and the records' address, so every stored
     * row belongs to the connected band.
     */
    static final String ADDRESS = "C0:11:22:33:44:55";
    /**
     * The service is kept in a field so tearDown can destroy it; it stays null in the tests that
     * never call connectBand.
     */
    public ServiceController<BleService> service;

    @Before
    public void setUp() {
        // the database queries run at once; their results come with the next idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // a click of the last test may have left the shared debounce flag set
        DebouncedClickListener.clickEnabled = true;
        UserData.saveSetting("data_address", ADDRESS);
        UserData.saveSetting("privacy_policy_version", "3.0");
        // a firmware that shows the heart rate / blood pressure segment
        UserData.saveSetting("firmware_version", "4.0.1");
    }

    @After
    public void tearDown() {
        // Only tests that connected started a service; destroying it stops it from carrying its
        // connection into the next test.
        if (service != null) service.destroy();
    }

    // the saved band "SF1234" is in range; the service connects to it
    public Band connectBand() {
        // target_address must be set before the service is created, since it is the saved band the
        // service looks for when it starts.
        UserData.saveSetting("target_address", ADDRESS);
        // CC02: firmware 1.96.80.1 (bytes 11..14), no feature bits
        byte[] firmware = new byte[20];
        firmware[11] = 1;
        firmware[12] = 0x60;
        firmware[13] = 0x50;
        firmware[14] = 1;
        Band band = new Band(ADDRESS, "SF1234", firmware);
        service = Robolectric.buildService(BleService.class).create();
        // Five seconds of main-looper time give the service's delayed connection steps room to
        // finish before the test uses the band.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return band;
    }

    /**
     * Lets tests write bytes as ints: a value such as 0xF1 (241) does not fit a signed byte and is
     * stored as -15 by the cast, the same bit pattern.
     */
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    static void idle() {
        // Idling for one second, rather than only running what is due now, also runs tasks posted
        // with short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns a time in the current month at the given day and hour, with minutes, seconds and
     * milliseconds zeroed; for example, thisMonth(2, 8) is the 2nd of this month at 08:00:00.000.
     */
    static Calendar thisMonth(int day, int hour) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.DAY_OF_MONTH, day);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    static HealthFragment openHealthTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabs[1] is the health tab; after the click and idle, MainActivity's healthFragment field
        // holds the fragment that was shown.
        main.tabs[1].performClick();
        idle();
        return main.healthFragment;
    }

    static <T> T openStartedActivity(Class<T> activityClass) {
        // getNextStartedActivity returns the oldest start not yet taken, so each call takes the
        // next screen the app opened.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // The activity is built with the captured intent so it gets the same extras; the raw Class
        // cast is only to satisfy buildActivity's generic type.
        T activity = (T) Robolectric.buildActivity((Class) activityClass, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void heartRateMeasurementIsShownAndStored() {
        Band band = connectBand();
        // the band measures 72 bpm and reports it live (CC04, bit 5, the rate in byte 10)
        band.answer(bytes(0xF1, 0x03, 0x13, 0x01), bytes(0x20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 72, 0));
        HeartRateFragment heartRate = openHealthTab().heartRateFragment;
        // tvStart sends F1 03 13 01; the answer registered above comes back, and the reading is
        // shown and stored.
        heartRate.tvStart.performClick();
        idle();

        // The rate is shown padded to three digits, so 72 reads "072".
        assertEquals("072", heartRate.tvHR.getText().toString());
        List<String> commands = band.commands();
        // Only the last two commands are compared, because the connection sends its own commands
        // first; the start command is followed by the same command ending in 00.
        assertEquals(List.of("F1 03 13 01", "F1 03 13 00"), commands.subList(commands.size() - 2, commands.size()));
        List<HeartRateModel> stored = DataSupport.findAll(HeartRateModel.class);
        assertEquals(1, stored.size());
        assertEquals(72, stored.get(0).getHeartRate());
        assertEquals(ADDRESS, stored.get(0).getAddress());
    }

    @Test
    public void bloodPressureMeasurementIsShownAndStored() {
        Band band = connectBand();
        // the band measures 120/80 and reports it live (CC04, F3 14)
        band.answer(bytes(0xF1, 0x03, 0x14, 0x01), bytes(0xF3, 0x14, 120, 80));
        HealthFragment health = openHealthTab();
        // ivBP switches the tab to its blood pressure part, which creates bloodPressureFragment;
        // the idle lets that switch run before the field is read.
        health.ivBP.performClick();
        idle();
        BloodPressureFragment bloodPressure = health.bloodPressureFragment;
        bloodPressure.tvTest.performClick();
        idle();

        assertEquals("120", bloodPressure.tvSystolic.getText().toString());
        // The field name tvDiatolic is used as the fragment declares it.
        assertEquals("80", bloodPressure.tvDiatolic.getText().toString());
        List<BloodPressureModel> stored = DataSupport.findAll(BloodPressureModel.class);
        assertEquals(1, stored.size());
        assertEquals(120, stored.get(0).getSystolicPressure());
        assertEquals(80, stored.get(0).getDiastolicPressure());
    }

    @Test
    public void continuousPageShowsTheStoredDay() {
        // has_continuous adds the continuous heart rate page to the tab's pager; with it, the tab
        // opens at item 3.
        UserData.saveSetting("has_continuous", true);
        // three readings a minute apart from midnight
        ContinuousModel model = new ContinuousModel();
        // The record starts at midnight of today's date in this month, so it belongs to the day
        // page the tab opens on.
        model.setRecv_time(thisMonth(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 0).getTimeInMillis());
        model.setInterval(1);
        // With an interval of 1, the three values fall at minutes 0, 1 and 2.
        model.setData("[70, 80, 90]");
        model.setAddress(ADDRESS);
        model.save();
        HealthFragment health = openHealthTab();

        assertEquals(3, health.pager.getCurrentItem());
        ContinuousDayFragment today = (ContinuousDayFragment) health.continuousHRFragment.pagerAdapter.lastFragment;
        // The average is (70 + 80 + 90) / 3 = 80, the smallest value is 70 and the largest 90.
        assertEquals("80", today.tvAvg.getText().toString());
        assertEquals("70", today.tvMin.getText().toString());
        assertEquals("90", today.tvMax.getText().toString());
        // lastMinute 2 is the minute of the third reading, counted from midnight with one minute
        // between readings.
        assertEquals(2, today.vView.lastMinute);
    }

    @Test
    public void heartRateDatePickerMarksDaysWithRecordsAndListsThePickedDay() {
        int[] rates = {70, 80};
        // Day 1 gets 70 bpm and day 2 gets 80, both at 08:00 this month, so the calendar should
        // mark exactly those two days.
        for (int day = 1; day <= 2; day++) {
            HeartRateModel model = new HeartRateModel();
            model.setHeartRate(rates[day - 1]);
            model.setReceive_time(String.valueOf(thisMonth(day, 8).getTimeInMillis()));
            model.setAddress(ADDRESS);
            model.save();
        }
        HealthFragment health = openHealthTab();
        // v_hr_date on the heart rate part starts HRHistoryActivity, which openStartedActivity
        // then creates from the started intent.
        health.heartRateFragment.getView().findViewById(R.id.v_hr_date).performClick();
        HRHistoryActivity history = openStartedActivity(HRHistoryActivity.class);

        history.findViewById(R.id.v_date).performClick();
        idle();
        MaterialCalendarView calendar = CalendarState.calendarView;
        // The page object in the pager at its current item is the visible month's DayView, whose
        // cells hold one TextView per shown day.
        DayView page = (DayView) calendar.pager.infoForPosition(calendar.pager.getCurrentItem()).object;
        Set<Integer> marked = new HashSet<>();
        TextView firstDay = null;
        for (TextView cell : page.cells) {
            CalendarDay day = (CalendarDay) cell.getTag();
            Spanned text = (Spanned) cell.getText();
            // Cells of the previous or next month shown around the edges are skipped, so their day
            // numbers do not mix with this month's.
            if (day.date.getMonthValue() != page.firstViewDay.date.getMonthValue()) {
                continue;
            }
            // A day counts as marked when its label text carries at least one DotSpan.
            if (text.getSpans(0, text.length(), DotSpan.class).length > 0) {
                marked.add(day.date.getDayOfMonth());
            }
            if (day.date.getDayOfMonth() == 1) {
                firstDay = cell;
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), marked);

        firstDay.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping day 1 opens a confirm dialog; its positive button applies the pick, and the idle
        // lets the list load for that day.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, history.adapter.getCount());
        View row = history.adapter.getView(0, null, history.listView);
        // Only the day-1 record is listed, at 08:00:00, and shown with " bpm" added to its rate.
        assertEquals("08:00:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("70 bpm", ((TextView) row.findViewById(R.id.tv_hr)).getText().toString());
    }

    @Test
    public void bloodPressureRecordIsDeletedFromTheHistory() {
        // Both records get the current time to the second, so they fall on today and both show in
        // the history list.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        int[][] values = {{120, 80}, {130, 85}};
        for (int i = 0; i < values.length; i++) {
            BloodPressureModel model = new BloodPressureModel();
            model.setSystolicPressure(values[i][0]);
            model.setDiastolicPressure(values[i][1]);
            // The receive time is stored as a formatted string in the default locale, the form the
            // history reads back.
            model.setReceive_time(format.format(Calendar.getInstance().getTime()));
            model.setAddress(ADDRESS);
            model.save();
        }
        HealthFragment health = openHealthTab();
        health.ivBP.performClick();
        idle();
        health.bloodPressureFragment.getView().findViewById(R.id.v_bp_date).performClick();
        BPHistoryActivity history = openStartedActivity(BPHistoryActivity.class);
        // Both records of today are in the history before anything is deleted.
        assertEquals(2, history.adapter.getCount());

        // the newest record comes first; a long press marks it, Delete removes it
        history.listView.getOnItemLongClickListener().onItemLongClick(history.listView, null, 0, 0);
        // The long press on row 0 puts the list into selection mode, which shows the commit bar.
        assertEquals(View.VISIBLE, history.commit.getVisibility());
        history.findViewById(R.id.tv_negative).performClick();
        assertEquals(1, history.adapter.getCount());
        List<BloodPressureModel> left = DataSupport.findAll(BloodPressureModel.class);
        assertEquals(1, left.size());
        // The record left is the first one saved (120/80), so the removed row 0 was the one saved
        // second.
        assertEquals(120, left.get(0).getSystolicPressure());
    }
}
