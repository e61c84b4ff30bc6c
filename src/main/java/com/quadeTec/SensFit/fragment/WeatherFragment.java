/*
 * Shows the current weather and a forecast list, with a Celsius/Fahrenheit switch saved in
 * UserData under "weather_unit". init sets up the header, reads the saved unit, pushes it into the
 * shared AppStatsHelper and calls updateViews. updateViews copies the helper's current data into
 * the text views and the forecast adapter. While the fragment is resumed, a WeatherReceiver is
 * registered for the weather-finished action and the helper is asked for an update; reloadWeather
 * re-reads the helper and redraws on the UI thread. The view fields are filled by
 * WeatherFragment$$ViewBinder and must be bound before init runs.
 */
package com.quadeTec.SensFit.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadeTec.SensFit.R;

import app.shared.core.fragment.BaseFragment;
import app.shared.core.fragment.WeatherReceiver;
import com.quadeTec.SensFit.localdata.UserData;
import app.shared.core.weather.AppStatsHelper;
import app.shared.core.weather.WeatherAdapter;
import app.shared.core.weather.WeatherUtils;

public class WeatherFragment extends BaseFragment {
    public TextView tvLeft;
    public TextView tvTitle;
    public TextView tv_city;
    public TextView tv_weather;
    public TextView tv_temp;
    public TextView tv_high;
    public TextView tv_low;
    public TextView tv_ray;
    public TextView tv_humidity;
    public TextView fahrenheitView;
    public TextView celsiusView;
    public RecyclerView rv_weather;
    public ImageView ivLeft;

    // 0 = Celsius, 1 = Fahrenheit
    public int unit = 1;
    /**
     * Snapshot values copied from the helper at the end of each updateViews that had data; they
     * keep their last values while the helper has none.
     */
    public int humidity = 0;
    public int windSpeed = 0;
    public int pressure = 0;
    public int visibility = 0;
    public String ray = "";
    public int weatherIcon = 0;

    /**
     * Taken once when the fragment is constructed and checked for null throughout; reloadWeather
     * fetches it again from getInstance.
     */
    public AppStatsHelper weather = AppStatsHelper.getInstance();
    public WeatherAdapter weatherAdapter;

