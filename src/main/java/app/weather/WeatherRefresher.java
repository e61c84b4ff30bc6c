/*
 * When the device reports the "has_weather" flag, creates the weather manager on the first run
 * (init itself requests weather) or otherwise requests a refresh.
 */
package app.weather;

import com.quadeTec.SensFit.MyApplication;

import app.ble.DeviceFeatures;

public final class WeatherRefresher implements Runnable {
    public static final WeatherRefresher INSTANCE = new WeatherRefresher();

    @Override
    public final void run() {
        if (DeviceFeatures.getFlag("has_weather")) {
            if (WeatherManager.instance == null) {
                WeatherManager.init(MyApplication.instance);
            } else {
                WeatherManager.requestWeather2();
            }

        }

    }
}
