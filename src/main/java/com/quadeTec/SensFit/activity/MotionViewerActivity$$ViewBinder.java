/*
 * Binds the title-bar TextView and left ImageView of the motion viewer screen into the activity's
 * public fields, and clears them again on unbind. Each bind call creates one MotionViewerBinding,
 * which holds the target only until unbind.
 */
package com.quadeTec.SensFit.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class MotionViewerActivity$$ViewBinder<T extends MotionViewerActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MotionViewerBinding<>(target, finder, source);
    }

    protected static class MotionViewerBinding<T extends MotionViewerActivity> implements Unbinder {
        public T target;

        public MotionViewerBinding(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup fails at bind time if the layout lacks the id; the quoted name labels
            // the field in that error.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitle'", TextView.class);
            target.ivLeft = finder.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'ivLeft'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.ivLeft = null;

            this.target = null;
        }
    }
}