    public BroadcastReceiver receiver = new WeatherReceiver(this);
    /**
     * Makes each register and unregister happen at most once; on Android, unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    // Static entry point that reloads the weather shown by the given fragment
    public static void onWeatherFinished(WeatherFragment fragment) {
        fragment.reloadWeather();
    }

    public static WeatherFragment newInstance() {
        WeatherFragment fragment = new WeatherFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131427370;
    }

    /**
     * Dispatches by view id. The two unit views store the new unit in the helper, in this field
     * and in UserData, then redraw. tvLeft and back share the goBack branch.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.f: //Fahrenheit
                if(weather != null) weather.setUnit(1);
                unit = 1;
                UserData.put(getContext(), "weather_unit", unit);

                // updateViews redraws only when the helper already holds today's data, so a unit
                // change made before any data loads is only saved.
                updateViews();
                break;
            case R.id.c: //Celsius
                if(weather != null) weather.setUnit(0);
                unit = 0;
                UserData.put(getContext(), "weather_unit", unit);
                updateViews();
                break;
            case R.id.tvLeft:
            case R.id.back: //Back
                goBack();
                break;
        }
    }

    @Override
    public void init() {
        tvLeft.setText(getString(R.string.back));
        tvLeft.setTextColor(getResources().getColor(R.color.navigation_title));
        tvTitle.setText(2131624258);
        ivLeft.setImageResource(R.drawable.back);
        // A missing preference falls back to 1, so Fahrenheit is the starting unit.
        unit = (int) UserData.get(getContext(), "weather_unit", 1);
        // With no helper instance the helper is initialised instead, but this fragment's weather
        // field stays null until reloadWeather fetches it again.
        if(weather != null) weather.setUnit(unit);
        else AppStatsHelper.init(getContext());
        rv_weather.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before updateViews runs, because updateViews writes its unit and
        // data.
        weatherAdapter = new WeatherAdapter(getActivity());
        rv_weather.setAdapter(weatherAdapter);
        updateViews();

        // Shows the last saved city first; updateViews stores the helper's city under the same key
        // whenever it draws.
        String city = (String) UserData.get(getContext(), "city", "");
        tv_city.setText(city);
        // The selected unit gets the navigation_title colour and the other unit gets the second
        // colour; for example, unit 1 colours fahrenheitView with navigation_title.
        if(unit == 1) {
            celsiusView.setTextColor(getResources().getColor(2131034209));
            fahrenheitView.setTextColor(getResources().getColor(R.color.navigation_title));
        } else {
            fahrenheitView.setTextColor(getResources().getColor(2131034209));
            celsiusView.setTextColor(getResources().getColor(R.color.navigation_title));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onResume; only unregisters if still registered.
        if(receiverRegistered) {
            getContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because the receiver is unregistered here, onDestroy normally finds the flag already
        // false.
        if(receiverRegistered) {
            getContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onResume() {
        Log.d("WeatherFragment","onResume()");
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("com.quadeTec.SensFit.ACTION_WEATHER_FINISH");
        // The flag prevents a second registration of the same receiver.
        if(!receiverRegistered) {
            getContext().registerReceiver(receiver, intentFilter);
            receiverRegistered = true;
        }
        // Requests a helper update on every resume, after the receiver is registered.
        if(weather != null) weather.requestUpdate();
    }

    public final void reloadWeather() {
        // Fetched again because the field may still be null from construction; the next line
        // dereferences it directly, so getInstance must not return null here.
        weather = AppStatsHelper.getInstance();
        // Nothing is redrawn until today's data exists.
        if(weather.today == null) return;
        // The view updates are posted to the UI thread, and finishUpdate runs after the redraw
        // inside the same task.
        WeatherFragment.this.getActivity().runOnUiThread(()->{
            updateViews();
            if(weather != null) weather.finishUpdate();
        });
    }

    public final void updateViews() {
        if(weather != null && weather.today != null) {
            // Unit 0 gives the adapter "C"; any other value gives "F".
            weatherAdapter.unit = unit == 0 ? "C" : "F";

            tv_city.setText(weather.getCity());
            tv_weather.setText(weather.getWeatherText());
            tv_temp.setText(weather.getTemperature() + "°");
            tv_high.setText(weather.getHighTemperature() + "°");
            tv_low.setText(weather.getLowTemperature() + "°");
            tv_ray.setText(getString(2131624255) + weather.getRayText());
            tv_humidity.setText(getString(2131624097) + weather.getHumidityText() + "%");

            // The forecast list keeps its old data when the helper has no forecast.
            if(weather.forecast != null) {
                weatherAdapter.setData(weather.getForecast());
            }

            rv_weather.setVisibility(View.VISIBLE);
            if(unit == 1) {
                celsiusView.setTextColor(getResources().getColor(2131034209));
                fahrenheitView.setTextColor(getResources().getColor(R.color.navigation_title));
            } else {
                fahrenheitView.setTextColor(getResources().getColor(2131034209));
                celsiusView.setTextColor(getResources().getColor(R.color.navigation_title));
            }
            // Saves the displayed city so that init can show it before the next update arrives.
            UserData.put(getContext(), "city", tv_city.getText().toString());
            windSpeed = weather.getWindSpeed();
            pressure = weather.getPressure();
            ray = weather.getRay();
            humidity = weather.getHumidity();
            visibility = weather.getVisibility();
            weatherIcon = WeatherUtils.getWeatherIcon(weather.getWeatherText());
            // finishUpdate is called at the end of every redraw that found data.
            weather.finishUpdate();
        }
    }
}
