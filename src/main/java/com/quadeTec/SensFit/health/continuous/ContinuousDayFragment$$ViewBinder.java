/*
 * Finds each view of the day layout and stores it in the matching public field of a
 * ContinuousDayFragment, so the fragment's initView can use them. bind only creates a
 * DayFragmentBinding, and that constructor does all the lookups. Each Finder call takes a source,
 * an id and a description string that ButterKnife puts in its error when a required view is
 * missing or has the wrong type. unbind is empty, so the fields keep their views after unbinding.
 */
package com.quadeTec.SensFit.health.continuous;

import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

/**
 * The type bound lets the same lookups fill the fields of any ContinuousDayFragment subclass.
 */
public class ContinuousDayFragment$$ViewBinder<T extends ContinuousDayFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Every field is assigned by the constructor, so they are all set by the time bind
        // returns.
        return new ContinuousDayFragment$$ViewBinder.DayFragmentBinding<>(target, finder, source);
    }

    /**
     * The returned Unbinder does no work, and it holds no reference to the target.
     */
    public static class DayFragmentBinding<T extends ContinuousDayFragment> implements Unbinder {
        public DayFragmentBinding(T target, Finder finder, Object source) {
            // The chart is looked up with a type check against ContinuousView. A layout that uses
            // another view class for v_chart fails here, not later in initView.
            target.vView = finder.findRequiredViewAsType(source, R.id.v_chart, "field 'vView'", ContinuousView.class);
            // The twelve even-hour labels are bound here and the twelve odd-hour labels further
            // down. The lookups are independent of each other, so their order has no effect.
            target.rtv12AM = finder.findRequiredViewAsType(source, R.id.rtv_12_am, "field 'rtv12AM'", RotateTextView.class);
            target.rtv02 = finder.findRequiredViewAsType(source, R.id.rtv_02, "field 'rtv02'", RotateTextView.class);
            target.rtv04 = finder.findRequiredViewAsType(source, R.id.rtv_04, "field 'rtv04'", RotateTextView.class);
            target.rtv06 = finder.findRequiredViewAsType(source, R.id.rtv_06, "field 'rtv06'", RotateTextView.class);
            target.rtv08 = finder.findRequiredViewAsType(source, R.id.rtv_08, "field 'rtv08'", RotateTextView.class);
            target.rtv10 = finder.findRequiredViewAsType(source, R.id.rtv_10, "field 'rtv10'", RotateTextView.class);
            target.rtv12PM = finder.findRequiredViewAsType(source, R.id.rtv_12_pm, "field 'rtv12PM'", RotateTextView.class);
            target.rtv14 = finder.findRequiredViewAsType(source, R.id.rtv_14, "field 'rtv14'", RotateTextView.class);
            target.rtv16 = finder.findRequiredViewAsType(source, R.id.rtv_16, "field 'rtv16'", RotateTextView.class);
            target.rtv18 = finder.findRequiredViewAsType(source, R.id.rtv_18, "field 'rtv18'", RotateTextView.class);
            target.rtv20 = finder.findRequiredViewAsType(source, R.id.rtv_20, "field 'rtv20'", RotateTextView.class);
            target.rtv22 = finder.findRequiredViewAsType(source, R.id.rtv_22, "field 'rtv22'", RotateTextView.class);
            target.rtv01 = finder.findRequiredViewAsType(source, R.id.rtv_01, "field 'rtv01'", RotateTextView.class);
            target.rtv03 = finder.findRequiredViewAsType(source, R.id.rtv_03, "field 'rtv03'", RotateTextView.class);
            target.rtv05 = finder.findRequiredViewAsType(source, R.id.rtv_05, "field 'rtv05'", RotateTextView.class);
            target.rtv07 = finder.findRequiredViewAsType(source, R.id.rtv_07, "field 'rtv07'", RotateTextView.class);
            target.rtv09 = finder.findRequiredViewAsType(source, R.id.rtv_09, "field 'rtv09'", RotateTextView.class);
            target.rtv11 = finder.findRequiredViewAsType(source, R.id.rtv_11, "field 'rtv11'", RotateTextView.class);
            target.rtv13 = finder.findRequiredViewAsType(source, R.id.rtv_13, "field 'rtv13'", RotateTextView.class);
            target.rtv15 = finder.findRequiredViewAsType(source, R.id.rtv_15, "field 'rtv15'", RotateTextView.class);
            target.rtv17 = finder.findRequiredViewAsType(source, R.id.rtv_17, "field 'rtv17'", RotateTextView.class);
            target.rtv19 = finder.findRequiredViewAsType(source, R.id.rtv_19, "field 'rtv19'", RotateTextView.class);
            target.rtv21 = finder.findRequiredViewAsType(source, R.id.rtv_21, "field 'rtv21'", RotateTextView.class);
            target.rtv23 = finder.findRequiredViewAsType(source, R.id.rtv_23, "field 'rtv23'", RotateTextView.class);
            // These text views are only bound here. The shown code never writes their text.
            target.tvAvg = finder.findRequiredViewAsType(source, R.id.tv_avg_hr, "field 'tvAvg'", TextView.class);
            target.tvMin = finder.findRequiredViewAsType(source, R.id.tv_min_hr, "field 'tvMin'", TextView.class);
            target.tvMax = finder.findRequiredViewAsType(source, R.id.tv_max_hr, "field 'tvMax'", TextView.class);
            target.tvRestPercent = finder.findRequiredViewAsType(source, R.id.tv_rest_percent, "field 'tvRestPercent'", TextView.class);
            target.tvPressurePercent = finder.findRequiredViewAsType(source, R.id.tv_pressure_percent, "field 'tvPressurePercent'", TextView.class);
            target.tvFirePercent = finder.findRequiredViewAsType(source, R.id.tv_fire_percent, "field 'tvFirePercent'", TextView.class);
            target.tvLungPercent = finder.findRequiredViewAsType(source, R.id.tv_lung_percent, "field 'tvLungPercent'", TextView.class);
            target.tvRunPercent = finder.findRequiredViewAsType(source, R.id.tv_run_percent, "field 'tvRunPercent'", TextView.class);
            target.tvLimitPercent = finder.findRequiredViewAsType(source, R.id.tv_limit_percent, "field 'tvLimitPercent'", TextView.class);
            // The pillars use findRequiredView without a class, so any View type passes and the
            // fields stay typed as View.
            target.restPillar = finder.findRequiredView(source, R.id.v_rest_pillar, "field 'restPillar'");
            target.pressurePillar = finder.findRequiredView(source, R.id.v_pressure_pillar, "field 'pressurePillar'");
            target.firePillar = finder.findRequiredView(source, R.id.v_fire_pillar, "field 'firePillar'");
            target.lungPillar = finder.findRequiredView(source, R.id.v_lung_pillar, "field 'lungPillar'");
            target.runPillar = finder.findRequiredView(source, R.id.v_run_pillar, "field 'runPillar'");
            target.limitPillar = finder.findRequiredView(source, R.id.v_limit_pillar, "field 'limitPillar'");
            // The min and max time labels are separate views from tvMin and tvMax.
            target.tvMinTime = finder.findRequiredViewAsType(source, R.id.tv_min_hr_time, "field 'tvMinTime'", TextView.class);
            target.tvMaxTime = finder.findRequiredViewAsType(source, R.id.tv_max_hr_time, "field 'tvMaxTime'", TextView.class);
            target.tvCurrentHR = finder.findRequiredViewAsType(source, R.id.tv_current_hr, "field 'tvCurrentHR'", TextView.class);
        }

        /**
         * Nothing is cleared, so views bound to the fragment stay referenced until the fragment
         * itself is released.
         */
        public void unbind() {
        }
    }
}
