/*
 * Binds ThirdPartyFragment's title bar and row views, and attaches click listeners to the rl_werun
 * row and the back view. The two clickable views are kept in fields of the Binding, because unbind
 * must clear their listeners after the fragment's fields are nulled. The back view is never stored
 * on the fragment.
 */
package com.quadeTec.SensFit.fragment;

import com.quadeTec.SensFit.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.main.core.fragment.ThirdPartyCloseClickListener;
import app.main.core.fragment.ThirdPartyWerunClickListener;

public class ThirdPartyFragment$$ViewBinder<T extends ThirdPartyFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ThirdPartyFragment> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can remove the listener from this view; the next field serves the back
     * view the same way.
     */
    public View view2131230988;

    public View view2131230921;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
      target.tvLeft = finder.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
      target.rl_background = finder.findRequiredViewAsType(source, 2131230992, "field 'rl_background'", RelativeLayout.class);
      // findRequiredView throws when the id is missing, and the plain cast below throws
      // ClassCastException if that view is not a RelativeLayout.
      view = finder.findRequiredView(source, 2131230988, "field 'rl_werun' and method 'onClick'");
      finder.castView(view, 2131230988, "field 'rl_werun'");
      target.rl_werun = (RelativeLayout) view;
      this.view2131230988 = view;
      // Each listener is built with both this Binding and the fragment.
      view.setOnClickListener(new ThirdPartyWerunClickListener(this, target));
      view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
      this.view2131230921 = view;
      view.setOnClickListener(new ThirdPartyCloseClickListener(this, target));
    }

    @Override public void unbind() {
      T target = this.target;
      // Throws on a second call, since target is nulled at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.ivLeft = null;
      target.tvLeft = null;
      target.rl_background = null;
      target.rl_werun = null;

      // Removing the listeners stops the views from holding the listener objects that were created
      // with this Binding and target.
      view2131230988.setOnClickListener(null);
      view2131230988 = null;
      view2131230921.setOnClickListener(null);
      view2131230921 = null;

      this.target = null;
    }
  }
}
