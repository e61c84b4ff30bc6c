/*
 * Fills the blood pressure fragment's view fields by looking each one up by resource id in the
 * given source, and makes clicks on the test checkbox call the fragment's onClick. All lookups
 * happen in the unbinder's constructor, so calling bind is what populates the fields. unbind
 * reverses this: it sets every field back to null, removes the click listener and drops its own
 * target reference. Because the target reference is cleared, a second unbind call throws
 * IllegalStateException.
 */
package com.quadeTec.SensFit.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.view.HeartbeatView;

/**
 * Binder for the fragment; bind does no lookups itself and only returns a new unbinder.
 */
public class BloodPressureFragment$$ViewBinder<T extends BloodPressureFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BloodPressureFragmentUnbinder<>(target, finder, source);
  }

  public static class BloodPressureFragmentUnbinder<T extends BloodPressureFragment> implements Unbinder {
    public T target;
    /**
     * Holds the checkbox view separately so unbind can still remove its listener after
     * target.cbTest has been set to null.
     */
    public View cbTestView;

    public BloodPressureFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.llDes = finder.findRequiredViewAsType(source, R.id.ll_des, "field 'llDes'", LinearLayout.class);
      target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
      target.llWanring = finder.findRequiredViewAsType(source, R.id.ll_wanring, "field 'llWanring'", LinearLayout.class);
      target.ivSync = finder.findRequiredViewAsType(source, R.id.iv_sync, "field 'ivSync'", ImageView.class);
      // Looked up as a plain View first because this one view serves both the cbTest field and the
      // click listener, as the description string notes.
      View view = finder.findRequiredView(source, R.id.cb_test, "field 'cbTest' and method 'onClick'");
      target.cbTest = finder.<CheckBox>castView(view, R.id.cb_test, "field 'cbTest'");
      cbTestView = view;
      // On each click the fragment's onClick runs, and by then the checkbox has already toggled,
      // so onClick reads the new checked state.
      cbTestView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.circleProgressBarLarge = finder.findRequiredViewAsType(source, R.id.circle_progress_bar_large, "field 'circleProgressBarLarge'", CircleProgressBar.class);
      target.progressBarSmall = finder.findRequiredViewAsType(source, R.id.progress_bar_small, "field 'progressBarSmall'", CircleProgressBar.class);
      target.ivBottomFlag = finder.findRequiredViewAsType(source, R.id.iv_bottom_flag, "field 'ivBottomFlag'", ImageView.class);
      target.tvBottomDes = finder.findRequiredViewAsType(source, R.id.tv_bottom_des, "field 'tvBottomDes'", TextView.class);
      target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
      target.tvCountDes = finder.findRequiredViewAsType(source, R.id.tv_count_des, "field 'tvCountDes'", TextView.class);
      target.ivCount = finder.findRequiredViewAsType(source, R.id.iv_count, "field 'ivCount'", ImageView.class);
      target.llCircleInfo = finder.findRequiredViewAsType(source, R.id.ll_circle_info, "field 'llCircleInfo'", LinearLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.ringView = finder.findRequiredViewAsType(source, R.id.ring_view, "field 'ringView'", HeartbeatView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is set to null at the end of unbind, so a repeated call ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llDes = null;
      target.llBottom = null;
      target.llWanring = null;
      target.ivSync = null;
      target.cbTest = null;
      target.tvTime = null;
      target.circleProgressBarLarge = null;
      target.progressBarSmall = null;
      target.ivBottomFlag = null;
      target.tvBottomDes = null;
      target.tvCount = null;
      target.tvCountDes = null;
      target.ivCount = null;
      target.llCircleInfo = null;
      target.recyclerView = null;
      target.ringView = null;

      // Uses the saved view reference, because target.cbTest was already set to null above.
      cbTestView.setOnClickListener(null);
      cbTestView = null;

      this.target = null;
    }
  }
}
