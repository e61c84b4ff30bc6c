/*
 * Binds the sleep history activity's views. Both bind overloads cast the target and build a
 * HistoryViewBinder. Its constructor first runs the parent Binding for the views inherited from
 * the loop history activity, then looks up vp_pager as a ViewPager and stores it in pager.
 */
package com.quadeTec.SensFit.sport.sleep;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.sport.LoopHistoryActivity;
import com.quadeTec.SensFit.sport.LoopHistoryActivity$$ViewBinder;

public class SleepHistoryActivity$$ViewBinder<T extends SleepHistoryActivity> extends LoopHistoryActivity$$ViewBinder {
    public SleepHistoryActivity$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return new HistoryViewBinder((SleepHistoryActivity)target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, LoopHistoryActivity target, Object source) {
        // The overload typed on the parent activity is routed to the same binder, so either entry
        // point binds pager.
        return new HistoryViewBinder((SleepHistoryActivity)target, finder, source);
    }

    public static class HistoryViewBinder<T extends SleepHistoryActivity> extends Binding<T> {
        public HistoryViewBinder(T host, Finder finder, Object object) {
            super(host, finder, object);
            // Runs after super, so the inherited fields are already bound when pager is filled.
            host.pager = finder.findRequiredViewAsType(object, R.id.vp_pager, "field 'pager'", ViewPager.class);
        }
    }
}
