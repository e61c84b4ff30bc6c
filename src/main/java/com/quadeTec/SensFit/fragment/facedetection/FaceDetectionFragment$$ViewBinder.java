/*
 * Binds FaceDetectionFragment's view fields and click handlers in ButterKnife's ViewBinder form.
 * bind creates a FragmentUnbinder, whose constructor looks up each required view in the source by
 * id and stores it on the target. It also attaches click listeners to the wash alarm row, the
 * small progress bar and the sensitivity row. The unbinder keeps those three clickable views so
 * that unbind can detach their listeners before it nulls the target's fields, and a second unbind
 * call throws IllegalStateException.
 */
package com.quadeTec.SensFit.fragment.facedetection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.quadeTec.SensFit.R;

import app.shared.core.fragment.facedetection.ProgressClickListener;
import app.shared.core.fragment.facedetection.SensitivityClickListener;
import app.shared.core.fragment.facedetection.WashAlarmClickListener;

public class FaceDetectionFragment$$ViewBinder<T extends FaceDetectionFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the three clickable views only until unbind, so they can be released
     * together.
     */
    public static class FragmentUnbinder<T extends FaceDetectionFragment> implements Unbinder {
        public View progressView;
        public View sensitivityView;
        public View washAlarmView;
        public T target;

        public FragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each required lookup stops binding if the id is absent or the view has the wrong
            // type; the quoted string names the field in that error.
            target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_face_count, "field 'tvCount'", TextView.class);
            target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_face_date, "field 'tvDate'", TextView.class);
            target.llDetection = finder.findRequiredViewAsType(source, R.id.ll_detection, "field 'llDetection'", LinearLayout.class);
            target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
            target.sbNearFace = finder.findRequiredViewAsType(source, R.id.sb_near_face, "field 'sbNearFace'", SwitchButton.class);
            target.sbHandWashing = finder.findRequiredViewAsType(source, R.id.sb_hand_washing, "field 'sbHandWashing'", SwitchButton.class);
            View view = finder.findRequiredView(source, R.id.rl_wash_alarm, "field 'rlWashAlarm' and method 'OnClick'");
            // castView checks the found view against the expected type before the plain cast on
            // the next line.
            finder.castView(view, R.id.rl_wash_alarm, "field 'rlWashAlarm'");
            target.rlWashAlarm = (RelativeLayout) view;
            this.washAlarmView = view;
            // Each click listener is given this unbinder and the target fragment.
            view.setOnClickListener(new WashAlarmClickListener(this, target));
            View view2 = finder.findRequiredView(source, R.id.progressBar_small2, "method 'OnClick'");
            this.progressView = view2;
            view2.setOnClickListener(new ProgressClickListener(this, target));
            View view3 = finder.findRequiredView(source, R.id.rl_sensitivity, "method 'OnClick'");
            this.sensitivityView = view3;
            view3.setOnClickListener(new SensitivityClickListener(this, target));
        }

        @Override
        public void unbind() {
            // The target doubles as the bound flag: null means unbind has already run.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.tvCount = null;
            target.tvDate = null;
            target.llDetection = null;
            target.tvLevel = null;
            target.sbNearFace = null;
            target.sbHandWashing = null;
            target.rlWashAlarm = null;
            // Listeners are removed before the views are dropped, so the views no longer point
            // back to the fragment through them.
            this.washAlarmView.setOnClickListener(null);
            this.washAlarmView = null;
            this.progressView.setOnClickListener(null);
            this.progressView = null;
            this.sensitivityView.setOnClickListener(null);
            this.sensitivityView = null;
            this.target = null;
        }
    }
}
