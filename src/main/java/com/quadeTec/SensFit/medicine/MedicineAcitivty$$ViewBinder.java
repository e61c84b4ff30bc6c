/*
 * Binds MedicineAcitivty's list and header views by id, attaches a listener to the back view, and
 * can later reverse this. bind creates a MedicineViewBinding. Its constructor fills the five
 * public view fields on the activity and keeps the back view so its listener can be cleared.
 * unbind nulls the fields, removes that listener and drops the target, so a second call throws.
 */
package com.quadeTec.SensFit.medicine;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

import app.shared.core.medicine.MedicineBackListener;

public class MedicineAcitivty$$ViewBinder<T extends MedicineAcitivty> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new MedicineViewBinding<T>(target, finder, source);
    }

    /**
     * target also serves as the flag showing whether this binding is still live.
     */
    public static class MedicineViewBinding<T extends MedicineAcitivty> implements Unbinder {
        public T target;

        /**
         * The back view, kept only so unbind can remove its listener.
         */
        public View view2131230921;

        public MedicineViewBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup throws an exception naming the quoted field if the id is
            // missing or the view has the wrong type.
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
            target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
            target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
            // The field tv_left is filled from the R.id.tvLeft view.
            target.tv_left = finder.findRequiredViewAsType(source, R.id.tvLeft, "field 'tv_left'", TextView.class);
            target.tv_right = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
            // back gets no activity field; it is looked up only to attach the listener.
            view2131230921 = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
            view2131230921.setOnClickListener(new MedicineBackListener(this, target));
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means the bindings were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.recyclerView = null;
            target.iv_left = null;
            target.tv_title = null;
            target.tv_left = null;
            target.tv_right = null;

            // The listener is removed before the reference is dropped, because afterwards the view
            // can no longer be reached.
            view2131230921.setOnClickListener(null);
            view2131230921 = null;

            // Clearing the target last makes any later unbind call fail at the check above.
            this.target = null;
        }
    }
}
