/*
 * Binds two views of EditImageActvity for ButterKnife. bind creates a Binding that fills the
 * activity's tv_right and test fields by looking up the numeric ids in source, and unbind clears
 * them exactly once.
 */
package com.quadeTec.SensFit.UpdateImage;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class EditImageActvity$$ViewBinder<T extends EditImageActvity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends EditImageActvity> implements Unbinder {
        public T target;

        public Binding(T target, Finder finder, Object source) {
            this.target = target;
            // The lookup fails with the quoted field description if the view is absent or is not
            // of the given type.
            target.tv_right = finder.findRequiredViewAsType(source, 2131231173, "field \'tv_right\'", TextView.class);
            target.test = finder.findRequiredViewAsType(source, 2131230893, "field \'test\'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind lands here and throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.tv_right = null;
                target.test = null;
                this.target = null;
            }
        }
    }
}
