/*
 * Shows the current weather and a forecast list from the shared WeatherManager, with two tappable
 * labels that switch between Celsius and Fahrenheit. initView must be called once the layout's
 * children exist: it finds the views, creates the forecast adapter, loads the stored unit and then
 * fills the views through updateViews. refresh picks up the current manager instance and posts
 * updateViews to the main looper, so it can be called from a background thread. The chosen unit
 * and the last shown city are saved through UserData.
 */
package com.quadeTec.SensFit.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadeTec.SensFit.R;

import com.quadeTec.SensFit.localdata.UserData;
import lib.app.core.weather.WeatherAdapter;
import lib.app.core.weather.WeatherIcons;
import lib.app.core.weather.WeatherManager;

public class WeatherView
  extends RelativeLayout
{
  public ImageView weatherIcon;
  public TextView tempText;
  public TextView highTempText;
  public TextView lowTempText;
  public TextView humidityText;
  public TextView cityText;
  public TextView rayText;
  public TextView tempUnitFahrenheit;
  public TextView tempUnitCelsius;
  public RecyclerView forecastList;
  public WeatherAdapter adapter;
  public WeatherManager weatherManager;
  /**
   * 0 means Celsius and 1 means Fahrenheit; the value is saved under weather_unit.
   */
  public int unit;
  
  public WeatherView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // This can be null; initView handles that by calling WeatherManager.init instead of setUnit.
    this.weatherManager = WeatherManager.getInstance();
  }
  
  public final void updateViews()
  {
    // Until the manager holds weather, nothing is changed, so the labels keep their layout text
    // and the city that initView later sets.
    if ((this.weatherManager == null) || (this.weatherManager.getWeather() == null)) {
      return;
    }
    // The adapter gets "C" for unit 0 and "F" for any other value.
    this.adapter.unit = (this.unit == 0 ? "C" : "F");
    this.cityText.setText(this.weatherManager.getCity());
    this.weatherIcon.setImageResource(WeatherIcons.getIconRes(this.weatherManager.getWeatherCode()));
    this.tempText.setText(this.weatherManager.getTemperature() + "°");
    this.highTempText.setText(this.weatherManager.getHighTemperature() + "°");
    this.lowTempText.setText(this.weatherManager.getLowTemperature() + "°");
    if (this.weatherManager.getRay() != null) {
      this.rayText.setText("" + this.weatherManager.getRay());
    } else {
      // With no ray value the ray label is hidden with GONE (8), and nothing in this class makes
      // it visible again.
      this.rayText.setVisibility(8);
    }
    this.humidityText.setText(this.weatherManager.getHumidity() + "%");
    // A null forecast leaves the adapter's earlier data in place, yet the list is still made
    // VISIBLE (0) below.
    if (this.weatherManager.getForecast() != null) {
      this.adapter.setData(this.weatherManager.getForecastList());
    }
    this.forecastList.setVisibility(0);
    // Highlight the selected temperature unit
    if (this.unit == 1)
    {
      this.tempUnitFahrenheit.setTextColor(getResources().getColor(R.color.weather_color));
      this.tempUnitCelsius.setTextColor(getResources().getColor(R.color.black));
    }
    else
    {
      this.tempUnitCelsius.setTextColor(getResources().getColor(R.color.weather_color));
      this.tempUnitFahrenheit.setTextColor(getResources().getColor(R.color.black));
    }
    // The city shown is saved so initView can show it on a later start, before weather data is
    // available.
    UserData.put(getContext(), "city", this.cityText.getText().toString());
    this.weatherManager.markDisplayed();
  }
  
  public void stop()
  {
    this.weatherManager.stop();
  }
  
  public void refresh()
  {
    // The singleton is read again on every call, so a manager that is ready only after
    // construction is still picked up.
    this.weatherManager = WeatherManager.getInstance();
    if (this.weatherManager.getWeather() == null) {
      return;
    }
    // View updates must run on the main thread; updateViews checks the weather data again when the
    // posted code runs.
    new Handler(Looper.getMainLooper()).post(() -> {
      updateViews();
      if (this.weatherManager != null) {
        this.weatherManager.markDisplayed();
      }
    });
  }
  
  public void initView()
  {
    this.weatherIcon = ((ImageView)findViewById(R.id.iv_weather));
    this.tempText = ((TextView)findViewById(R.id.tv_temp));
    this.cityText = ((TextView)findViewById(R.id.tv_city));
    this.forecastList = ((RecyclerView)findViewById(R.id.rv_weather));
    this.highTempText = ((TextView)findViewById(R.id.tv_temp_high));
    this.lowTempText = ((TextView)findViewById(R.id.tv_temp_low));
    this.rayText = ((TextView)findViewById(R.id.tv_ray));
    this.humidityText = ((TextView)findViewById(R.id.tv_humidity));
    this.tempUnitFahrenheit = ((TextView)findViewById(R.id.tv_temp_unit_f));
    this.tempUnitCelsius = ((TextView)findViewById(R.id.tv_temp_unit_c));
    this.forecastList.setLayoutManager(new LinearLayoutManager(getContext()));
    this.adapter = new WeatherAdapter(getContext());
    this.forecastList.setAdapter(this.adapter);
    // When no unit has been saved, the stored unit defaults to 0, which is Celsius.
    this.unit = (Integer)UserData.get(getContext(), "weather_unit", 0);
    if (this.weatherManager != null) {
      this.weatherManager.setUnit(this.unit);
    } else {
      WeatherManager.init(getContext());
    }
    // The views must be found, the adapter created and the unit loaded before this call, because
    // updateViews writes to all of them.
    updateViews();
    // This runs after updateViews, so the label shows the saved city: either the one updateViews
    // just saved, or the older saved value when no weather was available.
    String city = (String)UserData.get(getContext(), "city", "");
    this.cityText.setText(city);
    // This repeats the highlighting from updateViews so the unit labels are colored even when
    // updateViews returned early without weather.
    if (this.unit == 1)
    {
      this.tempUnitFahrenheit.setTextColor(getResources().getColor(R.color.weather_color));
      this.tempUnitCelsius.setTextColor(getResources().getColor(R.color.black));
    }
    else
    {
      this.tempUnitCelsius.setTextColor(getResources().getColor(R.color.weather_color));
      this.tempUnitFahrenheit.setTextColor(getResources().getColor(R.color.black));
    }
    // Each unit tap updates the manager, the field and the saved setting, then redraws;
    // updateViews recolors the labels and resets the adapter's unit letter.
    this.tempUnitCelsius.setOnClickListener(view -> {
      if (this.weatherManager != null) {
        this.weatherManager.setUnit(0);
      }
      this.unit = 0;
      UserData.put(getContext(), "weather_unit", this.unit);
      updateViews();
    });
    this.tempUnitFahrenheit.setOnClickListener(view -> {
      if (this.weatherManager != null) {
        this.weatherManager.setUnit(1);
      }
      this.unit = 1;
      UserData.put(getContext(), "weather_unit", this.unit);
      updateViews();
    });
  }
}
