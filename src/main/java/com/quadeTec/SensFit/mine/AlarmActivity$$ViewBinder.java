/*
 * Connects an AlarmActivity to its layout. bind casts the target and builds an unbinder whose
 * constructor does every lookup at once. It stores the empty-message text, the alarm list and the
 * edit and add buttons in the activity's public fields. It then routes clicks from the edit, add,
 * back and sync views to the activity's single OnClick method, which tells them apart by view id.
 * Each lookup is a required one, so a layout missing any of these ids fails during binding.
 */
package com.quadeTec.SensFit.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class AlarmActivity$$ViewBinder<T extends AlarmActivity>
    implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast to AlarmActivity lets the unbinder write straight into the activity's public
    // fields.
    return  new AlarmActivityUnbinder<>((AlarmActivity) target, finder, source);
  }
  public static class AlarmActivityUnbinder<T extends AlarmActivity> implements Unbinder {
    public AlarmActivityUnbinder(final T target, Finder finder, Object source
    ) {
      target.tvEmptyAlarm = finder.findRequiredViewAsType(source, R.id.tv_empty_alarm, "field 'tvEmptyAlarm'", TextView.class);
      target.alarmView = finder.findRequiredViewAsType(source, R.id.rv_alarm_view, "field 'alarmView'", RecyclerView.class);
      View view;
      // The description string names both the field and the handler, so a failed lookup reports
      // which binding needed the view.
      view = finder.findRequiredView(source, R.id.tv_alarm_edit, "field 'tvAlarmEdit' and method 'OnClick'");
      target.tvAlarmEdit = (TextView) view;
        // Clicks go through DebouncedClickListener, which forwards to OnClick from
        // onDebouncedClick rather than from onClick directly.
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.OnClick(v);
          }
        });
        
        view = finder.findRequiredView(source, R.id.tv_add_alarm, "field 'tvAddAlarm' and method 'OnClick'");
      target.tvAddAlarm = (TextView) view;
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.OnClick(v);
          }
        });
        
        // The back and sync views get only a listener, with no field on the activity.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.OnClick(v);
          }
        });
        
        view = finder.findRequiredView(source, R.id.tv_alarm_sync, "method 'OnClick'");
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.OnClick(v);
          }
        });
        
    }
    /**
     * Nothing is released here; the fields and listeners stay set after unbind.
     */
    @Override 
    public void unbind() {
      
    }
  }
}
