/*
 * Binds the heart-rate host screen: the ViewPager, the date label, the day, week and month tab
 * labels, and their underline views. Each tab label also gets a click listener that passes the
 * clicked view to the target's OnClick, and OnClick tells the tabs apart by view id. unbind is
 * empty.
 */
package com.quadeTec.SensFit.health.continuous;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class ContinuousHRFragment$$ViewBinder<T extends ContinuousHRFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ContinuousHRFragment$$ViewBinder.HRFragmentBinding<>(target, finder, source);
    }

    /**
     * Everything happens in the constructor. The returned Unbinder keeps no state.
     */
    public static class HRFragmentBinding<T extends ContinuousHRFragment> implements Unbinder {
        public HRFragmentBinding(T target, Finder finder, Object source) {
            target.viewPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
            target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);

            // One local variable is reused for the three tabs. Each is looked up as a plain View,
            // cast to TextView for the field, and then given its listener.
            View view;
            view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'OnClick'");
            target.tvDay = (TextView)view;
            // Clicks reach the fragment only through onDebouncedClick, which forwards the same
            // view. OnClick then checks its id to pick the tab.
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clicked) {
                    target.OnClick(clicked);
                }
            });

            view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'OnClick'");
            target.tvWeek = (TextView)view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clicked) {
                    target.OnClick(clicked);
                }
            });

            view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'OnClick'");
            target.tvMonth = (TextView)view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View clicked) {
                    target.OnClick(clicked);
                }
            });

            // The underlines are plain Views. OnClick and initView switch their visibility to mark
            // the active tab.
            target.vDayLine = finder.findRequiredView(source, R.id.v_day_line, "field 'vDayLine'");
            target.vWeekLine = finder.findRequiredView(source, R.id.v_week_line, "field 'vWeekLine'");
            target.vMonthLine = finder.findRequiredView(source, R.id.v_month_line, "field 'vMonthLine'");
        }

        /**
         * Listeners stay attached after unbind, since nothing is removed here.
         */
        public void unbind() {
        }
    }
}
