/*
 * Connects an UpdateClockFragment's layout to its fields and its click handling. bind only builds
 * a Binding, whose constructor finds the pager and the two tab labels in the source, stores them
 * on the target, and attaches a listener to each of the three clickable views. The Binding keeps
 * its own references to those views so unbind can detach their listeners, clear the target's
 * fields and drop the target. A second unbind throws IllegalStateException.
 */
package com.quadeTec.SensFit.updateimage;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

import lib.app.core.clock.BackClickListener;
import lib.app.core.clock.CustomClickListener;
import lib.app.core.clock.OnlineClickListener;

public class UpdateClockFragment$$ViewBinder<T extends UpdateClockFragment>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // All view lookups happen in the Binding constructor, so a required view missing from the
    // layout makes the binding fail right here.
    return new Binding<>(target, finder, source);
  }
  
  public static class Binding<T extends UpdateClockFragment>
    implements Unbinder
  {
    /**
     * unbind sets this to null, and a null value marks the binding as already cleared.
     */
    public T target;
    public View backView;
    public View onlineView;
    public View customView;
    
    public Binding(final T target, Finder finder, Object source)
    {
      this.target = target;
      target.pager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'pager'", ViewPager.class);
      // The description string names the field and handler that appear in the error if the view is
      // absent; castView checks the type before the direct TextView cast.
      View view = finder.findRequiredView(source, R.id.tv_online, "field 'online' and method 'OnClick'");
      finder.castView(view, R.id.tv_online, "field 'online'");
      target.online = ((TextView)view);
      this.onlineView = view;
      // Each listener is given both this binding and the target, and the view is kept in
      // onlineView so unbind can detach this listener later.
      view.setOnClickListener(new OnlineClickListener(this, target));
      view = finder.findRequiredView(source, R.id.tv_user_define, "field 'custom' and method 'OnClick'");
      finder.castView(view, R.id.tv_user_define, "field 'custom'");
      target.custom = ((TextView)view);
      this.customView = view;
      view.setOnClickListener(new CustomClickListener(this, target));
      (this.backView = finder.findRequiredView(source, R.id.ll_back, "method 'OnClick'")).setOnClickListener(new BackClickListener(this, target));
    }
    
    @Override
    public void unbind()
    {
      UpdateClockFragment target = this.target;
      // A null target means unbind already ran, so the code throws instead of touching the view
      // fields, which are already null by then.
      if (target != null)
      {
        target.pager = null;
        target.online = null;
        target.custom = null;
        this.onlineView.setOnClickListener(null);
        this.onlineView = null;
        this.customView.setOnClickListener(null);
        this.customView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.target = null;
        return;
      }
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
