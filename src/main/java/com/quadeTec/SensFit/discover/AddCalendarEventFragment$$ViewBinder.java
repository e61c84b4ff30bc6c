/*
 * Connects the add-event layout to its fragment. Each required view is looked up by id and stored
 * in the fragment's public field. Five views also get a debounced click listener that passes the
 * clicked view to the fragment's single OnClick handler, which tells the views apart by id. The
 * fragment's fields stay null until bind has run.
 */
package com.quadeTec.SensFit.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class AddCalendarEventFragment$$ViewBinder<T extends AddCalendarEventFragment> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws if the target is any other class. The ViewBinding built here does every
        // lookup in its constructor and is returned as the Unbinder.
        AddCalendarEventFragment fragment = (AddCalendarEventFragment) target;
        return new ViewBinding<>(fragment, finder, source);
    }

    public static class ViewBinding<T extends AddCalendarEventFragment> implements Unbinder {

        /**
         * findRequiredView fails when an id is absent from source. The quoted string only names
         * the field or method for that failure message.
         */
        public ViewBinding(final T target, Finder finder, Object source) {
            target.etTitle = finder.findRequiredViewAsType(source, R.id.et_event_title, "field 'etTitle'", EditText.class);
            target.scAll = finder.findRequiredViewAsType(source, R.id.sc_allDay, "field 'scAll'", SwitchCompat.class);
            View view;
            view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'OnClick'");
            target.tvStart = (TextView) view;
            // Only onDebouncedClick reaches the fragment, so rapid repeat taps are filtered before
            // OnClick.
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'OnClick'");
            target.tvEnd = (TextView) view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
            target.llEventTime = finder.findRequiredViewAsType(source, R.id.ll_event_time, "field 'llEventTime'", LinearLayout.class);
            target.tvNotifyTime = finder.findRequiredViewAsType(source, R.id.tv_notify_time, "field 'tvNotifyTime'", TextView.class);
            // The layout id is iv_right while the field is ivSave; OnClick matches on
            // R.id.iv_right to save.
            view = finder.findRequiredView(source, R.id.iv_right, "field 'ivSave' and method 'OnClick'");
            target.ivSave = (ImageView) view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
            // These two views take clicks but are kept in no field.
            view = finder.findRequiredView(source, R.id.rl_add_event_notify, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.v_back, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            });
        }
    }
}
