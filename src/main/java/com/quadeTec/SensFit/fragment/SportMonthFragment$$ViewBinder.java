/*
 * Connects SportMonthFragment's public view fields to the views of its layout, and later
 * disconnects them. bind returns a FieldUnbinder whose constructor looks up each view in source by
 * resource id, checks it against the given class and stores it in the fragment field of the same
 * name. unbind sets those same fields back to null and drops its reference to the fragment. So the
 * fragment may only touch its views between the two calls, and each unbinder can clear them just
 * once.
 */
package com.quadeTec.SensFit.fragment;

import com.quadeTec.SensFit.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.quadeTec.SensFit.view.CircularSeekBar;

/**
 * The type bound limits T to SportMonthFragment or a subclass, because the unbinder writes
 * straight into that class's fields.
 */
public class SportMonthFragment$$ViewBinder<T extends SportMonthFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding work happens in the constructor, and the returned Unbinder is the only handle
    // for clearing the fields again.
    return new FieldUnbinder<>(target, finder, source);
  }

  protected static class FieldUnbinder<T extends SportMonthFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    public T target;

    public FieldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required and typed: the view with this id must exist in source and be of
      // the given class. The quoted field name is passed along to identify the field when the
      // lookup is reported.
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
      // A repeated unbind finds this null and throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the same 24 fields set in the constructor, so the fragment keeps no view references
      // once its layout is gone.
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

      // Dropping the fragment here is what makes the check above fire on a second call.
      this.target = null;
    }
  }
}
