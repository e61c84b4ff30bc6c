package sport.sleep;

import static org.junit.Assert.assertEquals;

import com.quadeTec.SensFit.model.StateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

// One night from 21:00 to 09:00: states are trimmed and merged, and minutes go to the state before.
@RunWith(RobolectricTestRunner.class)
public class SleepStateAnalyzerTest {
    static final String ADDRESS = "C0:11:22:33:44:55";

    static void save(int day, int hour, int minute, int state, int isSync, String address) {
        Calendar time = Calendar.getInstance();
        // Clears seconds and milliseconds, so each entry falls on the exact minute.
        time.clear();
        time.set(2024, Calendar.MARCH, day, hour, minute);
        StateModel model = new StateModel();
        model.setRecvTime(time.getTimeInMillis());
        model.setState(state);
        model.setIsSync(isSync);
        model.setAddress(address);
        model.save();
    }

    @Test
    public void nightAcrossMidnightSumsDeepLightAndAwake() {
        save(9, 20, 0, 3, 1, ADDRESS);        // before the window
        save(9, 22, 0, 4, 1, ADDRESS);        // awake before the first sleep: cut
        save(9, 23, 0, 5, 1, ADDRESS);        // light 40
        save(9, 23, 40, 3, 1, ADDRESS);       // deep 50
        save(10, 0, 30, 4, 1, ADDRESS);       // awake once
        save(10, 0, 40, 4, 1, ADDRESS);       // repeated awake
        save(10, 0, 45, 3, 0, ADDRESS);       // not synced
        save(10, 0, 45, 3, 1, "00:00:00:00:00:01");
        save(10, 0, 50, 5, 1, ADDRESS);       // light 310
        save(10, 2, 0, 5, 1, ADDRESS);        // same state
        save(10, 6, 0, 4, 1, ADDRESS);        // woke up
        save(10, 7, 0, 4, 1, ADDRESS);
        save(10, 9, 30, 3, 1, ADDRESS);       // after the window

        SleepStateAnalyzer analyzer = new SleepStateAnalyzer();
        // The month counts from 1 here: 3 is the March that save sets with Calendar.MARCH, which
        // is 2.
        List<StateModel> night = analyzer.querySleepStates(2024, 3, 10, ADDRESS);
        // Deep sleep runs from 23:40 to 00:30, which is 50 minutes.
        assertEquals(50, analyzer.deepSleep);
        // 23:00 to 23:40 is 40 and 00:50 to 06:00 is 310; the repeated light at 02:00 adds
        // nothing.
        assertEquals(350, analyzer.lightSleep);
        assertEquals(1, analyzer.awakeTime);
        // awake from 21:00, light, deep, awake, light, awake, awake to 09:00
        assertEquals(7, night.size());
        assertEquals(4, night.get(0).getState());
        assertEquals(4, night.get(6).getState());
    }
}
