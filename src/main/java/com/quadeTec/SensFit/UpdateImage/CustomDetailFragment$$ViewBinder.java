/*
 * Connects a CustomDetailFragment to its layout. bind creates a holder whose constructor looks up
 * the list, image, progress bar and sync text view, stores them in the fragment's fields, and
 * attaches click listeners to the sync and change-background views. The holder keeps its own
 * references to those two clickable views so that unbind can detach their listeners after nulling
 * the fragment's fields. unbind works once: a second call finds target null and throws.
 */
package com.quadeTec.SensFit.updateimage;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

import app.common.core.image.BackgroundClickListener;
import app.common.core.image.ClickListener;

public class CustomDetailFragment$$ViewBinder<T extends CustomDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CustomDetailBindingHolder<>(target, finder, source);
  }

  public static class CustomDetailBindingHolder<T extends CustomDetailFragment> implements Unbinder {
    public T target;

    public View syncView;

    public View changeBgView;

    public CustomDetailBindingHolder(final T target, Finder finder, Object source) {
      this.target = target;

      target.list = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'list'", RecyclerView.class);
      target.image = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
      target.progress = finder.findRequiredViewAsType(source, R.id.pb_sync_bar, "field 'progress'", ProgressBar.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_sync, "field 'tvSync' and method 'OnClick'");
      finder.castView(view, R.id.tv_sync, "field 'tvSync'");
      target.tvSync = (TextView) view;
      syncView = view;
      view.setOnClickListener(new ClickListener(this, target));
      // The change-background view gets no fragment field. Only changeBgView holds it, which is
      // what lets unbind remove its listener.
      view = finder.findRequiredView(source, R.id.tv_change_bg, "method 'OnClick'");
      changeBgView = view;
      view.setOnClickListener(new BackgroundClickListener(this, target));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so this check turns a repeated unbind into an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.list = null;
      target.image = null;
      target.progress = null;
      target.tvSync = null;

      syncView.setOnClickListener(null);
      syncView = null;
      changeBgView.setOnClickListener(null);
      changeBgView = null;

      this.target = null;
    }
  }
}
