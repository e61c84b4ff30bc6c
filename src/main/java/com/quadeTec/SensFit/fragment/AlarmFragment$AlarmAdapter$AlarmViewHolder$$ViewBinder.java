/*
 * Fills an alarm row's view holder with its description, time and status texts, the notify switch
 * and the row layout, all looked up as required views of the given type. unbind nulls those five
 * fields and the target, and throws IllegalStateException if called again.
 */
package com.quadeTec.SensFit.fragment;

import com.quadeTec.SensFit.R;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;

public class AlarmFragment$AlarmAdapter$AlarmViewHolder$$ViewBinder<T extends AlarmFragment.AlarmAdapter.AlarmViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewHolderUnbinder(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends AlarmFragment.AlarmAdapter.AlarmViewHolder> implements Unbinder {
    public T target;

    /**
     * Runs when AlarmViewHolder calls ButterKnife.bind with its item view, so source is that row
     * view rather than the whole fragment layout.
     */
    public ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, 2131231177, "field 'tvStatus'", TextView.class);
      target.sbNotify = finder.findRequiredViewAsType(source, 2131231039, "field 'sbNotify'", SwitchButton.class);
      target.rl_item = finder.findRequiredViewAsType(source, 2131230999, "field 'rl_item'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvDes = null;
      target.tvTime = null;
      target.tvStatus = null;
      target.sbNotify = null;
      target.rl_item = null;

      this.target = null;
    }
  }
}
