/*
 * Binds the views of the face-detection statistics fragment and later releases them. bind wraps
 * the work in a Binding, whose constructor looks up each view by resource id in the source, stores
 * it in the target's public fields and attaches a click listener to the left icon. unbind must run
 * once after binding: it nulls those fields, detaches the listener and drops the target, so a
 * second call throws.
 */
package com.quadeTec.SensFit.fragment.facedetection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.quadeTec.SensFit.R;

import app.core.ui.base.support.LeftIconClickListener;

public class FaceDetectionHistory$$ViewBinder<T extends FaceDetectionHistory> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the target and the left icon view from the constructor until unbind, which sets both to
   * null.
   */
  public static class Binding<T extends FaceDetectionHistory> implements Unbinder {
    public T target;

    /**
     * Kept apart from the target because unbind nulls the target's ivLeft field but still needs
     * this view to detach its listener.
     */
    public View ivLeftView;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws an exception naming the field when the id is not found in the
      // source, so a layout missing any of these views cannot be bound.
      target.tvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
      // Checks that the view can be cast before the explicit cast below, so a view of the wrong
      // type fails with a message naming the field.
      finder.castView(view, R.id.iv_left, "field 'ivLeft'");
      target.ivLeft = (ImageView) view;
      ivLeftView = view;
      view.setOnClickListener(new LeftIconClickListener(this, target));
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvFaceTotal = finder.findRequiredViewAsType(source, R.id.tv_face_total, "field 'tvFaceTotal'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_righ, "field 'ivRight'", ImageView.class);
      target.rbDay = finder.findRequiredViewAsType(source, R.id.rb_day, "field 'rbDay'", RadioButton.class);
      target.rgDate = finder.findRequiredViewAsType(source, R.id.rg_date, "field 'rgDate'", RadioGroup.class);
      target.tvTop = finder.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
      target.tvCenter = finder.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_count_unit, "field 'tvDate'", TextView.class);
      target.rlToolbar = finder.findRequiredViewAsType(source, R.id.rl_background, "field 'rlToolbar'", RelativeLayout.class);
      target.favView = finder.findRequiredViewAsType(source, R.id.fav_view, "field 'favView'", FaceAnalyzView.class);
      target.timeView = finder.findRequiredViewAsType(source, R.id.v_fstv, "field 'timeView'", FaceShowTimeView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already cleared and throws instead of nulling the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvLeft = null;
      target.ivLeft = null;
      target.tvTitle = null;
      target.tvFaceTotal = null;
      target.ivRight = null;
      target.rbDay = null;
      target.rgDate = null;
      target.tvTop = null;
      target.tvCenter = null;
      target.tvDate = null;
      target.rlToolbar = null;
      target.favView = null;
      target.timeView = null;

      // Detached here because the only reference to the view is dropped on the next line.
      ivLeftView.setOnClickListener(null);
      ivLeftView = null;

      this.target = null;
    }
  }
}
