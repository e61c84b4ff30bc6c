/*
 * Binds the tracking screen's five views (three buttons and two text views) into the activity's
 * public fields, and clears them on unbind. bind delegates to a nested unbinder whose constructor
 * performs each lookup by id and required type. unbind nulls all five fields and then its target,
 * so a second unbind throws IllegalStateException.
 */
package com.quadeTec.SensFit.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class MotionTrackingActivity$$ViewBinder<T extends com.quadeTec.SensFit.activity.MotionTrackingActivity>
        implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MotionTrackingActivity$$ViewBinder.TrackingViewUnbinder<>(target, finder, source);
    }

    /**
     * The target field doubles as the state flag: non-null means the bindings are live, null means
     * they are already cleared.
     */
    protected static class TrackingViewUnbinder<T extends MotionTrackingActivity> implements Unbinder {
        public T target;

        /**
         * Every view is required; a missing id or a wrong view class fails here, before the
         * activity uses the field.
         */
        public TrackingViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'",Button.class);
            target.btnRecords = finder.findRequiredViewAsType(source, R.id.btn_records, "field 'btnRecords'",Button.class);
            target.btnStart = finder.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'",Button.class);
            target.tvDuration = finder.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'",TextView.class);
            target.tvDist = finder.findRequiredViewAsType(source, R.id.tv_dist, "field 'tvDist'",TextView.class);
        }

        @Override
        public void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.btnBack = null;
            target.btnRecords = null;
            target.btnStart = null;
            target.tvDuration = null;
            target.tvDist = null;

            // Clearing target last makes any later unbind call hit the check at the top.
            target = null;
        }
    }
}
