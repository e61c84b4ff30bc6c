/*
 * Binds a DiscoverFragment's three tab labels, its pager and three indicator views. Each tab label
 * is stored and given a debounced click listener that forwards to the fragment's OnClick, which
 * switches pages by id. The pager and indicators are only stored. All lookups are required, so a
 * layout without any of these ids fails during binding.
 */
package com.quadeTec.SensFit.discover;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder viewFinder, Object target, Object source) {
    return new Binding<>((DiscoverFragment) target, viewFinder, source);
  }

  public static class Binding<T extends com.quadeTec.SensFit.discover.DiscoverFragment>
      implements Unbinder {
    public Binding(T target, Finder viewFinder, Object source) {
      View view;
      // The cast assumes tv_feature is a TextView, as the fragment's OnClick also casts the
      // clicked view to TextView.
      view = viewFinder.findRequiredView(source, R.id.tv_feature, "field 'tvFeature' and method 'OnClick'");
      target.tvFeature = (android.widget.TextView) view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(android.view.View view) {
          target.OnClick(view);
        }
      });
      view = viewFinder.findRequiredView(source, R.id.tv_weather, "field 'tvWeather' and method 'OnClick'");
      target.tvWeather = (android.widget.TextView) view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(android.view.View view) {
          target.OnClick(view);
        }
      });
      view = viewFinder.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar' and method 'OnClick'");
      target.tvCalendar = (android.widget.TextView) view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(android.view.View view) {
          target.OnClick(view);
        }
      });
      target.viewPager = viewFinder.findRequiredViewAsType(source, R.id.sp_pager, "field 'viewPager'", androidx.viewpager.widget.ViewPager.class);
      // The indicators are plain View lookups with no type check, since the fragment only changes
      // their visibility.
      target.vCalendar = viewFinder.findRequiredView(source, R.id.v_calendar, "field 'vCalendar'");
      target.vWeather = viewFinder.findRequiredView(source, R.id.v_weather, "field 'vWeather'");
      target.vFeature = viewFinder.findRequiredView(source, R.id.v_feature, "field 'vFeature'");
    }

    /**
     * No fields are cleared and no listeners removed.
     */
    @Override
    public void unbind() {
    }
  }
}
