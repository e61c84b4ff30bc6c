/*
 * Copies each of the fragment's eleven bound views from the inflated layout into its public fields
 * by resource ID. bind hands the target to BodyBatteryBinder, whose constructor performs every
 * lookup, so the fields are set once the binder exists.
 */
package com.quadeTec.SensFit.sport.battery;

import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class BodyBatteryFragment$$ViewBinder<T extends BodyBatteryFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    T t = (T)target;
    return new BodyBatteryBinder<T>(t, finder, source);
  }

  public static class BodyBatteryBinder<T extends BodyBatteryFragment> implements Unbinder {
    public BodyBatteryBinder(final T target, Finder finder, Object source) {
      // findRequiredViewAsType fails when the ID is absent or the view has another type, and the
      // quoted text names the field in that error.
      target.tvSportTime = finder.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tvSportTime'", TextView.class);
      target.tvCalorie = finder.findRequiredViewAsType(source, R.id.tv_calorie, "field 'tvCalorie'", TextView.class);
      // batteryView and bodyView use this package's own view classes, so the layout must declare
      // those exact types under bv_battery and rl_body.
      target.batteryView = finder.findRequiredViewAsType(source, R.id.bv_battery, "field 'batteryView'", BatteryView.class);
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_battery_date, "field 'tvDate'", TextView.class);
      target.bodyView = finder.findRequiredViewAsType(source, R.id.rl_body, "field 'bodyView'", BodyView.class);
      target.tvSurplusBattery = finder.findRequiredViewAsType(source, R.id.tv_surplus_battery, "field 'tvSurplusBattery'", TextView.class);
      target.ivCalendar = finder.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
      target.llCalendar = finder.findRequiredViewAsType(source, R.id.ll_calendar, "field 'llCalendar'", LinearLayout.class);
      target.calendarView = finder.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
      target.rlCalendar = finder.findRequiredViewAsType(source, R.id.rl_calendar, "field 'rlCalendar'", RelativeLayout.class);
      target.scBattery = finder.findRequiredViewAsType(source, R.id.sc_enable_battery, "field 'scBattery'", SwitchCompat.class);
    }
  }
}
