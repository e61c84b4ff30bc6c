package com.quadeTec.SensFit.fragment;

import android.widget.TextView;

import butterknife.Unbinder;

import c.a.f_2;
import c.a.g_2;

import com.quadeTec.SensFit.R;

public class HeartRateFragment$HeartViewHolder$$ViewBinder<T extends HeartRateFragment.HeartViewHolder> implements g_2<T> {
  @Override public Unbinder a(f_2 finder, T target, Object source) {
    return new HeartViewHolderUnbinder<>(target, finder, source);
  }

  /**
   * Fills the two item text views of a list row by resource id.
   */
  protected static class HeartViewHolderUnbinder<T extends HeartRateFragment.HeartViewHolder> implements Unbinder {
    public T target;

    public HeartViewHolderUnbinder(T target, f_2 finder, Object source) {
      this.target = target;

      target.tvTime = finder.a(source, R.id.tv_item_time, "field 'tvTime'", TextView.class);
      target.tvNum = finder.a(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    }

    /**
     * Clears both row views; a second call throws because target is already null.
     */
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
