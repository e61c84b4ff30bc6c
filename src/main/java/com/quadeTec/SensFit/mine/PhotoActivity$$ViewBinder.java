/*
 * Binds the five clickable views of PhotoActivity's layout to its single OnClick handler. bind
 * casts the target and builds a ClickListenerBinder, whose constructor looks up each view by id in
 * the source and installs a debounced listener that forwards the clicked view, so OnClick must
 * tell the views apart by id.
 */
package com.quadeTec.SensFit.mine;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    T t = (T) target;
    return new ClickListenerBinder<>(t, finder, source);
  }

  public static class ClickListenerBinder<T extends PhotoActivity>
      implements Unbinder {
    public ClickListenerBinder(final T target, Finder finder, Object source) {
      View view;
      // Each of the five blocks repeats this lookup-then-listen pattern; clicks reach OnClick
      // through DebouncedClickListener's onDebouncedClick rather than a plain onClick.
      view = finder.findRequiredView(source, R.id.iv_scene, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override public void onDebouncedClick(View p0) {
          target.OnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_photo, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override public void onDebouncedClick(View p0) {
          target.OnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_light, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override public void onDebouncedClick(View p0) {
          target.OnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override public void onDebouncedClick(View p0) {
          target.OnClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_take, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override public void onDebouncedClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }
}
