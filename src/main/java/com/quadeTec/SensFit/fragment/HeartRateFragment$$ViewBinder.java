/*
 * Looks up the heart-rate screen's views by resource id and stores each one in the matching public
 * field of a HeartRateFragment, then clears them again later. bind passes the work to
 * HeartRateFragmentUnbinder. Its constructor does every lookup at once and attaches a click
 * listener to the test checkbox. The returned unbinder keeps the fragment until unbind nulls each
 * bound field, removes that listener and drops its own reference, so unbind may run only once per
 * bind.
 */
package com.quadeTec.SensFit.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.view.HeartbeatView;

import app.common.base.fragment.ViewClickListener;

public class HeartRateFragment$$ViewBinder<T extends HeartRateFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // source is the object the finder searches for each id. The returned unbinder is the handle
    // that must be called later to release the bound fields.
    return new HeartRateFragmentUnbinder<>(target, finder, source);
  }

  public static class HeartRateFragmentUnbinder<T extends HeartRateFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here to detect a second call.
     */
    public T target;

    /**
     * Kept apart from target.cbTest so unbind can still remove the click listener after it has
     * nulled the fragment field.
     */
    public View cbTestView;

    public HeartRateFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequiredViewAsType call fails with an exception naming the quoted field when the
      // id is missing from source or the view has a different type. A layout edit that drops or
      // retypes one of these ids therefore breaks binding at once.
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.ivSync = finder.findRequiredViewAsType(source, R.id.ivSync, "field 'ivSync'", ImageView.class);
      target.circleProgressBarLarge = finder.findRequiredViewAsType(source, R.id.circleProgressBar_large, "field 'circleProgressBarLarge'", CircleProgressBar.class);
      target.progressBarSmall = finder.findRequiredViewAsType(source, R.id.progress_bar_small, "field 'progressBarSmall'", CircleProgressBar.class);
      target.ivCount = finder.findRequiredViewAsType(source, R.id.iv_count, "field 'ivCount'", ImageView.class);
      target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
      target.tvCountDes = finder.findRequiredViewAsType(source, R.id.tv_count_des, "field 'tvCountDes'", TextView.class);
      target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
      target.ivHeartStatus = finder.findRequiredViewAsType(source, R.id.iv_heart_status, "field 'ivHeartStatus'", ImageView.class);
      target.tvHeartStatus = finder.findRequiredViewAsType(source, R.id.tv_heart_status, "field 'tvHeartStatus'", TextView.class);
      target.ivHeartQuality = finder.findRequiredViewAsType(source, R.id.iv_heart_quality, "field 'ivHeartQuality'", ImageView.class);
      target.tvHeartQuality = finder.findRequiredViewAsType(source, R.id.tv_heart_quality, "field 'tvHeartQuality'", TextView.class);
      target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
      target.llWanring = finder.findRequiredViewAsType(source, R.id.ll_wanring, "field 'llWanring'", LinearLayout.class);
      target.llCircleInfo = finder.findRequiredViewAsType(source, R.id.ll_circle_info, "field 'llCircleInfo'", LinearLayout.class);
      target.ivBottomFlag = finder.findRequiredViewAsType(source, R.id.iv_bottom_flag, "field 'ivBottomFlag'", ImageView.class);
      target.tvBottomDes = finder.findRequiredViewAsType(source, R.id.tv_bottom_des, "field 'tvBottomDes'", TextView.class);
      target.frame = finder.findRequiredViewAsType(source, R.id.framelayout, "field 'frame'", FrameLayout.class);
      target.llDes = finder.findRequiredViewAsType(source, R.id.ll_des, "field 'llDes'", LinearLayout.class);
      // The description names both the field and onClick because this one view feeds the cbTest
      // field and the click handler.
      view = finder.findRequiredView(source, R.id.cb_test, "field 'cbTest' and method 'onClick'");
      finder.castView(view, R.id.cb_test, "field 'cbTest'");
      target.cbTest = (CheckBox) view;
      cbTestView = view;
      // The listener receives both this unbinder and the fragment. It is attached after cbTest is
      // assigned, so the field is already filled when a click arrives.
      view.setOnClickListener(new ViewClickListener(this, target));
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
      target.ringView = finder.findRequiredViewAsType(source, R.id.heart_beat_view, "field 'ringView'", HeartbeatView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind lands here because target is set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTime = null;
      target.ivSync = null;
      target.circleProgressBarLarge = null;
      target.progressBarSmall = null;
      target.ivCount = null;
      target.tvCount = null;
      target.tvCountDes = null;
      target.tvLevel = null;
      target.ivHeartStatus = null;
      target.tvHeartStatus = null;
      target.ivHeartQuality = null;
      target.tvHeartQuality = null;
      target.llBottom = null;
      target.llWanring = null;
      target.llCircleInfo = null;
      target.ivBottomFlag = null;
      target.tvBottomDes = null;
      target.frame = null;
      target.llDes = null;
      target.cbTest = null;
      target.recyclerView = null;
      target.ringView = null;

      // Removing the listener stops clicks on the kept checkbox from reaching the fragment after
      // its views are released.
      cbTestView.setOnClickListener(null);
      cbTestView = null;

      this.target = null;
    }
  }
}
