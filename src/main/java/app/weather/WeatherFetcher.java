/*
 * Gets today's and the ten-day weather pages for a latitude and longitude, reusing page text
 * cached in shared preferences for up to an hour, and passes both texts with the parsed weather
 * config to the parsers that fill the inherited current and forecast fields. loadWeatherJson
 * supplies that config from the server, from preferences or from the bundled weather.json asset,
 * caching what it reads. A parse failure triggers one server refresh of the config per instance;
 * any other failure resets the cache time so the next call fetches again.
 */
package app.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.InputStream;

import org.json.JSONObject;

public class WeatherFetcher extends WeatherProvider
{
    /**
     * Set after the first forced config refresh so later parse failures in this instance do not
     * refresh again.
     */
    public boolean mAlreaySyncWeatherJson = false;
    @Override
    public void fetchWeather(Context context, double lat, double lng)
    {
        final String URL = System.getProperty("weather_today_url", "https://weather.com/en-US/weather/today/l/");
        final String URL_TENDAY = System.getProperty("weather_tenday_url", "https://weather.com/en-US/weather/tenday/l/");
        // Coordinates are appended as "lat,lng", so 31.2 and 121.5 give the base followed by
        // "31.2,121.5".
        String weatherCrawlLink = URL + String.valueOf(lat) + "," + String.valueOf(lng);
        String tenDayLink = URL_TENDAY + String.valueOf(lat) + "," + String.valueOf(lng);

        Log.d("WeatherNet", "request today weather");

        SharedPreferences preferences = context.getSharedPreferences(
                "weathernet_file",
                Context.MODE_PRIVATE
        );
        try {
            String crawlText = null;
            String dayFiveText = null;
            JSONObject json = loadWeatherJson(context,mAlreaySyncWeatherJson);
            long time = System.currentTimeMillis();
            // cached pages are reused for one hour
            long minTime = 1000 * 60 * 60 + preferences.getLong("weather_last_time",0);
            if(minTime > time)
            {
                crawlText = preferences.getString("weather_today_html",null);
                dayFiveText = preferences.getString("weather_fiveday_html",null);
            }
            // Each page missing from the cache is fetched on its own; both share the one stored
            // time, stamped before the text has been parsed.
            if(crawlText == null)
            {
                crawlText = fetchHtml(weatherCrawlLink);
                preferences.edit().putLong("weather_last_time",time).apply();
            }
            Log.d("WeatherNet", "request five days weatheer");
            if(dayFiveText == null)
            {
                dayFiveText = fetchHtml(tenDayLink);
                preferences.edit().putLong("weather_last_time",time).apply();
            }
            try {
                // If loadWeatherJson returned null this throws and lands in the catch below like
                // any parse error.
                current = new CurrentConditionsParser(crawlText,json.optJSONObject("today"));
                forecast = new ForecastParser(dayFiveText,json);
                // Page text is cached only after both parsers are built without throwing, so text
                // that failed to parse is not reused.
                preferences.edit().putString("weather_today_html",crawlText).apply();
                preferences.edit().putString("weather_fiveday_html",dayFiveText).apply();
            }catch (Exception e)
            {
                e.printStackTrace();
                // parsing failed: refresh the weather config from the server once
                if(!mAlreaySyncWeatherJson)
                {
                    mAlreaySyncWeatherJson = true;
                    loadWeatherJson(context,true);
                }
            }
            Log.d("WeatherNet", "request weather finish");
        }catch (Exception e)
        {
            // Resetting the time to 0 makes the next call skip the cache and fetch both pages.
            preferences.edit().putLong("weather_last_time",0).apply();
            e.printStackTrace();
        }

    }

    public final JSONObject loadWeatherJson(Context context,boolean network){
        JSONObject result = null;
        SharedPreferences preferences = null;
        InputStream inputStream = null;
        String weatherJson = null;
        try {
            preferences = context.getSharedPreferences("weathernet_file", 0);
            // Network path: the response must carry "code" 0; its "data" string is parsed and
            // cached, and any other code returns null without touching the cache.
            if (network) {
                weatherJson = fetchHtml(System.getProperty("weather_config_url", "http://weather-config.example:8877/app/config/weather?platform=android"));
                JSONObject response = new JSONObject(weatherJson);
                if (response.getInt("code") == 0) {
                    weatherJson = response.optString("data");
                    result = new JSONObject(weatherJson);
                    preferences.edit().putString("weather_json", weatherJson).apply();
                } else {
                    result = null;
                    return result;
                }
            } else {
                // Local path prefers the cached config and falls back to the asset, which is then
                // cached so later calls skip it.
                weatherJson = preferences.getString("weather_json", null);
                if (weatherJson == null) {
                    inputStream = context.getAssets().open("weather.json");
                    // The buffer is sized from available() and filled by a single read call.
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    weatherJson = new String(buffer);
                    result = new JSONObject(weatherJson);
                    inputStream.close();
                    preferences.edit().putString("weather_json", weatherJson).apply();
                } else {
                    result = new JSONObject(weatherJson);
                }
            }
        }
        catch (Exception e){
            // Any exception is printed and the method returns whatever result holds, null if
            // parsing had not finished.
            e.printStackTrace();
        }

        return result;
    }
}
