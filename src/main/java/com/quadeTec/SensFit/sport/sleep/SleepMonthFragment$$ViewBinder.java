/*
 * Extends the week binder for month fragments. Both bind overloads cast the target to the month
 * fragment and build a MonthViewBinder. That binder first runs WeekViewBinder's lookups for the
 * totals text views, chart and date. It then binds the ll_time row that holds the day labels. It
 * also binds the month class's own tvDate field, which hides the week field of the same name, to
 * the same view id.
 */
package com.quadeTec.SensFit.sport.sleep;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class SleepMonthFragment$$ViewBinder<T extends SleepMonthFragment> extends SleepWeekFragment$$ViewBinder {
    public SleepMonthFragment$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return new MonthViewBinder((SleepMonthFragment)target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, SleepWeekFragment target, Object source) {
        return new MonthViewBinder((SleepMonthFragment)target, finder, source);
    }

    public static class MonthViewBinder<T extends SleepMonthFragment> extends SleepWeekFragment$$ViewBinder.WeekViewBinder<T> {
        public MonthViewBinder(T host, Finder finder, Object object) {
            super(host, finder, object);
            host.llTime = finder.findRequiredViewAsType(object, R.id.ll_time, "field 'llTime'", LinearLayout.class);
            // Same id that WeekViewBinder used for the week's tvDate, so both fields point at one
            // view.
            host.tvDate = finder.findRequiredViewAsType(object, R.id.tv_total_month_step_v, "field 'tvDate'", TextView.class);
        }
    }
}
