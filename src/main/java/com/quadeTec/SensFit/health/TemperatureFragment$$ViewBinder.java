/*
 * Binds a TemperatureFragment's temperature text view into its tvTemp field. The fragment has no
 * click handlers, so nothing else is wired.
 */
package com.quadeTec.SensFit.health;

import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class TemperatureFragment$$ViewBinder<T extends TemperatureFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new TemperatureFragmentViewBinding<>(target, finder, source);
    }

    public static class TemperatureFragmentViewBinding<T extends TemperatureFragment> implements Unbinder {

        public TemperatureFragmentViewBinding(final T target, Finder finder, Object source) {
            // Throws if the layout lacks this id or holds a view that is not a TextView.
            target.tvTemp = finder.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        }
    }
}
