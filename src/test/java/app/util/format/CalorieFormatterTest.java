package app.util.format;

import static org.junit.Assert.assertEquals;

import com.quadeTec.SensFit.localdata.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Calories and distance from steps: the old fixed rates, and the new formula from height and weight.
@RunWith(RobolectricTestRunner.class)
public class CalorieFormatterTest {

    @Test
    public void caloriesAndDistanceFromSteps() {
        // old formula: 0.04 kcal and 0.6 m a step, cut (not rounded) to two decimals
        assertEquals("40 kcal", CalorieFormatter.formatCalories(1000));
        // 7609 * 0.6 m = 4565.4 m = 4.5654 km. Cut, it is 4.56; rounded, it would be 4.57.
        assertEquals("4.56", CalorieFormatter.formatDistance(7609));
        // 4.5654 km is 2.836... miles, cut to 2.83 rather than rounded to 2.84.
        assertEquals("2.83", CalorieFormatter.formatDistanceMiles(7609));

        // new formula: stride = height * 0.41
        UserData.saveSetting("new_formula", true);
        UserData.setUserHeight(170);
        UserData.setUserWeight(60);
        assertEquals("534 kcal", CalorieFormatter.formatCalories(12345));
        // a month's steps, as the month page totals them: steps * height * 41 passes the int range
        assertEquals("21662 kcal", CalorieFormatter.formatCalories(500000));
        // Stride 170 * 0.41 = 69.7 cm, and 12345 * 0.697 m = 8604.5 m, which shows as "8.6" with
        // no trailing zero.
        assertEquals("8.6", CalorieFormatter.formatDistance(12345));
        assertEquals("5.33", CalorieFormatter.formatDistanceMiles(12345));
        // an exact 6.97 km is not cut to 6.96 on the way
        assertEquals("6.97", CalorieFormatter.formatDistance(10000));
    }
}
