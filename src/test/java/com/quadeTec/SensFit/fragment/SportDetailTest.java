/*
 * Runs two Robolectric checks on the step detail screen: steps are stored as StateModel records
 * for today, the fragment is shown in a host, and the main looper is idled so its view pagers
 * build their pages. The page fragments are then read straight from the fragment cache and pager,
 * and their text and chart data are compared with values worked out from the stored steps.
 */
package com.quadeTec.SensFit.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.mikephil.charting.data.Entry;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.StateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

// The step charts: today's page holds the steps stored for each hour and the day's total; a month
// page is headed with its own month's days.
@RunWith(RobolectricTestRunner.class)
public class SportDetailTest {
    static final String ADDRESS = "C0:11:22:33:44:55";

    /**
     * Stores one record at minute 30 of the given hour today, so each call lands in that hour's
     * chart slot; the assertions below treat each stored value as the day's running total.
     */
    static void saveSteps(int hour, int steps) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 30);
        StateModel model = new StateModel();
        model.setRecvTime(time.getTimeInMillis());
        model.setState(1);
        model.setSteps(steps);
        model.setAddress(ADDRESS);
        model.save();
    }

    @Test
    public void todaysChartIsFilledFromStoredSteps() {
        // The stored records carry this same address.
        UserData.saveSetting("data_address", ADDRESS);
        saveSteps(8, 1200);
        saveSteps(9, 3456);

        SportDetail2Fragment detail = FragmentHost.show(SportDetail2Fragment.newInstance());
        shadowOf(Looper.getMainLooper()).idle();
        SportContainerFragment days = (SportContainerFragment) detail.fragmentCache.get(0);
        // The test reads page 364 as today's page.
        SportDayFragment today = (SportDayFragment) days.viewPager.infoForPosition(364).object;

        assertEquals("Total 3456 steps", today.tv_count.getText().toString());
        List<Entry> hours = today.lineChart.getData().getDataSetByIndex(0).getValues();
        assertEquals(24, hours.size());
        assertEquals(1200, hours.get(8).getY(), 0);
        // Hour 9 holds the difference of the two totals: 3456 - 1200 = 2256, while the day's total
        // is the last stored value.
        assertEquals(2256, hours.get(9).getY(), 0);
    }

    @Test
    public void monthPageShowsTheRangeOfItsOwnMonth() {
        SportDetail2Fragment detail = FragmentHost.show(SportDetail2Fragment.newInstance());
        detail.rbMonth.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        SportContainerFragment months = (SportContainerFragment) detail.fragmentCache.get(2);
        // Page 22 of the month pager is read as the month before the current one.
        SportMonthFragment lastMonth = (SportMonthFragment) months.viewPager.infoForPosition(22).object;

        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Moving to the 1st first, then back a month, gives the first day of the previous month;
        // its actual maximum is the last day, for example 30 for a month of 30 days.
        month.add(Calendar.MONTH, -1);
        // Both fields come from the one Calendar argument, so the expected range is
        // year.month.01~year.month. with the last day appended below.
        String first = String.format("%1$tY.%1$tm.01~%1$tY.%1$tm.", month);
        assertEquals(first + month.getActualMaximum(Calendar.DAY_OF_MONTH), lastMonth.tv_time.getText().toString());
    }
}
