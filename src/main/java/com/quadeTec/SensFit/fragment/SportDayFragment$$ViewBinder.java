/*
 * Attaches the views of a SportDayFragment's layout to its public fields and later detaches them.
 * bind builds a ViewBinderHolder whose constructor looks up each view by resource id in source
 * through the Finder, checks its class and stores it on the target; the holder is then returned as
 * the Unbinder. unbind nulls every one of those fields and then the holder's own target reference,
 * so the two must run in that order and unbind can succeed only once.
 */
package com.quadeTec.SensFit.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.view.CircularSeekBar;

/**
 * Works for SportDayFragment or any subclass, since the holder only assigns fields declared there;
 * it keeps no state of its own, so one instance can bind any number of targets.
 */
public class SportDayFragment$$ViewBinder<T extends SportDayFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen at once inside the holder constructor; neither finder nor source is kept
    // afterwards, only the target.
    return new SportDayFragment$$ViewBinder.ViewBinderHolder<>(target, finder, source);
  }

  /**
   * Serves as both binder and Unbinder: its only state is target, which stays set from
   * construction until unbind clears it.
   */
  protected static class ViewBinderHolder<T extends SportDayFragment> implements Unbinder {
    public T target;

    public ViewBinderHolder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup needs the id to exist under source with the stated class; the quoted text
      // names the field in the error Butter Knife raises otherwise, and such an error stops
      // binding partway with the earlier fields already set.
      target.ivBottomLeft = finder.findRequiredViewAsType(source, R.id.ivBottomLeft, "field 'ivBottomLeft'", ImageView.class);
      target.tvBottomLeftNum = finder.findRequiredViewAsType(source, R.id.tvBottomLeftNum, "field 'tvBottomLeftNum'", TextView.class);
      target.tvBottomLeftNumUnit = finder.findRequiredViewAsType(source, R.id.tvBottomLeftNumUnit, "field 'tvBottomLeftNumUnit'", TextView.class);
      target.tvBottomBottomDes = finder.findRequiredViewAsType(source, R.id.tvBottomBottomDes, "field 'tvBottomBottomDes'", TextView.class);
      target.ivBottomCenter = finder.findRequiredViewAsType(source, R.id.ivBottomCenter, "field 'ivBottomCenter'", ImageView.class);
      target.tvBottomCenterNum = finder.findRequiredViewAsType(source, R.id.tvBottomCenterNum, "field 'tvBottomCenterNum'", TextView.class);
      target.tvBottomCenterDes = finder.findRequiredViewAsType(source, R.id.tvBottomCenterDes, "field 'tvBottomCenterDes'", TextView.class);
      target.ivBottomRight = finder.findRequiredViewAsType(source, R.id.ivBottomRight, "field 'ivBottomRight'", ImageView.class);
      target.tvBottomRightNum = finder.findRequiredViewAsType(source, R.id.tvBottomRightNum, "field 'tvBottomRightNum'", TextView.class);
      target.tvBottomRightDes = finder.findRequiredViewAsType(source, R.id.tvBottomRightDes, "field 'tvBottomRightDes'", TextView.class);
      target.llBottom = finder.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
      target.tvWarningStatus = finder.findRequiredViewAsType(source, R.id.tvWarningStatus, "field 'tvWarningStatus'", TextView.class);
      target.ivWarning = finder.findRequiredViewAsType(source, R.id.ivWarning, "field 'ivWarning'", ImageView.class);
      target.tvAdvice = finder.findRequiredViewAsType(source, R.id.tvAdvice, "field 'tvAdvice'", TextView.class);
      target.llWanring = finder.findRequiredViewAsType(source, R.id.llWanring, "field 'llWanring'", LinearLayout.class);
      // The chart and the CircularSeekBar below are library and custom view classes, so the layout
      // must declare exactly these types at these ids.
      target.lineChart = finder.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
      target.tv_child_title = finder.findRequiredViewAsType(source, R.id.tv_child_title, "field 'tv_child_title'", TextView.class);
      target.tvTarget = finder.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
      target.circularSeekBar = finder.findRequiredViewAsType(source, R.id.circularSeekBar, "field 'circularSeekBar'", CircularSeekBar.class);
      target.tv_percent = finder.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
      target.tv_des = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
      target.tv_count = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
      target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Target is null only after an earlier unbind, so a second call fails here instead of
      // quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Dropping these references lets the fragment outlive its view hierarchy without holding on
      // to the destroyed views.
      target.ivBottomLeft = null;
      target.tvBottomLeftNum = null;
      target.tvBottomLeftNumUnit = null;
      target.tvBottomBottomDes = null;
      target.ivBottomCenter = null;
      target.tvBottomCenterNum = null;
      target.tvBottomCenterDes = null;
      target.ivBottomRight = null;
      target.tvBottomRightNum = null;
      target.tvBottomRightDes = null;
      target.llBottom = null;
      target.tvWarningStatus = null;
      target.ivWarning = null;
      target.tvAdvice = null;
      target.llWanring = null;
      target.lineChart = null;
      target.tv_child_title = null;
      target.tvTarget = null;
      target.tvTime = null;
      target.circularSeekBar = null;
      target.tv_percent = null;
      target.tv_des = null;
      target.tv_count = null;
      target.tv_time = null;

      // Cleared last so the guard at the top detects any later call.
      this.target = null;
    }
  }
}
