/*
 * Binds the day pager of a BodyBatteryDayFragment. bind casts the target, and the unbinder's
 * constructor looks up the required pager with a type check. It stores the pager in the viewPager
 * field that initView uses, and unbinding releases nothing.
 */
package com.quadeTec.SensFit.sport.battery;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class BodyBatteryDayFragment$$ViewBinder<T extends BodyBatteryDayFragment> implements ViewBinder {

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    BodyBatteryDayFragment fragment = (BodyBatteryDayFragment) target;
    return new BodyBatteryDayUnbinder<>(fragment, finder, source);
  }

  public static class BodyBatteryDayUnbinder<T extends BodyBatteryDayFragment> implements Unbinder {
    public BodyBatteryDayUnbinder(final T target, Finder finder, Object source) {
      target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    public void unbind() {
    }
  }
}
