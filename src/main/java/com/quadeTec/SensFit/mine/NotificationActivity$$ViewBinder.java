/*
 * Connects a NotificationActivity to its inflated layout: bind hands the target and view source to
 * ActivityUnbinder, whose constructor looks up each switch and the calendar row by resource id and
 * stores them in the activity's public fields, then sends the back view's clicks to the activity's
 * OnClick. All lookups happen once, at construction, so the fields can be used as soon as bind
 * returns.
 */
package com.quadeTec.SensFit.mine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class NotificationActivity$$ViewBinder<T extends NotificationActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The target is cast to NotificationActivity; any other object passed here fails with a
        // ClassCastException before any view is looked up.
        return new ActivityUnbinder<>((NotificationActivity) target, finder, source);
    }

    public static class ActivityUnbinder<T extends NotificationActivity> implements Unbinder {

        public ActivityUnbinder(final T target, Finder finder, Object source) {
            // Each required lookup throws when the id is absent from the source or the view has
            // another type; the quoted description names the field in that error.
            target.call = finder.findRequiredViewAsType(source, R.id.sc_call, "field 'call'", SwitchCompat.class);
            target.email = finder.findRequiredViewAsType(source, R.id.sc_email, "field 'email'", SwitchCompat.class);
            target.sms = finder.findRequiredViewAsType(source, R.id.sc_sms, "field 'sms'", SwitchCompat.class);
            target.qq = finder.findRequiredViewAsType(source, R.id.sc_qq, "field 'qq'", SwitchCompat.class);
            target.wechat = finder.findRequiredViewAsType(source, R.id.sc_wechat, "field 'wechat'", SwitchCompat.class);
            target.facebook = finder.findRequiredViewAsType(source, R.id.sc_fb, "field 'facebook'", SwitchCompat.class);
            target.twitter = finder.findRequiredViewAsType(source, R.id.sc_tw, "field 'twitter'", SwitchCompat.class);
            target.whatsApp = finder.findRequiredViewAsType(source, R.id.sc_wa, "field 'whatsApp'", SwitchCompat.class);
            target.instagram = finder.findRequiredViewAsType(source, R.id.sc_ig, "field 'instagram'", SwitchCompat.class);
            target.line = finder.findRequiredViewAsType(source, R.id.sc_line, "field 'line'", SwitchCompat.class);
            target.vibrate = finder.findRequiredViewAsType(source, R.id.sc_vibrate, "field 'vibrate'", SwitchCompat.class);
            target.calendar = finder.findRequiredViewAsType(source, R.id.sc_calendar, "field 'calendar'", SwitchCompat.class);
            target.rlCalendar = finder.findRequiredViewAsType(source, R.id.rl_calendar, "field 'rlCalendar'", RelativeLayout.class);
            // Back taps go through DebouncedClickListener before OnClick runs, so a burst of taps
            // is filtered there instead of each one calling finish.
            DebouncedClickListener listener = new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    target.OnClick(view);
                }
            };
            finder.findRequiredView(source, R.id.v_back, "method 'OnClick'").setOnClickListener(listener);
        }
    }
}
