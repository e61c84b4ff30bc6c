package app.health.continuous;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Statistics of one day of continuous heart rate, built by ContinuousDayLoader.
 */
public class ContinuousDayStats {
    /**
     * Day strings handed to the loader, e.g. "2024-05-07".
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Beats per minute over the day's readings; count is how many readings went into them.
     */
    public int maxHr;
    public int minHr;
    public int avgHr;
    public int currentHr;
    public int count;
    // readings per zone
    public int restCount;
    public int pressureCount;
    public int fireCount;
    public int lungCount;
    public int runCount;
    public int limitCount;
    // minutes between two samples
    public int interval;
    // minute of the day of the highest and lowest reading
    public int maxTime;
    /**
     * maxTime and minTime are minutes of the day from 0 to 1439, so 13:30 is 810.
     */
    public int minTime;
    public int lastMinute;
    // one reading per minute of the day, 0 where there is none
    public int[] hrData;
}
