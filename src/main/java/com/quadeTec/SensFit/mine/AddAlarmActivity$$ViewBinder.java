/*
 * Assigns AddAlarmActivity's view fields by id and wires the tag row, repeat row, back control and
 * save icon to the activity's OnClick. Each listener forwards the clicked view unchanged, so
 * OnClick must tell the four views apart by their ids. All binding runs in the constructor, so
 * every field is set by the time bind returns the Unbinder.
 */
package com.quadeTec.SensFit.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;

import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class AddAlarmActivity$$ViewBinder<T extends AddAlarmActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AddAlarmActivityBinding(target, finder, source);
    }

    public static class AddAlarmActivityBinding<T extends AddAlarmActivity> implements Unbinder {
        /**
         * target is final so that the anonymous listeners below can capture it.
         */
        public AddAlarmActivityBinding(final T target, Finder finder, Object source) {
            target.timePicker = finder.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
            target.tvRepeat = finder.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
            target.tvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
            // rl_tag is both stored in rlTag and made clickable, so one lookup serves both
            // purposes. Its description names the field and the method for the error raised when
            // the view is missing.
            View view = finder.findRequiredView(source, R.id.rl_tag, "field 'rlTag' and method 'OnClick'");
            target.rlTag = (RelativeLayout) view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clicked) {
                    target.OnClick(clicked);
                }
            });
            target.alarmName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'alarmName'", EditText.class);
            target.rlName = finder.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
            // The remaining three views are click targets only and are not stored, so the local
            // view variable is reused for each.
            view = finder.findRequiredView(source, R.id.rl_repeat, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clicked) {
                    target.OnClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.v_back, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clicked) {
                    target.OnClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_right, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clicked) {
                    target.OnClick(clicked);
                }
            });
        }
    }
}
