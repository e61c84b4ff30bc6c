package com.quadeTec.SensFit.health;

import android.widget.TextView;

import butterknife.Unbinder;

import ui.debounce.b_2;
import ui.debounce.c_2;

import com.quadeTec.SensFit.R;

/**
 * Binds only the temperature text view; this page has no click targets.
 */
public class TemperatureFragment$$ViewBinder<T extends TemperatureFragment> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, final T target, Object source) {
        return new TemperatureFragmentViewBinding<>(target, finder, source);
    }

    public static class TemperatureFragmentViewBinding<T extends TemperatureFragment> implements Unbinder {

        public TemperatureFragmentViewBinding(final T target, b_2 finder, Object source) {
            target.tvTemp = finder.c(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        }
    }
}
