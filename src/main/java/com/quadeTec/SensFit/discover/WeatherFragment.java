/*
 * Shows the current weather and a forecast list from the provider data held by WeatherManager.
 * loadWeather registers one receiver for both the finish and refresh actions. If fine location
 * permission is missing, it requests it and stops; otherwise it paints any data already held and
 * then starts a request. A later finish broadcast repaints through updateViews, and a refresh
 * broadcast starts a new request. onResume repaints as well, onDestroy unregisters the receiver,
 * and temperatures follow the unit that UnitSetActivity saves.
 */
package com.quadeTec.SensFit.discover;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.base.BaseFragment;
import app.ui.calendar.WeatherAdapter;
import app.ui.calendar.WeatherIconMapper;
import app.weather.WeatherManager;
import app.common.text.util.StringUtils;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import java.util.ArrayList;

/**
 * Description:天气
 */
public class WeatherFragment extends BaseFragment {
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_current_temperature)
    public TextView tvCurrentTemperatue;
    @BindView(R.id.tv_high_low)
    public TextView tvHighLow;
    @BindView(R.id.tv_hummity)
    public TextView tvHummituy;
    @BindView(R.id.iv_weather)
    public ImageView ivWeather;
    @BindView(R.id.rv_weather_list)
    public RecyclerView listView;


    @Override
    public int getViewID() {
        return R.layout.fragment_weather;
    }

    public static final int ZERO = 0;
    public WeatherAdapter adapter;
    /**
     * Keeps repeated loadWeather calls from registering the receiver twice, and lets onDestroy
     * skip unregistering a receiver that was never registered.
     */
    public boolean receiverRegistered = false;

    /** Temperatures arrive in Fahrenheit; converts to Celsius unless Fahrenheit is selected. */
    public static String formatTemperature(String temperature) {
        // Placeholder values containing "--" are returned as they are, with no unit and no
        // conversion.
        if (temperature.contains("--")) return temperature;
        if (UserData.getWeatherUnit() == 1) return StringUtils.appendUnit(temperature, "℉");
        // The float divisor avoids integer division, and the int cast truncates toward zero. For
        // example, "77" gives 45/1.8 = 25, shown as "25℃", while "-5" gives -37/1.8 = -20.5, shown
        // as "-20℃".
        return (int) ((Integer.parseInt(temperature) - 32) / 1.8f) + "℃";
    }

    public BroadcastReceiver weatherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A finish broadcast only repaints from data the manager already holds. A refresh
            // broadcast creates the manager on first use and otherwise asks the existing one to
            // fetch again.
            if (intent.getAction().equals("com.quadeTec.SensFit.ACTION_WEATHER_FINISH")) updateViews();
            else if (intent.getAction().equals("com.quadeTec.SensFit.ACTION_WEATHER_REFRESH")) {
                if (WeatherManager.instance == null) WeatherManager.init(MyApplication.instance);
                else WeatherManager.requestWeather2();
            }
        }
    };

    @Override
    public void initView() {
        adapter = new WeatherAdapter(getContext());
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listView.setAdapter(adapter);
    }

    public void loadWeather() {
        if (!receiverRegistered && getContext() != null) {
            IntentFilter filter = new IntentFilter("com.quadeTec.SensFit.ACTION_WEATHER_FINISH");
            filter.addAction("com.quadeTec.SensFit.ACTION_WEATHER_REFRESH");
            getContext().registerReceiver(weatherReceiver, filter);
            receiverRegistered = true;
        }
        // When permission is missing, this returns before both the repaint and the request, so
        // nothing loads until loadWeather is called again. The receiver has already been
        // registered either way.
        if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
            return;
        }
        updateViews();
        // Calls init when no manager exists yet, and otherwise calls requestWeather2 on the
        // existing one.
        if (WeatherManager.instance == null) WeatherManager.init(MyApplication.instance);
        else WeatherManager.requestWeather2();
    }

    public final void updateViews() {
        WeatherManager service = WeatherManager.instance;
        // Each early return leaves the views as they were, so a missing forecast, current reading
        // or city never half-fills the screen.
        if (getContext() == null || service == null) return;
        if (service.provider.forecast == null || service.provider.current == null) return;
        String city = service.provider.current.city;
        if (city == null) return;
        tvCity.setText(city);
        tvHummituy.setText(getString(R.string.hummity) + (service.provider.current == null ? "0" : service.provider.current.humidity) + "%");
        // A high containing "-" is replaced by the current temperature, and that value is also
        // written back into the provider's data. For example, high "--", temperature "70" and low
        // "50" in Celsius show "21℃/10℃".
        tvHighLow.setText(String.format("%s/%s", formatTemperature((service.provider.current.high.contains("-") ? (service.provider.current.high = service.provider.current.temperature) : service.provider.current.high)), formatTemperature(service.provider.current.low)));
        ivWeather.setImageResource(WeatherIconMapper.weatherIconFor(service.provider.current.phrase));
        tvCurrentTemperatue.setText(formatTemperature(service.provider.current.temperature));
        // Hands the forecast list straight to the adapter, then signals a full data change so
        // every row redraws.
        adapter.items = WeatherManager.instance.provider.forecast == null ? new ArrayList<>() : WeatherManager.instance.provider.forecast.forecasts;
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repaints on every resume from the data already held, without starting a request.
        updateViews();
    }

    @Override
    public void onDestroy() {
        Log.d("WeatherFragment", "onDestroy()");
        // Unregisters only when registered, then clears the flag so that a second call does
        // nothing.
        if (getContext() != null && receiverRegistered) getContext().unregisterReceiver(weatherReceiver);
        receiverRegistered = false;
        super.onDestroy();
    }
}
