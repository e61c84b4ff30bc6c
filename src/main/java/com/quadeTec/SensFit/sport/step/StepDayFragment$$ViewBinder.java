/*
 * Fills StepDayFragment's view fields by finding each required view by id in the source and
 * casting it to the expected widget type. bind creates StepDayFragmentUnbinder, and its
 * constructor does all the assignments, so every field is set once bind returns. The quoted
 * strings name the field that a failed lookup belongs to.
 */
package com.quadeTec.SensFit.sport.step;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class StepDayFragment$$ViewBinder<T extends StepDayFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // T bounds the target to StepDayFragment, so the fields can be assigned directly with no cast.
    return new StepDayFragmentUnbinder<>(target, finder, source);
  }

  public static class StepDayFragmentUnbinder<T extends StepDayFragment> implements Unbinder {
    public StepDayFragmentUnbinder(final T target, Finder finder, Object view) {
      // tvDate takes the tv_total_month_step_v view. StepDayFragment.showSteps writes the day,
      // week or month date line into it.
      target.tvDate = finder.findRequiredViewAsType(view, R.id.tv_total_month_step_v, "field 'tvDate'", TextView.class);
      target.barChart = finder.findRequiredViewAsType(view, R.id.bar_chart, "field 'barChart'", BarChartView.class);
      target.tvCalorie = finder.findRequiredViewAsType(view, R.id.tv_history_calorie, "field 'tvCalorie'", TextView.class);
      target.tvDistance = finder.findRequiredViewAsType(view, R.id.tv_history_distance, "field 'tvDistance'", TextView.class);
      target.tvDistanceUnit = finder.findRequiredViewAsType(view, R.id.tv_history_distance_v, "field 'tvDistanceUnit'", TextView.class);
      target.tvSteps = finder.findRequiredViewAsType(view, R.id.tv_history_steps, "field 'tvSteps'", TextView.class);
      // The two row layouts are bound as well as their text views, so the fragment can hide a
      // whole row, as initView does for the calorie row.
      target.llDistance = finder.findRequiredViewAsType(view, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
      target.llCalorie = finder.findRequiredViewAsType(view, R.id.ll_calorie, "field 'llCalorie'", LinearLayout.class);
    }
  }
}
