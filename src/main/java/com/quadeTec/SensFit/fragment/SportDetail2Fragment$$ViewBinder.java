/*
 * Attaches the views of a SportDetail2Fragment's layout to its fields and makes the ivLeft image a
 * click target. Besides being stored on the target, the ivLeft view is kept in the holder's
 * clickableIvLeft so unbind can detach its listener before dropping it; unbind then nulls every
 * bound field and the target, and a second unbind throws.
 */
package com.quadeTec.SensFit.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;

import app.lib.common.fragment.LeftIconClickListener;

public class SportDetail2Fragment$$ViewBinder<T extends SportDetail2Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new SportDetail2Fragment$$ViewBinder.ViewBinderHolder<>(target, finder, source);
  }

  public static class ViewBinderHolder<T extends SportDetail2Fragment> implements Unbinder {
    public T target;

    /**
     * Held only so unbind can remove the click listener; null after unbind.
     */
    public View clickableIvLeft;

    public ViewBinderHolder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvLeft = finder.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
      // Fetched as a plain View because the same view serves both the ivLeft field and the onClick
      // handler, as the description string records.
      View clickableIvLeft = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
      finder.castView(clickableIvLeft, R.id.ivLeft, "field 'ivLeft'");
      target.ivLeft = (ImageView) clickableIvLeft;
      this.clickableIvLeft = clickableIvLeft;
      // The listener receives both this holder and the target; it stays attached until unbind
      // replaces it with null.
      clickableIvLeft.setOnClickListener(new LeftIconClickListener(this, target));
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.rbDay = finder.findRequiredViewAsType(source, R.id.rbDay, "field 'rbDay'", RadioButton.class);
      target.rbWeek = finder.findRequiredViewAsType(source, R.id.rbWeek, "field 'rbWeek'", RadioButton.class);
      target.rbMonth = finder.findRequiredViewAsType(source, R.id.rbMonth, "field 'rbMonth'", RadioButton.class);
      target.rgDate = finder.findRequiredViewAsType(source, R.id.rgDate, "field 'rgDate'", RadioGroup.class);
      target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
      target.rl_background = finder.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvLeft = null;
      target.ivLeft = null;
      target.tvTitle = null;
      target.rbDay = null;
      target.rbWeek = null;
      target.rbMonth = null;
      target.rgDate = null;
      target.container = null;
      target.rl_background = null;

      // Must run before clickableIvLeft is nulled on the next statement; the guard above keeps a
      // second unbind from reaching it.
      clickableIvLeft.setOnClickListener(null);
      clickableIvLeft = null;

      this.target = null;
    }
  }
}
