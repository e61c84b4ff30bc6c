/*
 * Wires the search screen's views into a SearchFragment and clears them again. bind hands off to
 * SearchFragmentBinding, whose constructor looks up each view by id in source and stores it on the
 * fragment's public fields, and whose unbind nulls them all. The ivLeft view is also kept in the
 * binding so its click listener can be removed during unbind. A binding can be unbound once; a
 * second unbind throws.
 */
package com.quadeTec.SensFit.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

import core.app.common.fragment.ButterKnifeClickListener;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SearchFragmentBinding<>(target, finder, source);
  }

  public static class SearchFragmentBinding<T extends SearchFragment> implements Unbinder {
    public T target;

    /**
     * Kept apart from target.ivLeft so unbind can still detach the click listener after the
     * fragment's field has been nulled.
     */
    public View ivLeftView;

    public SearchFragmentBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
      target.iv_center = finder.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      // The description names both the field and the onClick method, so a missing ivLeft view is
      // reported for both uses; the raw View is then cast, stored twice and given a listener built
      // from this binding and the target.
      View view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
      finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
      target.ivLeft = (ImageView) view;
      ivLeftView = view;
      view.setOnClickListener(new ButterKnifeClickListener(this, target));
      target.iv_battery = finder.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
      target.tv_Version = finder.findRequiredViewAsType(source, R.id.tv_Version, "field 'tv_Version'", TextView.class);
      target.tv_BatteryState = finder.findRequiredViewAsType(source, R.id.tv_BatteryState, "field 'tv_BatteryState'", TextView.class);
      target.tvLeft = finder.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.recyclerView = null;
      target.refreshLayout = null;
      target.iv_center = null;
      target.tvTitle = null;
      target.ivLeft = null;
      target.iv_battery = null;
      target.tv_Version = null;
      target.tv_BatteryState = null;
      target.tvLeft = null;

      ivLeftView.setOnClickListener(null);
      ivLeftView = null;

      this.target = null;
    }
  }
}
