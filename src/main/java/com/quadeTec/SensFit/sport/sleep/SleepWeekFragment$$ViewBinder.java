/*
 * Binds the week fragment's views. bind wraps the target in a WeekViewBinder, whose constructor
 * fills the four totals text views, the date view and the bar chart from their layout ids.
 * SleepMonthFragment's binder subclasses WeekViewBinder, so this lookup also runs first for month
 * fragments. The month binder then adds its day-label row and rebinds the date field.
 */
package com.quadeTec.SensFit.sport.sleep;

import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.sport.step.BarChartView;

public class SleepWeekFragment$$ViewBinder<T extends SleepWeekFragment> implements ViewBinder<T> {
    public SleepWeekFragment$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new WeekViewBinder(target, finder, source);
    }

    /**
     * Static and public so the month binder can extend it and reuse these lookups through its
     * super call.
     */
    public static class WeekViewBinder<T extends SleepWeekFragment> implements Unbinder {
        public WeekViewBinder(T host, Finder finder, Object object) {
            host.tvSleep = finder.findRequiredViewAsType(object, R.id.tv_history_sleep, "field 'tvSleep'", TextView.class);
            host.tvDeep = finder.findRequiredViewAsType(object, R.id.tv_history_deep, "field 'tvDeep'", TextView.class);
            host.tvLight = finder.findRequiredViewAsType(object, R.id.tv_history_light, "field 'tvLight'", TextView.class);
            host.tvAwake = finder.findRequiredViewAsType(object, R.id.tv_history_awake, "field 'tvAwake'", TextView.class);
            host.chartView = finder.findRequiredViewAsType(object, R.id.bar_chart, "field 'chartView'", BarChartView.class);
            // The date header uses the same view id as the month layout, which the month binder
            // also binds.
            host.tvDate = finder.findRequiredViewAsType(object, R.id.tv_total_month_step_v, "field 'tvDate'", TextView.class);
        }
    }
}
