/*
 * Binds the views of PhotoFragment's layout to the fragment's public fields and wires five of them
 * to click listeners, then undoes all of it on request. bind creates a PhotoBinder, whose
 * constructor does every lookup in one pass against the given source. The binder keeps its own
 * references to the clickable views, so unbind can detach their listeners after the fragment's
 * fields are cleared. unbind may run once per binder, because it nulls target and a second call
 * throws.
 */
package com.quadeTec.SensFit.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.base.ui.fragment.CancelClickListener;
import app.base.ui.fragment.LightClickListener;
import app.base.ui.fragment.PhotoClickListener2;
import app.base.ui.fragment.SceneClickListener;
import app.base.ui.fragment.TakeClickListener;

import com.quadeTec.SensFit.R;

public class PhotoFragment$$ViewBinder<T extends PhotoFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call returns a fresh binder, so every bind must be matched by its own unbind.
        return new PhotoBinder<T>(target, finder, source);
    }

    public static class PhotoBinder<T extends PhotoFragment> implements Unbinder {
        public T target;
        /**
         * These view references are kept only so unbind can remove the listeners; the fragment's
         * own fields for the same views are nulled first.
         */
        public View photoView;
        public View lightView;
        public View sceneView;
        public View cancelView;
        public View takeView;

        public PhotoBinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // A required lookup fails with the quoted description if the layout lacks the id. A
            // layout change that drops one of these views therefore breaks binding instead of
            // leaving a null field.
            target.preview = finder.findRequiredViewAsType(source, R.id.fl_preview, "field 'preview'", FrameLayout.class);
            view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClick'");
            target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
            photoView = view;
            view.setOnClickListener(new PhotoClickListener2(this, target));
            view = finder.findRequiredView(source, R.id.tv_light, "field 'tv_light' and method 'onClick'");
            target.tv_light = finder.castView(view, R.id.tv_light, "field 'tv_light'");
            lightView = view;
            view.setOnClickListener(new LightClickListener(this, target));
            view = finder.findRequiredView(source, R.id.iv_scene, "field 'iv_scene' and method 'onClick'");
            target.iv_scene = finder.castView(view, R.id.iv_scene, "field 'iv_scene'");
            sceneView = view;
            view.setOnClickListener(new SceneClickListener(this, target));
            view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
            target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
            cancelView = view;
            view.setOnClickListener(new CancelClickListener(this, target));
            view = finder.findRequiredView(source, R.id.iv_take, "field 'iv_take' and method 'onClick'");
            target.iv_take = finder.castView(view, R.id.iv_take, "field 'iv_take'");
            takeView = view;
            view.setOnClickListener(new TakeClickListener(this, target));
            // tvDelay is looked up by a numeric id and gets no listener, so unbind only nulls its
            // field.
            target.tvDelay = finder.findRequiredViewAsType(source, 2131231124, "field 'tvDelay'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is set to null at the end of unbind, so a repeat call lands here and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.preview = null;
            target.iv_photo = null;
            target.tv_light = null;
            target.iv_scene = null;
            target.tv_cancel = null;
            target.iv_take = null;
            target.tvDelay = null;

            // Listeners are removed through the binder's own view references, because the
            // fragment's fields were already nulled above.
            photoView.setOnClickListener(null);
            photoView = null;
            lightView.setOnClickListener(null);
            lightView = null;
            sceneView.setOnClickListener(null);
            sceneView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            takeView.setOnClickListener(null);
            takeView = null;

            this.target = null;
        }
    }
}
