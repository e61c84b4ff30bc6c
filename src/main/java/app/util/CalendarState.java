package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared bits of the start screen and the band link: status bar mode, hex logs, the forecast
 * packets sent to the band day by day.
 */
public class CalendarState {
    public static WeatherSender weatherSender = new WeatherSender();

    /** From Android 6 the standard light status bar flags work on every system. */
    public static boolean useStandardStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** "0A FF 01 " for {0x0A, 0xFF, 0x01}. */
    public static String toHexString(byte[] value) {
        StringBuilder builder = new StringBuilder();
        for (byte b : value) {
            // A negative byte still prints as two digits. For example, (byte) 0xFF gives "FF", not
            // a sign-extended value.
            builder.append(String.format("%02X ", b));
        }
        return builder.toString();
    }

    /** The band's scene report (0x23); no screen of this app reads it, so it is logged. */
    public static void reportScene(byte[] value) {
        Log.d("BleManager", "reportScene() " + toHexString(value));
    }

    /** On disconnect: forecast days not yet asked for are dropped. */
    public static void reset() {
        weatherSender.days.clear();
        // With day back at 0, the next fill starts again from days[0].
        weatherSender.day = 0;
    }

    /**
     * Forecast packets for the band, one a day. The first is sent by whoever fills days; the band
     * asks for each next one (f1 04) and nextDay sends it through ACTION_WEATHER_DATA.
     */
    public static class WeatherSender {
        public Context context;
        public List<byte[]> days = new ArrayList<>();
        public int day;

        public void nextDay() {
            // day is raised before the check, so the band's first request sends days[1]. days[0]
            // is the packet the filler sent itself.
            day++;
            // A request past the last day, or before a context is set, only advances day.
            if (context == null || day >= days.size()) return;
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_WEATHER_DATA");
            intent.putExtra("bytes", days.get(day));
            context.sendBroadcast(intent);
        }
    }
}
