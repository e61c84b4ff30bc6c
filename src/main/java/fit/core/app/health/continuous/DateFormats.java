package fit.core.app.health.continuous;

import java.text.SimpleDateFormat;

import app.health.continuous.ContinuousDayStats;

/**
 * Formats shared by the continuous heart-rate pages.
 */
public class DateFormats {
    /**
     * The day string for ContinuousDayLoader, which parses it with the same format.
     */
    public static SimpleDateFormat dayFormat = ContinuousDayStats.dateFormat;
}
