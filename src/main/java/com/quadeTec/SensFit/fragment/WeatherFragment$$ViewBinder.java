/*
 * Wires a WeatherFragment to its layout views and click handlers, and later undoes that wiring.
 * bind hands the finder, target and source to a new WeatherViewBinding. Its constructor assigns
 * each public view field on the fragment and keeps the four clickable views in its own fields so
 * their listeners can be removed later. unbind must run once after bind: it nulls the fragment's
 * view fields, clears the four listeners and then drops the target, so a second call throws.
 */
package com.quadeTec.SensFit.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

import app.shared.core.fragment.CelsiusClickListener;
import app.shared.core.fragment.FahrenheitClickListener;
import app.shared.core.fragment.LeftClickListener;
import app.shared.core.fragment.WeatherBackListener;

public class WeatherFragment$$ViewBinder<T extends WeatherFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new WeatherViewBinding<T>(target, finder, source);
    }

    /**
     * Holds the bound fragment and the clickable views; target also works as the bound-or-cleared
     * flag that unbind checks.
     */
    public static class WeatherViewBinding<T extends WeatherFragment> implements Unbinder {
        public T target;

        /**
         * Clickable view found under R.id.f; the fragment also holds it as fahrenheitView.
         */
        public View view2131231183;

        /**
         * Clickable view found under R.id.c; the fragment also holds it as celsiusView.
         */
        public View view2131231182;

        /**
         * Clickable view found under R.id.tvLeft; the fragment also holds it as tvLeft.
         */
        public View view2131231155;

        /**
         * View found under R.id.back; it is kept only so its listener can be cleared, and the
         * fragment has no field for it.
         */
        public View view2131230921;

        public WeatherViewBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup throws an exception naming the quoted field if the id is absent
            // or the view has the wrong type, so a layout missing any of these ids cannot be
            // bound.
            target.tv_weather = finder.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
            target.tv_temp = finder.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
            target.tv_city = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
            target.rv_weather = finder.findRequiredViewAsType(source, R.id.rv_weather, "field 'rv_weather'", RecyclerView.class);
            target.tv_high = finder.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
            target.tv_low = finder.findRequiredViewAsType(source, R.id.tv_low, "field 'tv_low'", TextView.class);
            target.tv_ray = finder.findRequiredViewAsType(source, R.id.tv_ray, "field 'tv_ray'", TextView.class);
            target.tv_humidity = finder.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tv_humidity'", TextView.class);
            view2131231183 = finder.findRequiredView(source, R.id.f, "field 'f' and method 'OnClick'");
            // The value castView returns is discarded; the plain cast on the next line assigns the
            // field.
            finder.castView(view2131231183, R.id.f, "field 'f'");
            target.fahrenheitView = (TextView) view2131231183;
            // The listener is given both this binding and the fragment.
            view2131231183.setOnClickListener(new FahrenheitClickListener(this, target));
            view2131231182 = finder.findRequiredView(source, R.id.c, "field 'c' and method 'OnClick'");
            finder.castView(view2131231182, R.id.c, "field 'c'");
            target.celsiusView = (TextView) view2131231182;
            view2131231182.setOnClickListener(new CelsiusClickListener(this, target));
            view2131231155 = finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'OnClick'");
            finder.castView(view2131231155, R.id.tvLeft, "field 'tvLeft'");
            target.tvLeft = (TextView) view2131231155;
            view2131231155.setOnClickListener(new LeftClickListener(this, target));
            target.ivLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            // Only a listener is attached here; this is the fourth of the views whose listeners
            // unbind clears.
            view2131230921 = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
            view2131230921.setOnClickListener(new WeatherBackListener(this, target));
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a repeated call fails here before any
            // field is touched.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_weather = null;
            target.tv_temp = null;
            target.tv_city = null;
            target.rv_weather = null;
            target.tv_high = null;
            target.tv_low = null;
            target.tv_ray = null;
            target.tv_humidity = null;
            target.fahrenheitView = null;
            target.celsiusView = null;
            target.tvLeft = null;
            target.ivLeft = null;
            target.tvTitle = null;

            // Listeners are cleared before the view references are dropped, because afterwards
            // this binding can no longer reach the views.
            view2131231183.setOnClickListener(null);
            view2131231183 = null;
            view2131231182.setOnClickListener(null);
            view2131231182 = null;
            view2131231155.setOnClickListener(null);
            view2131231155 = null;
            view2131230921.setOnClickListener(null);
            view2131230921 = null;

            // Nulling the target last marks the binding as cleared for the check at the top of
            // unbind.
            this.target = null;
        }
    }
}
