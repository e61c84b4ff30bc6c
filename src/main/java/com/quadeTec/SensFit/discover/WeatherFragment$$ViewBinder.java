/*
 * Binds the weather screen's six views into WeatherFragment's public fields. bind returns a
 * WeatherFragmentBinding, whose constructor does each lookup with findRequiredViewAsType. That
 * call both requires the view to be present and casts it to the given class, and it fails with the
 * quoted field name if either check fails. No click listeners are set.
 */
package com.quadeTec.SensFit.discover;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class WeatherFragment$$ViewBinder<T extends WeatherFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new WeatherFragmentBinding<>(target, finder, source);
    }

    public static class WeatherFragmentBinding<T extends WeatherFragment> implements Unbinder {
        public WeatherFragmentBinding(final T target, Finder finder, Object source) {
            target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);

            target.tvCurrentTemperatue = finder.findRequiredViewAsType(source, R.id.tv_current_temperature, "field 'tvCurrentTemperatue'", TextView.class);

            target.tvHighLow = finder.findRequiredViewAsType(source, R.id.tv_high_low, "field 'tvHighLow'", TextView.class);

            target.tvHummituy = finder.findRequiredViewAsType(source, R.id.tv_hummity, "field 'tvHummituy'", TextView.class);

            target.ivWeather = finder.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", ImageView.class);

            // The list is only bound here. Its layout manager and adapter are attached later, in
            // the fragment's initView.
            target.listView = finder.findRequiredViewAsType(source, R.id.rv_weather_list, "field 'listView'", RecyclerView.class);

        }
    }
}
