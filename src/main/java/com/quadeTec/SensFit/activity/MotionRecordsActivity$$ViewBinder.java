/*
 * Binds the three views of the motion records screen into the activity's public fields, and clears
 * them again. bind passes the work to a nested unbinder. Its constructor looks up each view by id
 * and expected type, so all three fields are set once bind returns. unbind nulls the fields and
 * then its own target.
 */
package com.quadeTec.SensFit.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class MotionRecordsActivity$$ViewBinder<T extends com.quadeTec.SensFit.activity.MotionRecordsActivity>
        implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MotionRecordsActivity$$ViewBinder.RecordsViewUnbinder<>(target, finder, source);
    }

    /**
     * Holds the activity between bind and unbind. A null target marks this unbinder as already
     * used.
     */
    protected static class RecordsViewUnbinder<T extends MotionRecordsActivity> implements Unbinder {
        public T target;

        /**
         * Each lookup is a required one, checked against the given view class, and the string
         * names the field for error messages.
         */
        public RecordsViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",TextView.class);
            target.ivLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'",ImageView.class);
            target.lvRecords = finder.findRequiredViewAsType(source, R.id.lv_records, "field 'lvRecords'",ListView.class);
        }

        @Override
        public void unbind() {
            // A second call to unbind finds target already null and throws IllegalStateException
            // instead of silently doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.tvTitle = null;
            target.ivLeft = null;
            target.lvRecords = null;

            // target is cleared last, after the fields, so the null check above reliably marks a
            // completed unbind.
            target = null;
        }
    }
}
