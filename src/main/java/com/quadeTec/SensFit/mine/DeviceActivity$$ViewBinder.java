/*
 * Connects DeviceActivity to its layout. bind casts the target and hands everything to the
 * ViewBinderUnbinder constructor, which looks up views by id in the source and writes them into
 * the activity's public fields. It then attaches debounced click listeners to the back view and
 * the search icon. Both listeners call the activity's single OnClick handler, which tells them
 * apart by view id.
 */
package com.quadeTec.SensFit.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class DeviceActivity$$ViewBinder<T extends DeviceActivity> implements ViewBinder {
  @Override public Unbinder bind(final Finder finder, Object target, Object source) {
    // The Finder decides how views are found in the source; the cast lets the binder reach the
    // activity's public fields and OnClick directly.
    return new ViewBinderUnbinder<>((DeviceActivity) target, finder, source);
  }

  public static class ViewBinderUnbinder<T extends DeviceActivity> implements Unbinder {
    public ViewBinderUnbinder(final T target, final Finder finder, Object source) {
      target.firmware = finder.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'firmware'", TextView.class);
      target.battery = finder.findRequiredViewAsType(source, R.id.tv_battery, "field 'battery'", TextView.class);
      target.ivBattery = finder.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);

      finder.findRequiredView(source, R.id.v_back, "method 'OnClick'").setOnClickListener(new ui.debounce.DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
          target.OnClick(view);
        }
      });
      finder.findRequiredView(source, R.id.iv_search_device, "method 'OnClick'").setOnClickListener(new ui.debounce.DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View view) {
          target.OnClick(view);
        }
      });
    }
  }
}
