/*
 * Wires an AlarmFragment's navigation bar and list views into its fields and attaches click
 * listeners to four of them, each listener receiving both the unbinder and the fragment. The
 * unbinder keeps the clicked views in its own fields so unbind can remove their listeners. It then
 * nulls the fragment's fields and its own target; a second unbind throws IllegalStateException.
 */
package com.quadeTec.SensFit.fragment;

import com.quadeTec.SensFit.R;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import d.l.a.f.IvRightClickListener;
import d.l.a.f.RootClickListener;
import d.l.a.f.TvLeftClickListener;
import d.l.a.f.TvRightClickListener;

public class AlarmFragment$$ViewBinder<T extends AlarmFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder(target, finder, source);
  }

  public static class FragmentUnbinder<T extends AlarmFragment> implements Unbinder {
    public T target;

    public View tvLeftView;

    public View ivRighView;

    public View tvRightView;

    public View backView;

    public FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
      // Views that are both a field and a click target are found untyped first, so the same view
      // can be cast into the field and kept for unbind.
      view = finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
      target.tvLeft = finder.castView(view, R.id.tvLeft, "field 'tvLeft'");
      tvLeftView = view;
      view.setOnClickListener(new TvLeftClickListener(this, target));
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, 2131230889, "field 'ivRigh' and method 'onClick'");
      target.ivRigh = finder.castView(view, 2131230889, "field 'ivRigh'");
      ivRighView = view;
      view.setOnClickListener(new IvRightClickListener(this, target));
      view = finder.findRequiredView(source, 2131231173, "field 'tvRight' and method 'onClick'");
      target.tvRight = finder.castView(view, 2131231173, "field 'tvRight'");
      tvRightView = view;
      view.setOnClickListener(new TvRightClickListener(this, target));
      target.rlBackground = finder.findRequiredViewAsType(source, 2131230992, "field 'rlBackground'", RelativeLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, 2131230978, "field 'recyclerView'", RecyclerView.class);
      // The back view gets a listener only; no fragment field holds it, so backView is its sole
      // reference here.
      view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new RootClickListener(this, target));
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivLeft = null;
      target.tvLeft = null;
      target.tvTitle = null;
      target.ivRigh = null;
      target.tvRight = null;
      target.rlBackground = null;
      target.recyclerView = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // listener objects that point at the unbinder and the fragment.
      tvLeftView.setOnClickListener(null);
      tvLeftView = null;
      ivRighView.setOnClickListener(null);
      ivRighView = null;
      tvRightView.setOnClickListener(null);
      tvRightView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
