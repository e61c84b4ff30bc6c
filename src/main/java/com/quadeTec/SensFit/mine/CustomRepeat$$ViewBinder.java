/*
 * Connects a CustomRepeat view's seven day rows to its click handler. bind casts the target and
 * builds an unbinder whose constructor looks up the Monday through Sunday rows. It attaches to
 * each row a DebouncedClickListener that forwards to the view's single OnClick method. That method
 * tells the days apart by view id. No fields are assigned here; only listeners are set. Every
 * lookup is required, so a layout missing any day id fails during binding.
 */
package com.quadeTec.SensFit.mine;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

public class CustomRepeat$$ViewBinder<T extends CustomRepeat>
    implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return  new CustomRepeatUnbinder<>((CustomRepeat) target, finder, source);
  }
  public static class CustomRepeatUnbinder<T extends CustomRepeat> implements Unbinder {
    /**
     * All seven lookups run in the constructor, so the listeners are live as soon as bind returns.
     */
    public CustomRepeatUnbinder(final T target, Finder finder, Object source
    ) {
      View view;
      // The description names only the handler, since no field receives the row view.
      view = finder.findRequiredView(source, R.id.ll_mon, "method 'OnClick'");
        // Each row gets its own listener instance, but every instance calls the same OnClick.
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.OnClick(v);
          }
        });
        
        view = finder.findRequiredView(source, R.id.ll_tue, "method 'OnClick'");
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.OnClick(v);
          }
        });
        
        view = finder.findRequiredView(source, R.id.ll_wed, "method 'OnClick'");
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.OnClick(v);
          }
        });
        
        view = finder.findRequiredView(source, R.id.ll_thu, "method 'OnClick'");
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.OnClick(v);
          }
        });
        
        view = finder.findRequiredView(source, R.id.ll_fri, "method 'OnClick'");
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.OnClick(v);
          }
        });
        
        view = finder.findRequiredView(source, R.id.ll_sat, "method 'OnClick'");
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.OnClick(v);
          }
        });
        
        // Sunday is bound last here, although OnClick stores it at index 0.
        view = finder.findRequiredView(source, R.id.ll_sun, "method 'OnClick'");
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.OnClick(v);
          }
        });
        
    }
    /**
     * Nothing is released; the listeners stay on the rows after unbind.
     */
    @Override 
    public void unbind() {
      
    }
  }
}
