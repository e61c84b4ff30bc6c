/*
 * Binds the two text views of one history row to the row holder's tvTime and tvNum fields, looking
 * each up by id in the given source. unbind sets both fields to null and then drops the target, so
 * calling it a second time throws IllegalStateException.
 */
package com.quadeTec.SensFit.fragment;

import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class BloodPressureFragment$BloodPressureViewHolder$$ViewBinder<T extends BloodPressureFragment.BloodPressureViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder's constructor does the lookups, so creating it fills both fields.
    return new BloodPressureViewHolderUnbinder<>(target, finder, source);
  }

  protected static class BloodPressureViewHolderUnbinder<T extends BloodPressureFragment.BloodPressureViewHolder> implements Unbinder {
    public T target;

    public BloodPressureViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
      target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTime = null;
      target.tvNum = null;

      this.target = null;
    }
  }
}
