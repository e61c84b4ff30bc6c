/*
 * Creates the view bindings for TouchFaceHistoryActivity. bind casts the target and hands it, with
 * the finder and source, to a new Binding, whose constructor does all the work: it looks up each
 * required view by id, stores it in the activity's public field of the same name, and wires the
 * back view's clicks to the activity's onClick.
 */
package com.quadeTec.SensFit.sport.touchface;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class TouchFaceHistoryActivity$$ViewBinder<T extends TouchFaceHistoryActivity> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        TouchFaceHistoryActivity activity = (TouchFaceHistoryActivity) target;
        return new Binding<>(activity, finder, source);
    }

    public static class Binding<T extends TouchFaceHistoryActivity> implements Unbinder {

        public Binding(T target, Finder finder, Object source) {
            // Each findRequiredViewAsType call fails with the quoted field description when the id
            // is absent or the view is not of the given class, so the layout must contain all nine
            // views.
            target.tvTitle = finder.findRequiredViewAsType(source,
                    R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvFaceTotal = finder.findRequiredViewAsType(source,
                    R.id.tv_face_total, "field 'tvFaceTotal'", TextView.class);
            target.rbDay = finder.findRequiredViewAsType(source,
                    R.id.rb_day, "field 'rbDay'", RadioButton.class);
            target.rgDate = finder.findRequiredViewAsType(source,
                    R.id.rg_date, "field 'rgDate'", RadioGroup.class);
            target.tvTop = finder.findRequiredViewAsType(source,
                    R.id.tv_top, "field 'tvTop'", TextView.class);
            target.tvCenter = finder.findRequiredViewAsType(source,
                    R.id.tv_center, "field 'tvCenter'", TextView.class);
            // tvDate takes the view with id tv_count_unit, which matches its @BindView in the
            // activity.
            target.tvDate = finder.findRequiredViewAsType(source,
                    R.id.tv_count_unit, "field 'tvDate'", TextView.class);
            target.favView = finder.findRequiredViewAsType(source,
                    R.id.fav_view, "field 'favView'", FaceAnalyzView.class);
            target.timeView = finder.findRequiredViewAsType(source,
                    R.id.v_fstv, "field 'timeView'", FaceShowTimeView.class);

            // Clicks on v_back reach the activity's onClick, which finishes it, only through
            // onDebouncedClick of DebouncedClickListener rather than a plain OnClickListener.
            finder.findRequiredView(source, R.id.v_back, "method 'onClick'")
                    .setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View view) {
                            target.onClick();
                        }
                    });
        }
    }
}
