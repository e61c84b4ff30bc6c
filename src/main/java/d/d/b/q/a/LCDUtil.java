package d.d.b.q.a;

import android.content.Intent;

import app.util.CalendarState;
import app.weather.CurrentConditionsParser;
import app.weather.ForecastParser;
import app.weather.WeatherManager;
import app.weather.WeatherRecord;

import com.quadeTec.SensFit.localdata.UserData;

/**
 * Sends freshly loaded weather to the band, one packet a day with today first. The first packet
 * goes out here; each next one is sent by CalendarState.weatherSender once the band took the one
 * before (f1 04).
 */
public class LCDUtil {

    /**
     * Called after every lookup, also a failed one; then current or forecast is null and nothing
     * is sent.
     */
    public static void onWeatherLoaded() {
        WeatherManager manager = WeatherManager.instance;
        if (manager == null || manager.provider.current == null || manager.provider.forecast == null) return;
        CurrentConditionsParser current = manager.provider.current;
        ForecastParser forecast = manager.provider.forecast;
        int unit = UserData.getWeatherUnit();
        CalendarState.WeatherSender sender = CalendarState.weatherSender;
        // Packets left from an earlier lookup are dropped, and the sequence restarts at day 0.
        sender.days.clear();
        sender.day = 0;
        int total = forecast.forecasts.size();
        for (int i = 0; i < total; i++) {
            // type 1 is today, which also carries the current temperature; type 2 a later day
            WeatherRecord record = new WeatherRecord(forecast.forecasts.get(i), (byte) (i == 0 ? 1 : 2));
            if (i == 0) {
                // Today's temperature and high come from the current conditions; its low stays the
                // forecast's.
                record.temperature = WeatherManager.parseTemperature(current.temperature);
                record.highTemp = WeatherManager.parseTemperature(current.high);
            }
            // Conversion happens after today's values are replaced, so each of the three
            // temperatures goes through toCelsius once.
            record.temperature = manager.toCelsius(record.temperature, unit);
            record.highTemp = manager.toCelsius(record.highTemp, unit);
            record.lowTemp = manager.toCelsius(record.lowTemp, unit);
            record.flags = (byte) unit;
            sender.days.add(toBytes(record, total, i));
        }
        // With no forecast days, nothing is sent.
        if (sender.days.isEmpty()) return;
        sender.context = manager.context;
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_WEATHER_DATA");
        // Only today's packet goes out here; the others wait for the band's acknowledgement.
        intent.putExtra("bytes", sender.days.get(0));
        manager.context.sendBroadcast(intent);
    }

    /**
     * f1 04, type, day count, day index, month, day, weather code, then temperature, high and low
     * as little-endian shorts (32767 = unknown), then the unit (0 Celsius, 1 Fahrenheit).
     */
    public static byte[] toBytes(WeatherRecord record, int total, int index) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xf1;
        bytes[1] = 0x04;
        bytes[2] = record.type;
        // The count and the index are single bytes, so more than 255 days would wrap around.
        bytes[3] = (byte) total;
        bytes[4] = (byte) index;
        bytes[5] = record.month;
        bytes[6] = record.day;
        bytes[7] = record.weatherCode;
        // The short is written low byte first: 25 gives 19 00, and -3 gives FD FF.
        bytes[8] = (byte) record.temperature;
        bytes[9] = (byte) (record.temperature >> 8);
        bytes[10] = (byte) record.highTemp;
        bytes[11] = (byte) (record.highTemp >> 8);
        bytes[12] = (byte) record.lowTemp;
        bytes[13] = (byte) (record.lowTemp >> 8);
        bytes[14] = record.flags;
        return bytes;
    }
}
