/*
 * Binds the month step screen's views after the shared day-fragment binding. bind creates a
 * MonthUnbinder whose constructor first runs the parent unbinder, then looks up the time strip,
 * distance label, distance row and calorie row by id and stores them in the target's public
 * fields.
 */
package com.quadeTec.SensFit.sport.step;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class StepMonthFragment$$ViewBinder<T extends StepMonthFragment> extends StepDayFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return (Unbinder)(new StepMonthFragment$$ViewBinder.MonthUnbinder(target, finder, source));
  }

  public static class MonthUnbinder<T extends StepMonthFragment> extends StepDayFragment$$ViewBinder.StepDayFragmentUnbinder<T> {
    public MonthUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);
      // Each lookup is required, so a layout lacking one of these ids fails while binding, and the
      // quoted text names the field in that error.
      target.llTime = finder.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
      target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_history_distance_v, "field 'tvDistance'", TextView.class);
      target.llDistance = finder.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
      target.llCalorie = finder.findRequiredViewAsType(source, R.id.ll_calorie, "field 'llCalorie'", LinearLayout.class);
    }
  }
}
