/*
 * Binds the three text views of one search-list row onto a SearchFragment.ViewHolder, looking each
 * up by id in source, and nulls them again on unbind.
 */
package com.quadeTec.SensFit.fragment;

import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class SearchFragment$ViewHolder$$ViewBinder<T extends SearchFragment.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewHolderBinding<>(target, finder, source);
  }

  protected static class ViewHolderBinding<T extends SearchFragment.ViewHolder> implements Unbinder {
    public T target;

    public ViewHolderBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so the inflated row layout must contain all three ids or binding
      // fails here.
      target.deviceName = finder.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
      target.deviceAddress = finder.findRequiredViewAsType(source, R.id.deviceAddress, "field 'deviceAddress'", TextView.class);
      target.tv_status = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second unbind finds null and throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.deviceName = null;
      target.deviceAddress = null;
      target.tv_status = null;

      this.target = null;
    }
  }
}
