/*
 * Wires a CalendarFragment's layout to its fields and click handler. bind casts the target and
 * builds a Binding, whose constructor looks up each view in the source. It stores five views in
 * the fragment's fields and gives five views a debounced click listener. Every listener forwards
 * to the fragment's single OnClick, which dispatches on the view's id, so OnClick must handle all
 * five ids. Each lookup is a required-view call, so a layout without one of these ids fails during
 * binding instead of leaving a null field.
 */
package com.quadeTec.SensFit.discover;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class CalendarFragment$$ViewBinder<T extends CalendarFragment> implements ViewBinder {
  @Override
  public Unbinder bind(Finder viewFinder, Object target, Object source) {
    // The unchecked cast means a target that is not a CalendarFragment fails here with a
    // ClassCastException.
    return new Binding<>((CalendarFragment) target, viewFinder, source);
  }

  public static class Binding<T extends com.quadeTec.SensFit.discover.CalendarFragment>
      implements Unbinder {
    public Binding(T target, Finder viewFinder, Object source) {
      View view;
      // The string argument only describes the field in the error raised when the view is absent.
      target.tvNotifyText = viewFinder.findRequiredViewAsType(source, R.id.tv_noify_text, "field 'tvNotifyText'", android.widget.TextView.class);
      target.lvView = viewFinder.findRequiredViewAsType(source, R.id.lv_calendar_event, "field 'lvView'", android.widget.ListView.class);
      target.tvDate = viewFinder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", android.widget.TextView.class);
      target.gridView = viewFinder.findRequiredViewAsType(source, R.id.gv_list, "field 'gridView'", com.quadeTec.SensFit.discover.CalendarGridView.class);
      view = viewFinder.findRequiredView(source, R.id.tv_back_today, "field 'tvToday' and method 'OnClick'");
      // tv_back_today is both stored as tvToday, which showDay hides or shows, and made clickable;
      // the cast assumes the layout declares it as a TextView.
      target.tvToday = (android.widget.TextView) view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(android.view.View view) {
          target.OnClick(view);
        }
      });
      // The remaining four views are only made clickable, not stored, and each reuses the same
      // local variable.
      view = viewFinder.findRequiredView(source, R.id.iv_add_calendar, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(android.view.View view) {
          target.OnClick(view);
        }
      });
      view = viewFinder.findRequiredView(source, R.id.rl_clear_calendar, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(android.view.View view) {
          target.OnClick(view);
        }
      });
      view = viewFinder.findRequiredView(source, R.id.rl_noity_time, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(android.view.View view) {
          target.OnClick(view);
        }
      });
      view = viewFinder.findRequiredView(source, R.id.rl_sync_calendar, "method 'OnClick'");
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(android.view.View view) {
          target.OnClick(view);
        }
      });
    }

    /**
     * Nothing is released here: fields stay set and listeners stay attached after unbind.
     */
    @Override
    public void unbind() {
    }
  }
}
