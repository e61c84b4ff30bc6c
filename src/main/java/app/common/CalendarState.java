package app.common;

import android.content.Context;

/**
 * Whether the custom dial screen was made anew (0) or restored from saved state (1).
 */
public class CalendarState {
    public static int state;

    /**
     * Static, so the value is shared by every screen and lost when the process ends.
     */
    public static void setState(Context context, int state) {
        CalendarState.state = state;
    }
}
