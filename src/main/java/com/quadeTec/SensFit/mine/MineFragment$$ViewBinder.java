/*
 * Wires MineFragment's views and its profile click for Butter Knife. bind casts the target and
 * builds a ViewUnbinder, whose constructor does every lookup in source and attaches the listener.
 * Each findRequired call fails with its quoted field or method description when the id is absent,
 * so the layout must contain every id used here.
 */
package com.quadeTec.SensFit.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    MineFragment fragment = (MineFragment) target;
    Unbinder unbinder = new MineFragment$$ViewBinder.ViewUnbinder<>(fragment, finder, source);
    return unbinder;
  }

  public static class ViewUnbinder<T extends MineFragment> implements Unbinder {
        public ViewUnbinder(final T target,
        Finder finder, Object source) {
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_mine_list_view, "field 'recyclerView'", RecyclerView.class);
      target.header = finder.findRequiredViewAsType(source, R.id.hv_header, "field 'header'", HeaderView.class);
      target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
      target.ivAD = finder.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAD'", ImageView.class);

      View view;
      view = finder.findRequiredView(source, R.id.ll_profile, "method 'OnClick'");
          // Taps on ll_profile go through the debounced listener to OnClick, which receives the
          // ll_profile view that its switch matches.
          view.setOnClickListener(new ui.debounce.DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
              target.OnClick(clickedView);
            }
      });
    }
  }
}
