/*
 * Attaches debounced click listeners to two rows of a FeatureFragment layout, each forwarding to
 * the fragment's OnClick; no views are stored in fields. Both lookups are required, so a layout
 * without either id fails during binding.
 */
package com.quadeTec.SensFit.discover;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class FeatureFragment$$ViewBinder<T extends FeatureFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder viewFinder, Object target, Object source) {
    return new Binding<>((FeatureFragment) target, viewFinder, source);
  }

  public static class Binding<T extends com.quadeTec.SensFit.discover.FeatureFragment>
      implements Unbinder {
    public Binding(T target, Finder viewFinder, Object source) {
      View view;
      view = viewFinder.findRequiredView(source, R.id.rl_werun, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(android.view.View view) {
          target.OnClick(view);
        }
      });
      view = viewFinder.findRequiredView(source, R.id.rl_unit, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(android.view.View view) {
          target.OnClick(view);
        }
      });
    }

    /**
     * Listeners are left attached.
     */
    @Override
    public void unbind() {
    }
  }
}
