/*
 * Copies the blood pressure screen's views into the fragment's public fields and sends clicks on
 * tv_test and v_bp_date to the fragment's OnClick through debounced listeners. bind casts the
 * target and builds a BloodPressureUnbinder, whose constructor does every required lookup in one
 * pass. The two dial fields are typed as BloodPressureView, so the layout must use that view at
 * those ids.
 */
package com.quadeTec.SensFit.health;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class BloodPressureFragment$$ViewBinder<T extends BloodPressureFragment> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        BloodPressureFragment fragment = (BloodPressureFragment) target;
        // All lookups and listeners are set inside the unbinder's constructor, so creating it is
        // the binding step.
        return new BloodPressureUnbinder<>(fragment, finder, source);
    }

    public static class BloodPressureUnbinder<T extends BloodPressureFragment> implements Unbinder {

        public BloodPressureUnbinder(final T target, Finder finder, Object source) {
            target.tvDiatolic = finder.findRequiredViewAsType(source, R.id.tv_diatolic, "field 'tvDiatolic'", TextView.class);
            target.tvSystolic = finder.findRequiredViewAsType(source, R.id.tv_systolic, "field 'tvSystolic'", TextView.class);
            View view;
            // tv_test is both stored and clickable, so it is fetched once as a View, cast to
            // TextView and then given its listener.
            view = finder.findRequiredView(source, R.id.tv_test, "field 'tvTest' and method 'OnClick'");
            target.tvTest = ((TextView) view);
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clickedView) {
                    target.OnClick(clickedView);
                }
            });
            target.vSystolic = finder.findRequiredViewAsType(source, R.id.v_systolic, "field 'vSystolic'", BloodPressureView.class);
            // The v_diastolic id fills the field named vDiatolic.
            target.vDiatolic = finder.findRequiredViewAsType(source, R.id.v_diastolic, "field 'vDiatolic'", BloodPressureView.class);
            target.bar = finder.findRequiredViewAsType(source, R.id.pb_bar, "field 'bar'", ProgressBar.class);
            // v_bp_date is not stored; its clicks reach the default branch of OnClick.
            view =finder.findRequiredView(source, R.id.v_bp_date, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clickedView) {
                    target.OnClick(clickedView);
                }
            });
        }
    }
}
