/*
 * Binds the view with id textView into an AudioActivity's textView field and returns an unbinder
 * that clears it again. The lookup is required, so a missing view fails during bind; unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.quadeTec.SensFit.aduio;

import com.quadeTec.SensFit.R;

import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AudioActivity$$ViewBinder<T extends AudioActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends AudioActivity> implements Unbinder {
    public T target;

    public ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textView = null;

      this.target = null;
    }
  }
}
