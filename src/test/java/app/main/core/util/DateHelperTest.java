package app.main.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// The week page's label must name the week its query reads: Monday to Sunday, today inside.
public class DateHelperTest {

    @Test
    public void weekLabelRunsMondayToSundayAroundToday() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Date first = format.parse(DateHelper.getFirstDayOfWeek());
        Date last = format.parse(DateHelper.getLastDayOfWeek());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(first);
        assertEquals(Calendar.MONDAY, calendar.get(Calendar.DAY_OF_WEEK));
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(last, calendar.getTime());
        Date today = format.parse(DateHelper.getTimeText());
        assertTrue(!today.before(first) && !today.after(last));
    }
}
