/*
 * Binds OnlineImageFragment's recycler view from the layout source into its listView field through
 * a holder; unbind clears that field and the holder's target. A second unbind finds target null
 * and throws IllegalStateException.
 */
package com.quadeTec.SensFit.updateimage;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class OnlineImageFragment$$ViewBinder<T extends OnlineImageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new OnlineImageBindingHolder<>(target, finder, source);
  }

  protected static class OnlineImageBindingHolder<T extends OnlineImageFragment> implements Unbinder {
    public T target;

    public OnlineImageBindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      // rv_list must be present in the source as a RecyclerView for binding to succeed.
      target.listView = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'listView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.listView = null;

      this.target = null;
    }
  }
}
