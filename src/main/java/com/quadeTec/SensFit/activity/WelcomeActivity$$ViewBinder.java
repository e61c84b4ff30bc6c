/*
 * Binds the welcome background ImageView into WelcomeActivity.iv_bg and nulls it on unbind.
 * WelcomeBinding keeps the target only until unbind, so a second unbind throws
 * IllegalStateException.
 */
package com.quadeTec.SensFit.activity;

import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new WelcomeBinding<>(target, finder, source);
    }

    protected static class WelcomeBinding<T extends WelcomeActivity> implements Unbinder {
        public T target;

        public WelcomeBinding(T target, Finder finder, Object source) {
            this.target = target;

            // Fails at bind time if the layout has no iv_welcome_bg view.
            target.iv_bg = finder.findRequiredViewAsType(source, R.id.iv_welcome_bg, "field 'iv_bg'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.iv_bg = null;

            this.target = null;
        }
    }
}
