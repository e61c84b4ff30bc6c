/*
 * Maps a weather description to a small drawable by case-insensitive substring tests in a fixed
 * order, where the first match wins and anything unmatched falls back to the sunny icon. Because
 * of that order, a broad word tested earlier decides the icon for text that also holds a narrower
 * phrase tested later.
 */
package app.ui.calendar;

import com.quadeTec.SensFit.R;

public class WeatherIconMapper {
    public static int weatherIconFor(String condition) {
            // Lower-cased once, so every contains test below ignores case.
            condition = condition.toLowerCase();
            if (condition.contains("sunny")) {
                return R.drawable.weather_sunny_small;
            } else if (condition.contains("fiar")) {
                return R.drawable.weather_sunny_small;
            } else if (condition.contains("mostly cloudy")) {
                return R.drawable.weather_cloudy_small;
            } else if (condition.contains("cloudy")) {
                return R.drawable.weather_cloudy_small;
            } else if (condition.contains("overcast")) {
                return R.drawable.weather_cloudy_small;
            } else if (condition.contains("light rain")) {
                return R.drawable.weather_light_rain_small;
            } else if (condition.contains("heavy rainstorm")) {
                return R.drawable.weather_heavy_rain_small;
            } else if (condition.contains("heavy rain")) {
                return R.drawable.weather_heavy_rain_small;
            } else if (condition.contains("freezing rain")) {
                return R.drawable.weather_rain_small;
            } else if (condition.contains("thunder shower")) {
                return R.drawable.weather_rain_small;
            } else if (condition.contains("rain")) {
                return R.drawable.weather_rain_small;
            } else if (condition.contains("sleet")) {
                return R.drawable.weather_sleet_small;
            } else if (condition.contains("hail")) {
                return R.drawable.weather_hail_small;
            } else if (condition.contains("light snow")) {
                return R.drawable.weather_light_snow_small;
            } else if (condition.contains("medium snow")) {
                return R.drawable.weather_snow_small;
            } else if (condition.contains("heavy snow")) {
                return R.drawable.weather_heavy_snow_small;
            } else if (condition.contains("snow shower")) {
                return R.drawable.weather_heavy_snow_small;
            } else if (condition.contains("fog")) {
                return R.drawable.weather_fog_small;
            } else if (condition.contains("haze")) {
                return R.drawable.weather_fog_small;
            } else if (condition.contains("sandstorm")) {
                return R.drawable.weather_sandstorm_small;
            } else if (condition.contains("torrential rainstorm")) {
                return R.drawable.weather_heavy_rain_small;
            } else if (condition.contains("shower")) {
                return R.drawable.weather_heavy_rain_small;
            } else if (condition.contains("wind")) {
                return R.drawable.weather_wind_small;
            } else if (condition.contains("thunderstorm")) {
                return R.drawable.weather_thunderstorm_small;
            } else if (condition.contains("snow")) {
                return R.drawable.weather_snow_small;
            }
            // Empty or unknown text gets the sunny icon, the same as 'sunny'.
            return R.drawable.weather_sunny_small;
    }
}
