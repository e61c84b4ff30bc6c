/*
 * Connects a ShareFragment's layout to its view fields and share buttons, following Butter Knife's
 * generated-binder pattern. bind creates a ShareBinding, whose constructor looks up every view in
 * source through the Finder. It writes layout views straight into the fragment's public fields. It
 * keeps the seven share buttons in its own fields after giving each a NativeShareClickListener.
 * unbind undoes all of this, so it must run after binding and before the views are discarded; a
 * second call throws.
 */
package com.quadeTec.SensFit.fragment;

import com.quadeTec.SensFit.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dinuscxj.progressbar.CircleProgressBar;

import app.shared.core.fragment.NativeShareClickListener;

/**
 * Butter Knife calls this with the fragment and the view root. T is bounded to ShareFragment so
 * the binding can write that class's public view fields directly.
 */
public class ShareFragment$$ViewBinder<T extends ShareFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup happens inside the ShareBinding constructor, so a missing required view fails
    // at bind time rather than on first use.
    return new ShareFragment$$ViewBinder.ShareBinding<>(target, finder, source);
  }

  /**
   * Holds what unbind needs later: the target to clear, and the clickable views whose listeners
   * must be detached.
   */
  public static class ShareBinding<T extends ShareFragment> implements Unbinder {
   /**
    * Non-null while bound. unbind sets it to null last and uses null as the marker of an already
    * cleared binding.
    */
   public T target;

    /**
     * Kept only so unbind can reach this button again; the fragment has no field for it. The same
     * applies to the other six button fields below.
     */
    public View qqView;

    public View weixinView;

    public View weixinCircleView;

    public View sinaView;

    public View nativeShareView;

    public View twitterView;

    public View whatsappView;

   public ShareBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredViewAsType call throws, naming the quoted field, if the id is absent from
      // source or the view is not of the given class. The layout must therefore contain every id
      // listed here.
      target.rlCenter = finder.findRequiredViewAsType(source, R.id.rlCenter, "field 'rlCenter'", RelativeLayout.class);
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
      target.pbCenter = finder.findRequiredViewAsType(source, R.id.pbCenter, "field 'pbCenter'", CircleProgressBar.class);
      target.tv_count = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
      target.tvTarget = finder.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.tvLeft = finder.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
      target.ll_back = finder.findRequiredViewAsType(source, R.id.back, "field 'll_back'", LinearLayout.class);
      target.tvBottomLeftNum = finder.findRequiredViewAsType(source, R.id.tvBottomLeftNum, "field 'tvBottomLeftNum'", TextView.class);
      target.tv_bottom_bottom_des = finder.findRequiredViewAsType(source, R.id.tvBottomBottomDes, "field 'tv_bottom_bottom_des'", TextView.class);
      target.tv_bottom_left_num_unit = finder.findRequiredViewAsType(source, R.id.tvBottomLeftNumUnit, "field 'tv_bottom_left_num_unit'", TextView.class);
      target.tv_bottom_center_num = finder.findRequiredViewAsType(source, R.id.tvBottomCenterNum, "field 'tv_bottom_center_num'", TextView.class);
      target.tv_bottom_center_des = finder.findRequiredViewAsType(source, R.id.tvBottomCenterDes, "field 'tv_bottom_center_des'", TextView.class);
      target.tv_bottom_right_num = finder.findRequiredViewAsType(source, R.id.tvBottomRightNum, "field 'tv_bottom_right_num'", TextView.class);
      target.tv_bottom_right_des = finder.findRequiredViewAsType(source, R.id.tvBottomRightDes, "field 'tv_bottom_right_des'", TextView.class);
      target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
      target.iv_bottom_center = finder.findRequiredViewAsType(source, R.id.ivBottomCenter, "field 'iv_bottom_center'", ImageView.class);
      target.ivBottomLeft = finder.findRequiredViewAsType(source, R.id.ivBottomLeft, "field 'ivBottomLeft'", ImageView.class);
      target.iv_bottom_right = finder.findRequiredViewAsType(source, R.id.ivBottomRight, "field 'iv_bottom_right'", ImageView.class);
      target.ivSleep = finder.findRequiredViewAsType(source, R.id.ivSleep, "field 'ivSleep'", ImageView.class);
      target.ivHeart = finder.findRequiredViewAsType(source, R.id.ivHeart, "field 'ivHeart'", ImageView.class);
      target.ivRun = finder.findRequiredViewAsType(source, R.id.ivRun, "field 'ivRun'", ImageView.class);
      target.llRight = finder.findRequiredViewAsType(source, R.id.llRight, "field 'llRight'", LinearLayout.class);
      target.ll_bottom = finder.findRequiredViewAsType(source, R.id.llBottom, "field 'll_bottom'", LinearLayout.class);
      // One local is reused for all seven share buttons. Each button is stored in its field before
      // its listener is set, so unbind can later detach every listener.
      View view;
      view = finder.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
      qqView = view;
      // A separate NativeShareClickListener instance is created for every button, each holding
      // this binding and the fragment.
      view.setOnClickListener(new NativeShareClickListener(this, target));
      view = finder.findRequiredView(source, R.id.ll_weixin, "method 'onClick'");
      weixinView = view;
      view.setOnClickListener(new NativeShareClickListener(this, target));
      view = finder.findRequiredView(source, R.id.ll_weixin_circle, "method 'onClick'");
      weixinCircleView = view;
      view.setOnClickListener(new NativeShareClickListener(this, target));
      view = finder.findRequiredView(source, R.id.ll_sina, "method 'onClick'");
      sinaView = view;
      view.setOnClickListener(new NativeShareClickListener(this, target));
      view = finder.findRequiredView(source, R.id.ll_native_share, "method 'onClick'");
      nativeShareView = view;
      view.setOnClickListener(new NativeShareClickListener(this, target));
      view = finder.findRequiredView(source, R.id.ll_twitter, "method 'onClick'");
      twitterView = view;
      view.setOnClickListener(new NativeShareClickListener(this, target));
      view = finder.findRequiredView(source, R.id.ll_whatsapp, "method 'onClick'");
      whatsappView = view;
      view.setOnClickListener(new NativeShareClickListener(this, target));
    }

    /**
     * Drops the fragment's references to views from this layout so they are not kept reachable
     * through the fragment after the layout is gone.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call lands here, because the target field is nulled at the end of this method.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.rlCenter = null;
      target.progressBar = null;
      target.pbCenter = null;
      target.tv_count = null;
      target.tvTarget = null;
      target.tv_title = null;
      target.tvLeft = null;
      target.ll_back = null;
      target.tvBottomLeftNum = null;
      target.tv_bottom_bottom_des = null;
      target.tv_bottom_left_num_unit = null;
      target.tv_bottom_center_num = null;
      target.tv_bottom_center_des = null;
      target.tv_bottom_right_num = null;
      target.tv_bottom_right_des = null;
      target.ivLeft = null;
      target.iv_bottom_center = null;
      target.ivBottomLeft = null;
      target.iv_bottom_right = null;
      target.ivSleep = null;
      target.ivHeart = null;
      target.ivRun = null;
      target.llRight = null;
      target.ll_bottom = null;

      // The listener refers back to this binding and the fragment. Clearing it before dropping the
      // reference leaves no path from the view back to them.
      qqView.setOnClickListener(null);
      qqView = null;
      weixinView.setOnClickListener(null);
      weixinView = null;
      weixinCircleView.setOnClickListener(null);
      weixinCircleView = null;
      sinaView.setOnClickListener(null);
      sinaView = null;
      nativeShareView.setOnClickListener(null);
      nativeShareView = null;
      twitterView.setOnClickListener(null);
      twitterView = null;
      whatsappView.setOnClickListener(null);
      whatsappView = null;

      // Cleared only after every other field, so the guard above trips only once everything has
      // been released.
      this.target = null;
    }
  }
}
