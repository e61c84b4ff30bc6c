/*
 * Wires a HealthFragment to its inflated layout. bind passes the fragment and the view source to
 * HealthFragmentViewBinding, whose constructor looks up each required view by id and stores it in
 * the fragment's public field. For the three tab icons it also attaches a debounced click listener
 * that forwards to the fragment's OnClick. Binding must finish before the fragment touches these
 * fields, since they start out null.
 */
package com.quadeTec.SensFit.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class HealthFragment$$ViewBinder<T extends HealthFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All the work happens in the binding's constructor, so the returned Unbinder is complete
        // as soon as it is built.
        return new HealthFragmentViewBinding<>(target, finder, source);
    }

    public static class HealthFragmentViewBinding<T extends HealthFragment> implements Unbinder {

        public HealthFragmentViewBinding(final T target, Finder finder, Object source) {
            View view;
            // findRequiredView puts this description into its error when the id is missing from
            // the layout, so a renamed id fails here rather than as a null field later.
            view = finder.findRequiredView(source, R.id.iv_hr, "field 'ivHR' and method 'OnClick'");
            target.ivHR = (ImageView) view;
            // All three icons share one OnClick method, which tells them apart by view id, so the
            // listener passes the clicked view through unchanged.
            view.setOnClickListener(new DebouncedClickListener() {
                @Override public void onDebouncedClick(View p0) {
                    target.OnClick(p0);
                }
            });

            view = finder.findRequiredView(source, R.id.iv_bp, "field 'ivBP' and method 'OnClick'");
            target.ivBP = (ImageView) view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override public void onDebouncedClick(View p0) {
                    target.OnClick(p0);
                }
            });

            target.pager = finder.findRequiredViewAsType(source, R.id.sp_health_pager, "field 'pager'", ViewPager.class);
            target.segment = finder.findRequiredViewAsType(source, R.id.ll_segment, "field 'segment'", LinearLayout.class);

            target.rlHR = finder.findRequiredViewAsType(source, R.id.rl_hr, "field 'rlHR'", RelativeLayout.class);
            target.rlBP = finder.findRequiredViewAsType(source, R.id.rl_bp, "field 'rlBP'", RelativeLayout.class);

            target.rlTmp = finder.findRequiredViewAsType(source, R.id.rl_tmp, "field 'rlTmp'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.iv_tmp, "field 'ivTmp' and method 'OnClick'");
            target.ivTmp = (ImageView) view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override public void onDebouncedClick(View p0) {
                    target.OnClick(p0);
                }
            });

        }
    }
}
