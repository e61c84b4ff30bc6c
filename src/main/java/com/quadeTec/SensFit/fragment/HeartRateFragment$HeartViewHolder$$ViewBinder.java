/*
 * Binds the two text views of one heart-rate history row, the time and the reading, into a
 * HeartViewHolder, and nulls them again on unbind. As with the fragment binder, unbind may run
 * only once, because a second call finds target already null and throws.
 */
package com.quadeTec.SensFit.fragment;

import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class HeartRateFragment$HeartViewHolder$$ViewBinder<T extends HeartRateFragment.HeartViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new HeartViewHolderUnbinder<>(target, finder, source);
  }

  protected static class HeartViewHolderUnbinder<T extends HeartRateFragment.HeartViewHolder> implements Unbinder {
    public T target;

    public HeartViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The row layout uses tv_item_time for its time label, not the fragment's tv_time id.
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvTime'", TextView.class);
      target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTime = null;
      target.tvNum = null;

      this.target = null;
    }
  }
}
