/*
 * Binds SleepFragment's six fields, the wave, four text views and the graduation view. Clicks on
 * v_sleep_calendar are routed to target.OnClick through a DebouncedClickListener. Every lookup
 * runs in SleepBinder's constructor, and a missing or mistyped view makes binding fail with the
 * quoted name.
 */
package com.quadeTec.SensFit.sport.sleep;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.sport.WaveView;

public class SleepFragment$$ViewBinder<T extends SleepFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    T t = (T)target;
    return new SleepBinder<T>(t, finder, source);
  }

  public static class SleepBinder<T extends SleepFragment> implements Unbinder {
    public SleepBinder(final T target, Finder finder, Object source) {
      target.waveView = finder.findRequiredViewAsType(source, R.id.wv_sleep_wave, "field 'waveView'", WaveView.class);
      target.tvSleepTime = finder.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tvSleepTime'", TextView.class);
      target.tvSleepDeep = finder.findRequiredViewAsType(source, R.id.tv_sleep_deep, "field 'tvSleepDeep'", TextView.class);
      target.tvSleepLight = finder.findRequiredViewAsType(source, R.id.tv_sleep_light, "field 'tvSleepLight'", TextView.class);
      target.tvSleepAwake = finder.findRequiredViewAsType(source, R.id.tv_sleep_awake, "field 'tvSleepAwake'", TextView.class);
      target.graduationView = finder.findRequiredViewAsType(source, R.id.sgv_sleep, "field 'graduationView'", SleepGraduationView.class);
      View view;
      // The view is needed only for its listener, so it is fetched without a type; target is final
      // so the anonymous listener can capture it.
      view = finder.findRequiredView(source, R.id.v_sleep_calendar, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }
}
