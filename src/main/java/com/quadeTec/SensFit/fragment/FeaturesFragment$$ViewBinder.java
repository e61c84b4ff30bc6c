/*
 * Binds the features screen's views from a layout source into the target fragment's public fields
 * and attaches click listeners, then undoes both. bind only creates a Binding, whose constructor
 * does every lookup through the Finder; a required lookup fails with the given description if its
 * id is missing. Binding keeps the three clickable views so unbind can remove their listeners.
 * unbind then nulls the target's view fields, and it may run only once per Binding.
 */
package com.quadeTec.SensFit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.quadeTec.SensFit.R;

import app.common.core.fragment.BackClickListener;

public class FeaturesFragment$$ViewBinder<T extends FeaturesFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All the work happens in the Binding constructor, so the returned Unbinder is the only
        // handle for releasing the view references later.
        return new Binding(target, finder, source);
    }

    /**
     * Holds the target plus the three views that received listeners; unbind sets all of them to
     * null.
     */
    public static class Binding<T extends FeaturesFragment> implements Unbinder {
        public T target;
        public View viewTimeFormat;
        public View viewLongSit;
        public View viewBack;

        public Binding(T target, Finder finder, Object source) {
            this.target = target;
            target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
            target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
            target.tvLeft = finder.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
            // rl_timeFormat is looked up once as a plain View so that one reference can be cast
            // into the field, kept in viewTimeFormat and given a listener; the description names
            // both the field and the onClick method for the failure message.
            View findRequiredView = finder.findRequiredView(source, R.id.rl_timeFormat, "field 'rl_timeFormat' and method 'onClick'");
            target.rl_timeFormat = finder.castView(findRequiredView, R.id.rl_timeFormat, "field 'rl_timeFormat'");
            this.viewTimeFormat = findRequiredView;
            // Each clickable view gets its own BackClickListener built from this Binding and the
            // target.
            findRequiredView.setOnClickListener(new BackClickListener(this, target));
            target.tv_timeFormat = finder.findRequiredViewAsType(source, R.id.tv_timeFormat, "field 'tv_timeFormat'", TextView.class);
            findRequiredView = finder.findRequiredView(source, R.id.rl_longsit, "field 'rl_longsit' and method 'onClick'");
            target.rl_longsit = finder.castView(findRequiredView, R.id.rl_longsit, "field 'rl_longsit'");
            this.viewLongSit = findRequiredView;
            findRequiredView.setOnClickListener(new BackClickListener(this, target));
            target.sb_longit = finder.findRequiredViewAsType(source, R.id.sb_longit, "field 'sb_longit'", SwitchButton.class);
            target.tv_longsit_time = finder.findRequiredViewAsType(source, R.id.tv_longsit_time, "field 'tv_longsit_time'", TextView.class);
            target.sb_liftarm = finder.findRequiredViewAsType(source, R.id.sb_liftarm, "field 'sb_liftarm'", SwitchButton.class);
            // The back view has no field on the target; viewBack is the only reference kept, so
            // its listener can be cleared in unbind.
            View findRequiredView3 = finder.findRequiredView(source, R.id.back, "method 'onClick'");
            this.viewBack = findRequiredView3;
            findRequiredView3.setOnClickListener(new BackClickListener(this, target));
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each Binding is released at
            // most once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.tv_title = null;
            target.iv_left = null;
            target.tvLeft = null;
            target.rl_timeFormat = null;
            target.tv_timeFormat = null;
            target.rl_longsit = null;
            target.sb_longit = null;
            target.tv_longsit_time = null;
            target.sb_liftarm = null;
            // Listeners are removed before the references are dropped, so the views stop holding
            // the listeners built in the constructor.
            this.viewTimeFormat.setOnClickListener(null);
            this.viewTimeFormat = null;
            this.viewLongSit.setOnClickListener(null);
            this.viewLongSit = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            // Clearing target last is what makes the null check above reject a repeated call.
            this.target = null;
        }
    }
}
