/*
 * Binds RestoreFragment's header views and its two clear rows to the fragment's fields, and routes
 * clicks on the two rows and the back area to click listeners. The binder keeps its own references
 * to the three clickable views, so unbind can remove their listeners after the fields are cleared.
 * A second unbind throws.
 */
package com.quadeTec.SensFit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.base.ui.fragment.AppClickListener;

import com.quadeTec.SensFit.R;

public class RestoreFragment$$ViewBinder<T extends RestoreFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RestoreBinder<T>(target, finder, source);
    }

    public static class RestoreBinder<T extends RestoreFragment> implements Unbinder {
        public T target;
        public View wristbandView;
        public View appView;
        public View backView;

        public RestoreBinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.ivLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
            target.tvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
            target.rl_background = finder.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.rl_clearWristband, "field 'rl_clearWristband' and method 'onClick'");
            target.rl_clearWristband = finder.castView(view, R.id.rl_clearWristband, "field 'rl_clearWristband'");
            wristbandView = view;
            // Each clickable view gets its own AppClickListener instance, built from this binder
            // and the target.
            view.setOnClickListener(new AppClickListener(this, target));
            view = finder.findRequiredView(source, R.id.rl_clearApp, "field 'rl_clearApp' and method 'onClick'");
            target.rl_clearApp = finder.castView(view, R.id.rl_clearApp, "field 'rl_clearApp'");
            appView = view;
            view.setOnClickListener(new AppClickListener(this, target));
            // The back area is bound for its click only and has no field on the fragment, so
            // backView is the sole reference to it.
            view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
            backView = view;
            view.setOnClickListener(new AppClickListener(this, target));
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.ivLeft = null;
            target.tvLeft = null;
            target.rl_background = null;
            target.rl_clearWristband = null;
            target.rl_clearApp = null;

            // Listeners are removed through the binder's references, since ll_back has no field on
            // the fragment to reach it by.
            wristbandView.setOnClickListener(null);
            wristbandView = null;
            appView.setOnClickListener(null);
            appView = null;
            backView.setOnClickListener(null);
            backView = null;

            this.target = null;
        }
    }
}
