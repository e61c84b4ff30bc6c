/*
 * Binds LoopHistoryActivity's views for ButterKnife. bind creates a Binding whose constructor
 * looks up the title and pager views into the activity's public fields and attaches debounced
 * click listeners that route day, week, month and back clicks to the activity's OnClick. This must
 * run before initView, which uses viewPager.
 */
package com.quadeTec.SensFit.sport;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class LoopHistoryActivity$$ViewBinder<T extends LoopHistoryActivity> implements ViewBinder<T> {
  
  @Override
  public Unbinder bind(Finder finder, T target,
      Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends LoopHistoryActivity> implements Unbinder {
    /**
     * Does nothing, so the target's fields and click listeners are left in place when unbinding.
     */
    @Override
    public void unbind() {
    }

    public Binding(T target, Finder finder, Object source) {
      
      // findRequiredViewAsType fails if the view is missing or of another type, and the string
      // only names the field in that error.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
      // All four listeners call the same OnClick, which dispatches on the clicked view's id.
      finder.findRequiredView(source, R.id.tv_day,"method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
        @Override public void onDebouncedClick(View view) { target.OnClick(view); }
      });
      finder.findRequiredView(source, R.id.tv_week,"method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
        @Override public void onDebouncedClick(View view) { target.OnClick(view); }
      });
      finder.findRequiredView(source, R.id.tv_month,"method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
        @Override public void onDebouncedClick(View view) { target.OnClick(view); }
      });
      finder.findRequiredView(source, R.id.v_back,"method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
        @Override public void onDebouncedClick(View view) { target.OnClick(view); }
      });
    }
  }
}
