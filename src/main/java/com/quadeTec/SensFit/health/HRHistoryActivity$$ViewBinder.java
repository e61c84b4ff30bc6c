/*
 * Copies the heart-rate history layout's views into the activity's public fields and sends clicks
 * on v_date and v_back to the activity's OnClick through debounced listeners. bind casts the
 * target and builds an HRHistoryUnbinder, whose constructor does every required lookup in one
 * pass.
 */
package com.quadeTec.SensFit.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class HRHistoryActivity$$ViewBinder<T extends HRHistoryActivity> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        HRHistoryActivity activity = (HRHistoryActivity) target;
        // The unbinder's constructor performs all binding, so creating it is the bind step.
        return new HRHistoryUnbinder<>(activity, finder, source);
    }

    public static class  HRHistoryUnbinder<T extends HRHistoryActivity> implements Unbinder {

        public HRHistoryUnbinder(final T target, Finder finder, Object source) {
            target.listView = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
            View view;
            view = finder.findRequiredView(source, R.id.v_date, "field 'ivRight' and method 'OnClick'");
            // Stored as a plain View with no cast, matching the type of the ivRight field.
            target.ivRight = view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clickedView) {
                    target.OnClick(clickedView);
                }
            });
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.ivEmpty = finder.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
            // v_back is not stored; the local variable is reused only to attach its listener.
            view =finder.findRequiredView(source, R.id.v_back, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clickedView) {
                    target.OnClick(clickedView);
                }
            });
        }
    }
}
