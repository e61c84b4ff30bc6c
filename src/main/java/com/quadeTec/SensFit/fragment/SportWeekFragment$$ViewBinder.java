/*
 * Connects each view field of SportWeekFragment to the view with the matching id under source, and
 * later clears those fields again. bind creates a Binding, and its constructor does every lookup
 * at once through ButterKnife's Finder. unbind reverses this by nulling each field the constructor
 * set and then its own target reference, so it can run only once per Binding.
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

public class SportWeekFragment$$ViewBinder<T extends SportWeekFragment> implements ViewBinder<T> {
  /**
   * Returns the Binding as the Unbinder so the caller can clear the fields later; the views are
   * looked up during this call, not lazily.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the fragment whose fields were filled; target also records whether unbind has already
   * run.
   */
  protected static class Binding<T extends SportWeekFragment> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws an exception naming the quoted field when source lacks the
      // id or the view has another type, so a layout change that drops or retypes any of these
      // views fails here at bind time rather than at first use.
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
      // lineChart and circularSeekBar use chart-library and app view classes, so the views under
      // those ids must be exactly those classes for the typed lookup to pass.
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

    @Override public void unbind() {
      T target = this.target;
      // A second unbind on the same Binding throws, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Each field set in the constructor is nulled here, so adding a view to the constructor
      // needs a matching line in this list.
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

      // Cleared last so the null check above can tell that this Binding is spent.
      this.target = null;
    }
  }
}
