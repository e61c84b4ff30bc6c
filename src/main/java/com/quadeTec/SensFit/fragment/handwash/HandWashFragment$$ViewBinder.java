/*
 * Binds the hand-wash fragment's views by resource id using ButterKnife's Finder, and later
 * releases them. The binder's bind method creates a Binding, whose constructor looks up each
 * required view, stores it in the matching public field of the fragment and attaches a click
 * listener to each clickable one. Binding keeps its own reference to every view that got a
 * listener, so unbind can still detach those listeners after the fragment's fields are nulled.
 * Calls run in a fixed order: the constructor binds once, unbind clears once, and a second unbind
 * throws.
 */
package com.quadeTec.SensFit.fragment.handwash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.quadeTec.SensFit.R;

import app.main.ui.fragment.handwash.HandWashAm01ClickListener;

/**
 * ViewBinder entry point; each bind call builds a fresh Binding, and the returned Unbinder is what
 * later releases this target's views.
 */
public class HandWashFragment$$ViewBinder<T extends HandWashFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // source is the root the Finder searches, so every id below must exist inside that layout.
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the bound fragment plus the listener-bearing views; after unbind every one of these
   * fields is null.
   */
  public static class Binding<T extends HandWashFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses a null value here to detect that the
     * bindings were already cleared.
     */
    public T target;

    /**
     * These per-view fields mirror the fragment's fields for the 24 hour cells plus the back text
     * and arrow; unbind nulls the fragment's copies first and then needs these to reach the views
     * and remove their listeners.
     */
    public View tvAm12View;

    public View tvAm01View;

    public View tvAm02View;

    public View tvAm03View;

    public View tvAm04View;

    public View tvAm05View;

    public View tvAm06View;

    public View tvAm07View;

    public View tvAm08View;

    public View tvAm09View;

    public View tvAm10View;

    public View tvAm11View;

    public View tvPm12View;

    public View tvPm01View;

    public View tvPm02View;

    public View tvPm03View;

    public View tvPm04View;

    public View tvPm05View;

    public View tvPm06View;

    public View tvPm07View;

    public View tvPm08View;

    public View tvPm09View;

    public View tvPm10View;

    public View tvPm11View;

    public View tvLeftView;

    public View ivLeftView;

    /**
     * tv_save is stored only here, because the fragment declares no field for it; this is the only
     * reference unbind has for clearing the save button's listener.
     */
    public View saveView;

    /**
     * Binds in layout-id order: the three time labels and three switches without listeners, then
     * 24 hour cells, the title, the back text and arrow, and the save button; a missing required
     * id stops binding at that point.
     */
    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The typed lookup returns the view already cast, so these six need no separate cast; the
      // quoted string only names the field in any failure message.
      target.tvTime1 = finder.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
      target.tvTime2 = finder.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
      target.tvTime3 = finder.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", TextView.class);
      // The switches get no listener here; the fragment registers itself on them later in init.
      target.sbTime1 = finder.findRequiredViewAsType(source, R.id.sb_time_1, "field 'sbTime1'", SwitchButton.class);
      target.sbTime2 = finder.findRequiredViewAsType(source, R.id.sb_time_2, "field 'sbTime2'", SwitchButton.class);
      target.sbTime3 = finder.findRequiredViewAsType(source, R.id.sb_time_3, "field 'sbTime3'", SwitchButton.class);
      // Every hour cell repeats the same four steps: find the required view, cast it to TextView,
      // store it in the fragment and in this Binding, and attach a new listener built from this
      // Binding and the fragment.
      view = finder.findRequiredView(source, R.id.tv_am_12,  "field 'tvAM_12' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_12,  "field 'tvAM_12'");
      // The explicit TextView cast is what enforces the type: a view of another class under this
      // id raises ClassCastException here.
      target.tvAM_12 = (TextView) view;
      tvAm12View = view;
      // Each cell gets its own listener instance, all constructed from the same Binding and
      // fragment pair.
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_am_01,  "field 'tvAM_01' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_01,  "field 'tvAM_01'");
      target.tvAM_01 = (TextView) view;
      tvAm01View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_am_02,  "field 'tvAM_02' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_02,  "field 'tvAM_02'");
      target.tvAM_02 = (TextView) view;
      tvAm02View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_am_03,  "field 'tvAM_03' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_03,  "field 'tvAM_03'");
      target.tvAM_03 = (TextView) view;
      tvAm03View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_am_04,  "field 'tvAM_04' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_04,  "field 'tvAM_04'");
      target.tvAM_04 = (TextView) view;
      tvAm04View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_am_05,  "field 'tvAM_05' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_05,  "field 'tvAM_05'");
      target.tvAM_05 = (TextView) view;
      tvAm05View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_am_06,  "field 'tvAM_06' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_06,  "field 'tvAM_06'");
      target.tvAM_06 = (TextView) view;
      tvAm06View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_am_07,  "field 'tvAM_07' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_07,  "field 'tvAM_07'");
      target.tvAM_07 = (TextView) view;
      tvAm07View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_am_08,  "field 'tvAM_08' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_08,  "field 'tvAM_08'");
      target.tvAM_08 = (TextView) view;
      tvAm08View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_am_09,  "field 'tvAM_09' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_09,  "field 'tvAM_09'");
      target.tvAM_09 = (TextView) view;
      tvAm09View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_am_10,  "field 'tvAM_10' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_10,  "field 'tvAM_10'");
      target.tvAM_10 = (TextView) view;
      tvAm10View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_am_11,  "field 'tvAM_11' and method 'OnClick'");
      finder.castView(view, R.id.tv_am_11,  "field 'tvAM_11'");
      target.tvAM_11 = (TextView) view;
      tvAm11View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      // The PM cells follow the AM cells in the same order, so tvPM_12 is the thirteenth cell
      // bound, matching index 12 of the fragment's list.
      view = finder.findRequiredView(source, R.id.tv_pm_12,  "field 'tvPM_12' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_12,  "field 'tvPM_12'");
      target.tvPM_12 = (TextView) view;
      tvPm12View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_pm_01,  "field 'tvPM_01' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_01,  "field 'tvPM_01'");
      target.tvPM_01 = (TextView) view;
      tvPm01View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_pm_02,  "field 'tvPM_02' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_02,  "field 'tvPM_02'");
      target.tvPM_02 = (TextView) view;
      tvPm02View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_pm_03,  "field 'tvPM_03' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_03,  "field 'tvPM_03'");
      target.tvPM_03 = (TextView) view;
      tvPm03View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_pm_04,  "field 'tvPM_04' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_04,  "field 'tvPM_04'");
      target.tvPM_04 = (TextView) view;
      tvPm04View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_pm_05,  "field 'tvPM_05' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_05,  "field 'tvPM_05'");
      target.tvPM_05 = (TextView) view;
      tvPm05View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_pm_06,  "field 'tvPM_06' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_06,  "field 'tvPM_06'");
      target.tvPM_06 = (TextView) view;
      tvPm06View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_pm_07,  "field 'tvPM_07' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_07,  "field 'tvPM_07'");
      target.tvPM_07 = (TextView) view;
      tvPm07View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_pm_08,  "field 'tvPM_08' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_08,  "field 'tvPM_08'");
      target.tvPM_08 = (TextView) view;
      tvPm08View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_pm_09,  "field 'tvPM_09' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_09,  "field 'tvPM_09'");
      target.tvPM_09 = (TextView) view;
      tvPm09View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_pm_10,  "field 'tvPM_10' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_10,  "field 'tvPM_10'");
      target.tvPM_10 = (TextView) view;
      tvPm10View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      view = finder.findRequiredView(source, R.id.tv_pm_11,  "field 'tvPM_11' and method 'OnClick'");
      finder.castView(view, R.id.tv_pm_11,  "field 'tvPM_11'");
      target.tvPM_11 = (TextView) view;
      tvPm11View = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      // The title is looked up typed and given no listener, so unbind only nulls the fragment
      // field and has nothing to detach.
      target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      // The back text and the back arrow each get a listener. Both reach the
      // fragment's back handling.
      view = finder.findRequiredView(source, R.id.tv_left,  "field 'tvLeft' and method 'OnClick'");
      // Same find, cast, store and listen steps as the hour cells, but the fragment keeps this one
      // as tvLeft.
      finder.castView(view, R.id.tv_left,  "field 'tvLeft'");
      target.tvLeft = (TextView) view;
      tvLeftView = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      // The arrow is cast to ImageView, not TextView, so the layout's iv_left must be an ImageView
      // or binding fails here.
      view = finder.findRequiredView(source, R.id.iv_left,  "field 'iv_left' and method 'OnClick'");
      finder.castView(view, R.id.iv_left,  "field 'iv_left'");
      target.iv_left = (ImageView) view;
      ivLeftView = view;
      view.setOnClickListener(new HandWashAm01ClickListener(this,target));
      // Only the method name appears in the description because there is no field to fill; the
      // view goes straight into saveView.
      saveView = finder.findRequiredView(source, R.id.tv_save,  "method 'OnClick'");
      saveView.setOnClickListener(new HandWashAm01ClickListener(this,target));
    }
    @Override
    public void unbind() {
      // Reads the target into a local so the check and every clearing step below use one value.
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing views that are
      // gone.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      // The fragment's view fields are released first; after this the fragment must not touch
      // them, since each is null.
      target.tvTime1 = null;
      target.tvTime2 = null;
      target.tvTime3 = null;
      // The switches' listeners were set by the fragment rather than by this class, so only the
      // references are dropped here and no listener is removed.
      target.sbTime1 = null;
      target.sbTime2 = null;
      target.sbTime3 = null;
      target.tvAM_12 = null;
      target.tvAM_01 = null;
      target.tvAM_02 = null;
      target.tvAM_03 = null;
      target.tvAM_04 = null;
      target.tvAM_05 = null;
      target.tvAM_06 = null;
      target.tvAM_07 = null;
      target.tvAM_08 = null;
      target.tvAM_09 = null;
      target.tvAM_10 = null;
      target.tvAM_11 = null;
      target.tvPM_12 = null;
      target.tvPM_01 = null;
      target.tvPM_02 = null;
      target.tvPM_03 = null;
      target.tvPM_04 = null;
      target.tvPM_05 = null;
      target.tvPM_06 = null;
      target.tvPM_07 = null;
      target.tvPM_08 = null;
      target.tvPM_09 = null;
      target.tvPM_10 = null;
      target.tvPM_11 = null;
      target.tv_title = null;
      target.tvLeft = null;
      target.iv_left = null;

      // Each listener is removed before its reference is dropped, so the view no longer holds a
      // listener that points back to this Binding and the fragment.
      tvAm12View.setOnClickListener(null);
      tvAm12View = null;
      tvAm01View.setOnClickListener(null);
      tvAm01View = null;
      tvAm02View.setOnClickListener(null);
      tvAm02View = null;
      tvAm03View.setOnClickListener(null);
      tvAm03View = null;
      tvAm04View.setOnClickListener(null);
      tvAm04View = null;
      tvAm05View.setOnClickListener(null);
      tvAm05View = null;
      tvAm06View.setOnClickListener(null);
      tvAm06View = null;
      tvAm07View.setOnClickListener(null);
      tvAm07View = null;
      tvAm08View.setOnClickListener(null);
      tvAm08View = null;
      tvAm09View.setOnClickListener(null);
      tvAm09View = null;
      tvAm10View.setOnClickListener(null);
      tvAm10View = null;
      tvAm11View.setOnClickListener(null);
      tvAm11View = null;
      tvPm12View.setOnClickListener(null);
      tvPm12View = null;
      tvPm01View.setOnClickListener(null);
      tvPm01View = null;
      tvPm02View.setOnClickListener(null);
      tvPm02View = null;
      tvPm03View.setOnClickListener(null);
      tvPm03View = null;
      tvPm04View.setOnClickListener(null);
      tvPm04View = null;
      tvPm05View.setOnClickListener(null);
      tvPm05View = null;
      tvPm06View.setOnClickListener(null);
      tvPm06View = null;
      tvPm07View.setOnClickListener(null);
      tvPm07View = null;
      tvPm08View.setOnClickListener(null);
      tvPm08View = null;
      tvPm09View.setOnClickListener(null);
      tvPm09View = null;
      tvPm10View.setOnClickListener(null);
      tvPm10View = null;
      tvPm11View.setOnClickListener(null);
      tvPm11View = null;
      tvLeftView.setOnClickListener(null);
      tvLeftView = null;
      ivLeftView.setOnClickListener(null);
      ivLeftView = null;
      // The save button is detached last, along with the final view this Binding holds.
      saveView.setOnClickListener(null);
      saveView = null;

      // Clearing target last marks the binding as spent, and any later unbind call throws.
      this.target = null;
    }
  }
}
