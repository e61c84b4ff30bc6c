/*
 * Connects ProfileActivity to its layout: bind casts the target and constructs a Binding, whose
 * constructor looks up each required view by id in source. It stores four TextViews, the EditText
 * and the HeaderView into the activity's public fields, and attaches a DebouncedClickListener to
 * eight views. Every listener forwards the clicked View to the single OnClick method, which
 * branches on the view's id, so a new clickable row needs both a listener here and a case there.
 */
package com.quadeTec.SensFit.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

/**
 * Binds the views and click handlers of ProfileActivity
 */

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast does not rely on the type parameter T, so a target that is not a
        // ProfileActivity fails right here with a ClassCastException.
        ProfileActivity activity = (ProfileActivity) target;
        return new Binding<>(activity, finder, source);
    }

    /**
     * Assigns the views to the activity's fields. Each click target, including the name field and
     * header, is routed to ProfileActivity.OnClick through DebouncedClickListener listeners.
     */
    public static class Binding<T extends ProfileActivity> implements Unbinder {

        /**
         * Each lookup passes a description string that the Finder uses in its error when the id is
         * missing from source, so a layout lacking any of these ids fails at bind time rather than
         * on first use.
         */
        public Binding(final T target, Finder finder, Object source) {
            target.tvHeight = finder.findRequiredViewAsType(source, R.id.tv_height,
                    "field 'tvHeight'", TextView.class);
            target.tvGender = finder.findRequiredViewAsType(source, R.id.tv_gender,
                    "field 'tvGender'", TextView.class);
            target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday,
                    "field 'tvBirthday'", TextView.class);
            target.tvWeight = finder.findRequiredViewAsType(source, R.id.tv_weight,
                    "field 'tvWeight'", TextView.class);
            // The name field and the header are fetched untyped and then cast, so a view of
            // another class under these ids throws ClassCastException; unlike the typed lookups
            // above, these two also get click listeners.
            target.tvName = (EditText) finder.findRequiredView(source, R.id.et_name,
                    "field 'tvName' and method 'OnClick'");
            ((View) target.tvName).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
            target.header = (HeaderView) finder.findRequiredView(source, R.id.iv_profile_header,
                    "field 'header' and method 'OnClick'");
            ((View) target.header).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
            // The remaining six views are click targets only and are not stored; each listener
            // passes the row's own View, whose id OnClick switches on.
            finder.findRequiredView(source, R.id.rl_birthday,
                    "method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
            finder.findRequiredView(source, R.id.rl_gende,
                    "method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
            finder.findRequiredView(source, R.id.rl_height,
                    "method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
            finder.findRequiredView(source, R.id.rl_weight,
                    "method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
            finder.findRequiredView(source, R.id.rl_nick,
                    "method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
            finder.findRequiredView(source, R.id.iv_back,
                    "method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
        }
    }

}
