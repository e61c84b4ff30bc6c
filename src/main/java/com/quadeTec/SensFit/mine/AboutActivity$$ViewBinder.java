/*
 * Binds AboutActivity's version TextView and dot View by id when the Butterknife binding is
 * created. Each lookup is required, and the field description string goes into the error reported
 * when the view is absent.
 */
package com.quadeTec.SensFit.mine;

import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AboutActivityBinding(target, finder, source);
    }

    public static class AboutActivityBinding<T extends AboutActivity> implements Unbinder {
        public AboutActivityBinding(T target, Finder finder, Object source) {
            target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
            target.dot = finder.findRequiredView(source, R.id.v_dot, "field 'dot'");
        }
    }
}
