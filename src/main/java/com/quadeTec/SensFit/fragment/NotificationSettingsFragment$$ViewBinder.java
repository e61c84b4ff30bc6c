/*
 * Binds the views of NotificationSettingsFragment to its public fields and detaches them again,
 * using ButterKnife's Finder. bind only creates a FragmentUnbinder. The constructor of
 * FragmentUnbinder finds every view in the source, assigns it to the target, and wires the back
 * row's click listener. unbind reverses each of those steps. The target and backView fields are
 * the only state the two steps share.
 */
package com.quadeTec.SensFit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.quadeTec.SensFit.R;

import app.core.common.fragment.BackClickListener;

public class NotificationSettingsFragment$$ViewBinder<T extends NotificationSettingsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // All view lookup happens inside the FragmentUnbinder constructor, so the object returned here
    // both holds the bindings and is the handle that undoes them.
    return new FragmentUnbinder<>(target, finder, source);
  }

  public static class FragmentUnbinder<T extends NotificationSettingsFragment> implements Unbinder {
    /**
     * Set to null by unbind. It then serves as the marker that the bindings are already cleared.
     */
    public T target;

    /**
     * Kept only so that unbind can remove the click listener it attached.
     */
    public View backView;

    public FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing from the source or the view is not of the given
      // class. The quoted text names the field in that error, so a layout change shows up at bind
      // time rather than later.
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.iv_left = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
      target.sbCall = finder.findRequiredViewAsType(source, R.id.sbCall, "field 'sbCall'", SwitchButton.class);
      target.sbSMS = finder.findRequiredViewAsType(source, R.id.sbSMS, "field 'sbSMS'", SwitchButton.class);
      target.sbWeChat = finder.findRequiredViewAsType(source, R.id.sbWeChat, "field 'sbWeChat'", SwitchButton.class);
      target.sbQQ = finder.findRequiredViewAsType(source, R.id.sbQQ, "field 'sbQQ'", SwitchButton.class);
      target.sbFB = finder.findRequiredViewAsType(source, R.id.sbFB, "field 'sbFB'", SwitchButton.class);
      target.sbTwitter = finder.findRequiredViewAsType(source, R.id.sbTwitter, "field 'sbTwitter'", SwitchButton.class);
      target.sbWhatsApp = finder.findRequiredViewAsType(source, R.id.sbWhatsApp, "field 'sbWhatsApp'", SwitchButton.class);
      target.sbInstagram = finder.findRequiredViewAsType(source, R.id.sbInstagram, "field 'sbInstagram'", SwitchButton.class);
      target.sbLine = finder.findRequiredViewAsType(source, R.id.sbLine, "field 'sbLine'", SwitchButton.class);
      target.sbShock = finder.findRequiredViewAsType(source, R.id.sbShock, "field 'sbShock'", SwitchButton.class);
      target.rl_fb = finder.findRequiredViewAsType(source, R.id.rl_fb, "field 'rl_fb'", RelativeLayout.class);
      target.rl_twitter = finder.findRequiredViewAsType(source, R.id.rl_twitter, "field 'rl_twitter'", RelativeLayout.class);
      target.rl_whatsapp = finder.findRequiredViewAsType(source, R.id.rl_whatsapp, "field 'rl_whatsapp'", RelativeLayout.class);
      target.rl_instagram = finder.findRequiredViewAsType(source, R.id.rl_instagram, "field 'rl_instagram'", RelativeLayout.class);
      target.rl_line = finder.findRequiredViewAsType(source, R.id.rl_line, "field 'rl_line'", RelativeLayout.class);
      // This lookup is untyped because the row only needs to be a View that takes a click
      // listener. The descriptor names the fragment's onClick method.
      backView = finder.findRequiredView(source, R.id.rl_back, "method 'onClick'");
      backView.setOnClickListener(new BackClickListener(this, target));
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call, or a call after a failed unbind, throws here rather than clearing fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_title = null;
      target.iv_left = null;
      target.sbCall = null;
      target.sbSMS = null;
      target.sbWeChat = null;
      target.sbQQ = null;
      target.sbFB = null;
      target.sbTwitter = null;
      target.sbWhatsApp = null;
      target.sbInstagram = null;
      target.sbLine = null;
      target.sbShock = null;
      target.rl_fb = null;
      target.rl_twitter = null;
      target.rl_whatsapp = null;
      target.rl_instagram = null;
      target.rl_line = null;

      // The listener is removed before the reference is dropped, so the row view no longer holds
      // this unbinder or the fragment.
      backView.setOnClickListener(null);
      backView = null;

      // Cleared last, so the null check above only trips once every field has been released.
      this.target = null;
    }
  }
}
