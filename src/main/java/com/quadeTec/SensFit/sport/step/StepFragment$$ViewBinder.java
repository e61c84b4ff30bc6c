/*
 * Fills StepFragment's view fields by id and connects the calendar icon to StepFragment.OnClick.
 * The click goes through a DebouncedClickListener, which calls onDebouncedClick instead of passing
 * every raw click. All lookups and the listener are set up in the StepFragmentUnbinder
 * constructor, which bind calls once.
 */
package com.quadeTec.SensFit.sport.step;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.sport.WaveView;

public class StepFragment$$ViewBinder<T extends StepFragment> implements ViewBinder {

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The raw ViewBinder interface hands the target over as Object, so it is cast to StepFragment
    // before binding.
    StepFragment fragment = (StepFragment) target;
    return new StepFragmentUnbinder<>(fragment, finder, source);
  }

  public static class StepFragmentUnbinder<T extends StepFragment> implements Unbinder {
    public StepFragmentUnbinder(final T fragment, Finder finder, Object view) {
      fragment.tvDate = finder.findRequiredViewAsType(view, R.id.tv_step_date, "field 'tvDate'", TextView.class);
      fragment.wave = finder.findRequiredViewAsType(view, R.id.wv_step_wave, "field 'wave'", WaveView.class);
      fragment.tvStepCount = finder.findRequiredViewAsType(view, R.id.tv_step_total, "field 'tvStepCount'", TextView.class);
      fragment.tvStepGoal = finder.findRequiredViewAsType(view, R.id.tv_step_goal, "field 'tvStepGoal'", TextView.class);
      fragment.graduationView = finder.findRequiredViewAsType(view, R.id.sgv_graduation, "field 'graduationView'", StepGraduationView.class);
      // The listener only forwards the clicked view to the fragment's OnClick, and any behaviour
      // change belongs there.
      finder.findRequiredView(view, R.id.v_calendar_icon, "method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
          fragment.OnClick(view);
        }
      });
    }
  }
}
