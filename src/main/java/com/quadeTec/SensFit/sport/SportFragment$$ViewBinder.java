/*
 * Wires the sport screen's views into a SportFragment. bind casts the target and passes it, with
 * the finder and view source, to the unbinder's constructor, which does all the work. Each of the
 * four tab labels is looked up as a required view, stored in its field and given a debounced click
 * listener that forwards to the fragment's OnClick. The pager is then looked up with a type check.
 * SportFragment.initView reads these fields without null checks, so they must be set before it
 * runs.
 */
package com.quadeTec.SensFit.sport;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class SportFragment$$ViewBinder<T extends SportFragment> implements ViewBinder {

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    SportFragment fragment = (SportFragment) target;
    return new SportUnbinder<>(fragment, finder, source);
  }

  public static class SportUnbinder<T extends SportFragment> implements Unbinder {
    public SportUnbinder(final T target, Finder finder, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tv_step_count, "field 'tvStepCount' and method 'OnClick'");
      target.tvStepCount = (TextView) view;
      // All four tabs share one handler, and OnClick tells them apart by view id, so each label's
      // id must match a case there.
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          target.OnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_body_battery, "field 'tvBodyBattery' and method 'OnClick'");
      target.tvBodyBattery = (TextView) view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          target.OnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_sleep, "field 'tvSleep' and method 'OnClick'");
      target.tvSleep = (TextView) view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          target.OnClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_touch_face, "field 'tvTouchFace' and method 'OnClick'");
      target.tvTouchFace = (TextView) view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          target.OnClick(v);
        }
      });
      target.viewPager = finder.findRequiredViewAsType(source, R.id.sp_sport_pager, "field 'viewPager'", ViewPager.class);
    }

    /**
     * Nothing is released here, so the bound fields keep their views after unbinding.
     */
    public void unbind() {
    }
  }
}
