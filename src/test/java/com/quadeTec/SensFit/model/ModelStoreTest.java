/*
 * Exercises LitePal storage of StateModel and HeartRateModel directly, without any activity, using
 * the same where clauses as the app's screens. LitePal is bound to the Robolectric application
 * before each test. The step test saves five rows that differ in time, state and address. It
 * checks that only the matching two come back in time order, with the day's bounds both inlined
 * and bound, then updates one and deletes a day's range. The heart-rate test covers findLast,
 * id-descending order, update by id and delete.
 */
package com.quadeTec.SensFit.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

// The records the band sync saves, read back with the queries of the sport and heart rate screens.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelStoreTest {
    /**
     * Rows saved with this address are the ones the address filters are expected to return.
     */
    static final String ADDRESS = "C0:11:22:33:44:55";

    @Before
    public void setUp() {
        // as MyApplication.onCreate does
        LitePalApplication.initialize(RuntimeEnvironment.getApplication());
    }

    static void saveState(long recvTime, int state, int steps, String address) {
        StateModel model = new StateModel();
        model.setRecvTime(recvTime);
        model.setState(state);
        model.setSteps(steps);
        model.setAddress(address);
        // A save that fails stops the test here instead of surfacing later as a missing row.
        assertTrue(model.save());
    }

    @Test
    public void stepsOfOneDayAreQueriedUpdatedAndDeleted() {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds stay from the current time, but every offset is taken from
        // start, and end = start + 24 h - 1 ms keeps the inclusive BETWEEN to one day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        long start = calendar.getTimeInMillis();
        long end = start + 86400000L - 1;
        saveState(start + 3600000L, 1, 100, ADDRESS);
        saveState(start + 7200000L, 2, 250, ADDRESS);
        saveState(start + 9000000L, 3, 0, ADDRESS);          // sleep, not steps
        saveState(start + 3600000L, 1, 999, "other");        // another band
        saveState(start - 3600000L, 1, 50, ADDRESS);         // yesterday

        // SportDayFragment's query
        List<StateModel> day = DataSupport.where("recvTime BETWEEN " + start + " AND " + end
                + " AND address=? AND (State=1 OR State=2)", ADDRESS).order("recvTime ASC").find(StateModel.class);
        // Of the five rows, the sleep state, the other band and yesterday's row are filtered out,
        // leaving 100 at +1 h then 250 at +2 h by ascending recvTime.
        assertEquals(2, day.size());
        assertEquals(100, day.get(0).getSteps());
        assertEquals(250, day.get(1).getSteps());
        assertEquals(ADDRESS, day.get(1).getAddress());

        // the same day with the times as parameters (StepsQueryTask)
        List<StateModel> same = DataSupport.where("recvTime BETWEEN ? AND ? AND address = ? AND (State=1 OR State=2)",
                String.valueOf(start), String.valueOf(end), ADDRESS).order("recvTime ASC").find(StateModel.class);
        // Times bound as strings must select the same two rows as the inlined numbers.
        assertEquals(2, same.size());

        StateModel last = day.get(1);
        last.setSteps(300);
        // The row came from find and already has an id, so save updates it in place; the re-query
        // still returns two rows.
        assertTrue(last.save());
        day = DataSupport.where("recvTime BETWEEN " + start + " AND " + end
                + " AND address=? AND (State=1 OR State=2)", ADDRESS).order("recvTime ASC").find(StateModel.class);
        assertEquals(2, day.size());
        assertEquals(300, day.get(1).getSteps());

        // MineFragment's reset of today's records
        assertEquals(4, DataSupport.deleteAll(StateModel.class, "recvTime BETWEEN " + start + " AND " + end));
        List<StateModel> left = DataSupport.findAll(StateModel.class);
        // The range delete ignores state and address, so it also removed the sleep row and the
        // other band's row, leaving only yesterday's 50.
        assertEquals(1, left.size());
        assertEquals(50, left.get(0).getSteps());
    }

    @Test
    public void latestHeartRateIsShownAndCanBeChangedAndDeleted() {
        HeartRateModel first = new HeartRateModel();
        first.setHeartRate(72);
        first.setAddress(ADDRESS);
        first.setReceive_time("2024-05-06 08:00");
        first.save();
        HeartRateModel second = new HeartRateModel();
        second.setHeartRate(88);
        second.setAddress(ADDRESS);
        second.setReceive_time("2024-05-06 09:00");
        second.save();
        // Ids grow in insertion order, which findLast and order("id DESC") depend on to yield the
        // newest record.
        assertTrue(second.getId() > first.getId());

        // HeartRateFragment: the last record and the list newest first
        assertEquals(88, DataSupport.where("address=?", ADDRESS).findLast(HeartRateModel.class).getHeartRate());
        List<HeartRateModel> list = DataSupport.where("address=?", ADDRESS).order("id DESC").find(HeartRateModel.class);
        assertEquals(2, list.size());
        assertEquals(88, list.get(0).getHeartRate());
        assertEquals("2024-05-06 08:00", list.get(1).getReceive_time());

        first.setHeartRate(99);
        // update(id) returns the number of rows changed, one here.
        assertEquals(1, first.update(first.getId()));
        assertEquals(99, DataSupport.find(HeartRateModel.class, first.getId()).getHeartRate());

        // After deleting the newest record (88), the first one, now 99, is the last for the
        // address; no row was ever saved for "other".
        assertEquals(1, list.get(0).delete());
        assertEquals(99, DataSupport.where("address=?", ADDRESS).findLast(HeartRateModel.class).getHeartRate());
        assertEquals(0, DataSupport.where("address=?", "other").find(HeartRateModel.class).size());
    }
}
