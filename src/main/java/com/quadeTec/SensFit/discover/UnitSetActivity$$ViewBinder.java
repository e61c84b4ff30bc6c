/*
 * Wires the unit settings screen to its views. bind returns a UnitSetBinding, and all the work
 * happens in that constructor. It looks up each required row in the source and stores six of them
 * in the activity's fields. It then routes clicks on those rows, and on the back view, to the
 * activity's single OnClick handler through debounced listeners. One local variable is reused for
 * every lookup, so each listener is attached to the view just found before the next lookup
 * replaces it.
 */
package com.quadeTec.SensFit.discover;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

/**
 * Takes the activity as the target and finishes all binding inside the UnitSetBinding constructor,
 * so the fields and listeners are in place by the time bind returns.
 */
public class UnitSetActivity$$ViewBinder<T extends UnitSetActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new UnitSetBinding<>(target, finder, source);
    }

    public static class UnitSetBinding<T extends UnitSetActivity> implements Unbinder {
        public UnitSetBinding(final T target, Finder finder, Object source) {
            View view;
            // If the layout lacks this id, findRequiredView fails with an error that quotes this
            // description, so a missing row is reported by name instead of being skipped.
            view = finder.findRequiredView(source, R.id.rl_unit_c, "field 'unitC' and method 'OnClick'");
            // The set and clear methods in the activity dereference this field with no null check
            // to find the row's text and check views, so it must be assigned before any of them
            // runs.
            target.unitC = (RelativeLayout) view;
            // DebouncedClickListener ignores repeated clicks in quick succession, so a double
            // tap does not apply a unit twice.
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View p0) {
                    // Every listener passes on the clicked view itself, so OnClick can tell the
                    // rows apart only by that view's id.
                    target.OnClick(p0);
                }
            });


            view = finder.findRequiredView(source, R.id.rl_unit_f, "field 'unitF' and method 'OnClick'");
            target.unitF = (RelativeLayout) view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View p0) {
                    target.OnClick(p0);
                }
            });


            view = finder.findRequiredView(source, R.id.rl_unit_kg, "field 'unitKG' and method 'OnClick'");
            target.unitKG = (RelativeLayout) view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View p0) {
                    target.OnClick(p0);
                }
            });


            view = finder.findRequiredView(source, R.id.rl_unit_pb, "field 'unitPB' and method 'OnClick'");
            target.unitPB = (RelativeLayout) view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View p0) {
                    target.OnClick(p0);
                }
            });


            view = finder.findRequiredView(source, R.id.rl_unit_km, "field 'unitKM' and method 'OnClick'");
            target.unitKM = (RelativeLayout) view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View p0) {
                    target.OnClick(p0);
                }
            });


            view = finder.findRequiredView(source, R.id.rl_unit_ml, "field 'unitML' and method 'OnClick'");
            target.unitML = (RelativeLayout) view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View p0) {
                    target.OnClick(p0);
                }
            });


            // The back view gets only a listener, because the activity keeps no field for it.
            view = finder.findRequiredView(source, R.id.v_back, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View p0) {
                    target.OnClick(p0);
                }
            });


        }
    }
}
