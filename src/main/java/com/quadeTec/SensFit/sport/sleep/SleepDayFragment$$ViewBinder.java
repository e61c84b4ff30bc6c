/*
 * Binds the six views of the one-day sleep page, five text views and the SleepDayView chart, into
 * SleepDayFragment's public fields. All lookups happen in SleepDayBinder's constructor, and a
 * missing or mistyped view makes binding fail with the quoted field name.
 */
package com.quadeTec.SensFit.sport.sleep;

import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class SleepDayFragment$$ViewBinder<T extends SleepDayFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    T t = (T)target;
    return new SleepDayBinder<T>(t, finder, source);
  }

  public static class SleepDayBinder<T extends SleepDayFragment> implements Unbinder {
    public SleepDayBinder(final T target, Finder finder, Object source) {
      target.tvSleep = finder.findRequiredViewAsType(source, R.id.tv_history_sleep, "field 'tvSleep'", TextView.class);
      target.tvDeep = finder.findRequiredViewAsType(source, R.id.tv_history_deep, "field 'tvDeep'", TextView.class);
      target.tvLight = finder.findRequiredViewAsType(source, R.id.tv_history_light, "field 'tvLight'", TextView.class);
      target.tvAwake = finder.findRequiredViewAsType(source, R.id.tv_history_awake, "field 'tvAwake'", TextView.class);
      target.chartView = finder.findRequiredViewAsType(source, R.id.v_sleep_chart, "field 'chartView'", SleepDayView.class);
      // tvDate is looked up under tv_total_month_step_v, so the layout must carry a TextView with
      // that ID.
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_total_month_step_v, "field 'tvDate'", TextView.class);
    }
  }
}
