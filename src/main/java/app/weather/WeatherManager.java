/*
 * Coordinates weather refreshes around one shared instance: init creates it once and requests
 * weather, and requestWeather2 forwards to it. A request reuses the last location if it was
 * obtained within five minutes. Otherwise it asks the location service for updates. The listener
 * then takes the first new fix, records it with a timestamp, stops the updates and starts a
 * WeatherLookupThread. Distance and temperature helpers are included, with 32767 standing for an
 * unknown temperature.
 */
package app.weather;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

public class WeatherManager {
    /**
     * Set by init. Until it is set, requestWeather2 does nothing and returns false.
     */
    public static WeatherManager instance;

    /**
     * Time in milliseconds of the last accepted location fix; 0 forces a new location lookup.
     */
    public long lastUpdateTime = 0;

    public  Context context;
    public Location location;
    public WeatherProvider provider;
    public LocationManager locationManager;
    public WeatherManager(Context context) {
        Log.d("Weather", "Init Weather");
        this.context = context;
        provider = new WeatherFetcher();
    }

    public static void init(Context context) {
        if(instance == null) {
            instance = new WeatherManager(context);

        }

        WeatherManager.requestWeather2();
    }

    /**
     * Great-circle distance in meters between two points given in degrees. The kilometer result is
     * rounded to four decimals before scaling, e.g. 1.23456789 km becomes 1.2346 and then 1234.6
     * m.
     */
    public static double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
        final double EARTH_RADIUS = 6378.137; // Approx Earth radius in KM

        double latA = toRadians(lat1);
        double latB = toRadians(lat2);

        // deltaLat and deltaLon are the changes in latitude and longitude
        double deltaLat = latA - latB;
        double deltaLon = toRadians(lon1) - toRadians(lon2);


        double a = Math.pow(Math.sin(deltaLat / 2), 2) +
                Math.cos(latA) * Math.cos(latB) *
                        Math.pow(Math.sin(deltaLon / 2), 2);
        double c = 2 * Math.asin(Math.sqrt(a));

        double dist =  EARTH_RADIUS * c;



        return Math.round(dist*10000)/10000.0 * 1000; // round to m
    }

    public static double toRadians (double degrees) {
        return (degrees * Math.PI) / 180.0;
    }

    public LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location newLocation) {
            Log.i("GPS", newLocation.toString());
            // A fix equal to the stored one is ignored and updates keep running. Any other fix is
            // taken, and updates are removed after that one use.
            if(location != null && location.equals(newLocation)) {
                return;
            }


            location = newLocation;
            lastUpdateTime = System.currentTimeMillis();

            requestWeatherWithLocation(newLocation);
            locationManager.removeUpdates(locationListener);
        }


        @Override
        public void onProviderDisabled(String provider) {
            Log.i("GPS", provider.toString());

        }


        @Override
        public void onProviderEnabled(String provider) {
            Log.i("GPS", provider.toString());
        }


        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.i("Weather",extras.toString());

        }

    };

    /**
     * Returns 32767 when the text contains "--" or is not an integer; e.g. "23" gives 23 and "--"
     * gives 32767.
     */
    public static short parseTemperature(String temperature) {
        short Temp = 32767; // short的最大值
        try {
            if(!temperature.contains("--")){
                Temp = (short)Integer.parseInt(temperature);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Temp;
    }

    /**
     * Only tempUnit 0 is converted, using (t - 32) / 1.8 truncated toward zero; e.g. 50 gives 10
     * and 33 gives 0. The 32767 marker and other units pass through unchanged.
     */
    public short toCelsius(short temperature, int tempUnit) {
        if(tempUnit == 0){
            if(temperature != 32767){
                temperature = (short)(( temperature - 32)/1.8);
            }
        }
        return temperature;
    }

    public static boolean requestWeather2() {
        if(WeatherManager.instance == null) {
            return false;
        }
        Log.d("Weather", "requestWeather()");

        WeatherManager.instance.requestWeather();

        return true;
    }

    private void requestWeather() {
        long curTime = System.currentTimeMillis();

        Log.d("Weather", "refreshWeather()");
        // A fix taken at 1,000,000 ms stays reusable while the current time is below 1,300,000 ms,
        // i.e. for five minutes.
        if(lastUpdateTime + 5 * 60 * 1000 > curTime) {
            Location location = this.location;
            if(location != null) {
                requestWeatherWithLocation(location);
                return;
            }
        }
        Log.d("Weather", "setupLocationManager()");
        setupLocationManager();
    }

    private void requestWeatherWithLocation(Location location) {
        Log.d("Weather", "requestWeatherWithLocation");
        WeatherLookupThread lookupThread = new WeatherLookupThread(this, location);
        lookupThread.start();
    }

    private void setupLocationManager() {
        try{
            locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // 创建一个Criteria对象
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setSpeedRequired(false);
            criteria.setCostAllowed(false);
            criteria.setBearingRequired(false);
            criteria.setAltitudeRequired(false);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
// 获得当前的位置提供者
            String provider = locationManager.getBestProvider(criteria,
                    true);
            // Without fine location permission, lastUpdateTime is reset to 0, so the next request
            // tries to set up location again instead of reusing the old fix.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                Log.d("Weather", "has no location permission");
                lastUpdateTime = 0;
                return;
            }

            // Updates come from the provider chosen by the coarse, low-power criteria and are at
            // least 1000 ms and 100 m apart. The listener stops them after its first accepted fix.
            locationManager.requestLocationUpdates(provider, 1000 * 1, 100,
                    locationListener);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

}
