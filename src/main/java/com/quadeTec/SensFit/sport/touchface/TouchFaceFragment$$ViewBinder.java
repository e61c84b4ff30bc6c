/*
 * Binds the touch-face screen's views. The unbinder's constructor looks up the two detection
 * switches, the sensitivity and touch-count labels, and the calendar icon by id. It routes clicks
 * on the sensitivity label and the calendar icon to the target's OnClick through
 * DebouncedClickListener.
 */
package com.quadeTec.SensFit.sport.touchface;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class TouchFaceFragment$$ViewBinder<T extends TouchFaceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return (Unbinder)(new TouchFaceFragment$$ViewBinder.TouchFaceUnbinder(target, finder, source));
  }

  public static class TouchFaceUnbinder<T extends TouchFaceFragment> implements Unbinder {
    public TouchFaceUnbinder(T target, Finder finder, Object source) {
      target.scFace = finder.findRequiredViewAsType(source, R.id.sc_face, "field 'scFace'", SwitchCompat.class);
      target.scWash = finder.findRequiredViewAsType(source, R.id.sc_wash, "field 'scWash'", SwitchCompat.class);
      // The label is fetched as a plain View so the same reference both fills the field and
      // receives the click listener.
      View view = finder.findRequiredView(source, R.id.tv_sensity, "field 'tvSensity' and method 'OnClick'");
      target.tvSensity = (TextView) view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View p0) {
          target.OnClick(p0);
        }
      });
      target.tvTimes = finder.findRequiredViewAsType(source, R.id.tv_touch_times, "field 'tvTimes'", TextView.class);
      // The icon is not stored in any field; only its click is bound.
      finder.findRequiredView(source, R.id.v_calendar_icon, "method 'OnClick'").setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }
}
