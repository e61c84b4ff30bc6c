/*
 * Runs one weather refresh off the main thread for a given location. It fetches conditions through
 * the manager's provider and retries with a new WeatherFetcher when no current conditions came
 * back. It then merges the first forecast day into the current conditions and resolves a city
 * name. The city is cached in shared preferences together with the coordinates it was resolved
 * for. Whatever happens, run ends by calling LCDUtil and sending a finish broadcast.
 */
package app.weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import d.d.b.q.a.LCDUtil;

import java.util.HashMap;
import java.util.List;

public class WeatherLookupThread extends Thread {

    public final WeatherManager service;
    public final Location location;

    public WeatherLookupThread(WeatherManager weatherService, Location location) {
        super();

        this.service = weatherService;
        this.location = location;
    }

    @Override
    public void run() {
        try {
            Geocoder gc = new Geocoder(service.context);
            SharedPreferences sp = service.context.getSharedPreferences("weather_sp_name", Context.MODE_PRIVATE);
            // Cached coordinates default to "0.0", so with no cache the distance is measured from
            // latitude 0, longitude 0.
            String lat = sp.getString("weather_lat", "0.0");
            String lon = sp.getString("weather_lon", "0.0");

            this.service.provider.fetchWeather(service.context, location.getLatitude(), location.getLongitude());

            if(service.provider.current == null) {
                Log.e("Weather", "Load yahoo weather failed");
                WeatherFetcher weatherFetcher = new WeatherFetcher();

                weatherFetcher.fetchWeather(service.context, location.getLatitude(), location.getLongitude());
                // The fallback fetcher's results replace the provider's, so the code below reads a
                // single source.
                service.provider.current = weatherFetcher.current;
                service.provider.forecast = weatherFetcher.forecast;
            }

            CurrentConditionsParser current = service.provider.current;
            ForecastParser forecast = service.provider.forecast;

            // The first forecast entry overrides low and phrase. Its high is merged through
            // updateHigh, which keeps the current temperature when that is warmer.
            if(forecast.forecasts.size() != 0) {
                HashMap<String,String> forecastOfToday = forecast.forecasts.get(0);
                current.updateHigh(forecastOfToday.get("hig_temp"));
                current.low = forecastOfToday.get("low_temp");
                current.phrase = forecastOfToday.get("weather");
            }

            double distance = WeatherManager.haversineDistance(
                    Double.parseDouble(lat),
                    Double.parseDouble(lon),
                    location.getLatitude(),
                    location.getLongitude()
            );

            // haversineDistance returns meters, so within 500 m the cached city is reused and
            // geocoding is skipped. Otherwise one address is looked up, and when it has a
            // locality, that name and the new coordinates are cached.
            if (distance < 500.0) {
                current.city = sp.getString("weather_city", "");
            } else {
                List<Address> list = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                Address address = list.get(0);
                String locality = address.getLocality();
                if (locality != null) {
                    current.city = locality;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("weather_city", locality);
                    editor.putString("weather_lat", location.getLatitude() + "");
                    editor.putString("weather_lon", location.getLongitude() + "");
                    editor.apply();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The finally block runs both on success and after any caught exception, so receivers
            // hear that loading finished either way.
            Log.d("Weather", "loading finish");
            LCDUtil.onWeatherLoaded();
            Intent broadcast = new Intent("com.quadeTec.SensFit.ACTION_WEATHER_FINISH");
            service.context.sendBroadcast(broadcast);
        }
    }
}
