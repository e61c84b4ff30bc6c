/*
 * Binds the week step screen's views. bind returns a WeekUnbinder whose constructor first runs the
 * shared day-fragment binding, then fills the target's time strip, distance label, distance row
 * and calorie row fields by id.
 */
package com.quadeTec.SensFit.sport.step;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class StepWeekFragment$$ViewBinder<T extends StepWeekFragment> extends StepDayFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return (Unbinder)(new StepWeekFragment$$ViewBinder.WeekUnbinder(target, finder, source));
  }

  public static class WeekUnbinder<T extends StepWeekFragment> extends StepDayFragment$$ViewBinder.StepDayFragmentUnbinder<T> {
    public WeekUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);
      // All four are required lookups, so a week layout missing any of these ids fails during
      // binding, and the quoted text names the field.
      target.llTime = finder.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
      target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_history_distance_v, "field 'tvDistance'", TextView.class);
      target.llDistance = finder.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
      target.llCalorie = finder.findRequiredViewAsType(source, R.id.ll_calorie, "field 'llCalorie'", LinearLayout.class);
    }
  }
}
