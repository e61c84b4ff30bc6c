package com.quadeTec.SensFit.sport.battery;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import ui.debounce.b_2;
import ui.debounce.c_2;

import com.quadeTec.SensFit.R;

/**
 * Binds the inner day pager of BodyBatteryDayFragment.
 */
public class BodyBatteryDayFragment$$ViewBinder<T extends BodyBatteryDayFragment> implements c_2 {

  @Override
  public Unbinder a(b_2 finder, Object target, Object source) {
    BodyBatteryDayFragment fragment = (BodyBatteryDayFragment) target;
    return new BodyBatteryDayUnbinder<>(fragment, finder, source);
  }

  public static class BodyBatteryDayUnbinder<T extends BodyBatteryDayFragment> implements Unbinder {
    public BodyBatteryDayUnbinder(final T target, b_2 finder, Object source) {
      // Type-checked lookup; no listeners are attached.
      target.viewPager = finder.c(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    /**
     * Nothing is released on unbind.
     */
    public void unbind() {
    }
  }
}
