/*
 * ButterKnife binder for AddAlarmActivity. Its Binding fills the activity's view fields from
 * source, attaches click listeners to ll_back and tv_right, and unbind reverses all of this once.
 * The two clickable views are also held on the Binding itself, so their listeners can still be
 * removed after the activity fields are nulled.
 */
package com.quadeTec.SensFit.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import app.common.core.activity.AlarmBackClickListener;
import app.common.core.activity.AlarmRightClickListener;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class AddAlarmActivity$$ViewBinder<T extends AddAlarmActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    public static class Binding<T extends AddAlarmActivity> implements Unbinder {
        public T target;
        /**
         * Held only so unbind can detach the listener, since the activity's own ll_back field is
         * cleared separately.
         */
        public View llBackView;
        public View rightView;

        public Binding(final T target, Finder finder, Object source) {
            this.target = target;
            target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
            View per;
            // A plain lookup followed by castView checks that the view is a LinearLayout before
            // the direct cast below; castView's own result is discarded. The description also
            // names the click method.
            per = finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClic'");
            finder.castView(per, R.id.ll_back, "field 'll_back'");
            target.ll_back = (LinearLayout) per;
            llBackView = per;
            // Each listener receives both this Binding and the activity.
            llBackView.setOnClickListener(new AlarmBackClickListener(this, target));
            target.tv_left = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
            target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
            per = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClic'");
            finder.castView(per, R.id.tv_right, "field 'tv_right'");
            target.tv_right = (TextView) per;
            rightView = per;
            rightView.setOnClickListener(new AlarmRightClickListener(this, target));
            target.iv_righ = finder.findRequiredViewAsType(source, R.id.iv_righ, "field 'iv_righ'", ImageView.class);
            target.timePicker = finder.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
            target.edt_name = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
            target.tv_repeat = finder.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tv_repeat'", TextView.class);
            target.ll_week = finder.findRequiredViewAsType(source, R.id.ll_week, "field 'll_week'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Calling unbind a second time throws instead of doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.iv_left = null;
                target.ll_back = null;
                target.tv_left = null;
                target.tv_title = null;
                target.tv_right = null;
                target.iv_righ = null;
                target.timePicker = null;
                target.edt_name = null;
                target.tv_repeat = null;
                target.ll_week = null;
                // Listeners are detached while the views are still held, and afterwards the
                // Binding keeps no view or target references.
                llBackView.setOnClickListener(null);
                llBackView = null;
                rightView.setOnClickListener(null);
                rightView = null;
                this.target = null;
            }
        }
    }
}
