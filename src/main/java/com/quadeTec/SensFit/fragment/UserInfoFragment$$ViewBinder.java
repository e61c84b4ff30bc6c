/*
 * Binds the views of the user-info layout onto a UserInfoFragment and wires its clickable rows to
 * listener objects. bind hands the finder, target and source to a new Binding, whose constructor
 * does all lookups at once: each required view is found by id, type-checked, stored on the target,
 * and, for clickable views, also kept on the binding with a listener attached. unbind undoes this
 * by nulling every target field, detaching each kept view's listener and finally clearing target.
 * A Binding is built once and can be unbound only once; a second unbind throws
 * IllegalStateException.
 */
package com.quadeTec.SensFit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quadeTec.SensFit.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.main.core.fragment.HeadClickListener;
import app.main.core.fragment.AgeClickListener;
import app.main.core.fragment.SexClickListener;
import app.main.core.fragment.HeightClickListener;
import app.main.core.fragment.WeightClickListener;
import app.main.core.fragment.TargetClickListener;
import app.main.core.fragment.SleepClickListener;
import app.main.core.fragment.BackClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside the Binding constructor, so a missing required view makes this call
    // fail rather than a later access.
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the target plus one reference per view that received a click listener, so unbind can
   * detach exactly those listeners.
   */
  public static class Binding<T extends UserInfoFragment> implements Unbinder {
    /**
     * Set to null at the end of unbind; a null target is what marks the binding as already
     * cleared.
     */
    public T target;

    /**
     * This and the following View fields are kept only so unbind can remove their click listeners;
     * each is null after unbind.
     */
    public View headView;

    public View ageView;

    public View sexView;

    public View heightView;

    public View weightView;

    public View targetView;

    public View sleepView;

    public View backView;

    /**
     * The description strings name the field or method being bound and are used by the finder when
     * it reports a required view that cannot be found or has the wrong type.
     */
    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.ivLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.rlBackground = finder.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
      // Clickable fields take three steps: find the view, let castView check its type against the
      // description, then assign it with a plain cast, since castView's return value is not used.
      view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
      finder.castView(view, R.id.iv_head, "field 'ivHead'");
      target.ivHead = (CircleImageView) view;
      headView = view;
      // The listener receives both this binding and the target, so it can reach the fragment as
      // long as the binding exists.
      view.setOnClickListener(new HeadClickListener(this, target));
      target.tvSex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
      target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
      target.tvHeight = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
      target.tvWeight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
      target.tvTarget = finder.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
      target.tvSleep = finder.findRequiredViewAsType(source, R.id.tv_sleep, "field 'tvSleep'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_age, "field 'rlAge' and method 'onClick'");
      finder.castView(view, R.id.rl_age, "field 'rlAge'");
      target.rlAge = (RelativeLayout) view;
      ageView = view;
      view.setOnClickListener(new AgeClickListener(this, target));
      view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
      finder.castView(view, R.id.rl_sex, "field 'rlSex'");
      target.rlSex = (RelativeLayout) view;
      sexView = view;
      view.setOnClickListener(new SexClickListener(this, target));
      view = finder.findRequiredView(source, R.id.rl_height, "field 'rlHeight' and method 'onClick'");
      finder.castView(view, R.id.rl_height, "field 'rlHeight'");
      target.rlHeight = (RelativeLayout) view;
      heightView = view;
      view.setOnClickListener(new HeightClickListener(this, target));
      view = finder.findRequiredView(source, R.id.rl_weight, "field 'rlWeight' and method 'onClick'");
      finder.castView(view, R.id.rl_weight, "field 'rlWeight'");
      target.rlWeight = (RelativeLayout) view;
      weightView = view;
      view.setOnClickListener(new WeightClickListener(this, target));
      view = finder.findRequiredView(source, R.id.rl_target, "field 'rlTarget' and method 'onClick'");
      finder.castView(view, R.id.rl_target, "field 'rlTarget'");
      target.rlTarget = (RelativeLayout) view;
      targetView = view;
      view.setOnClickListener(new TargetClickListener(this, target));
      // The radio buttons are only stored here; their checked-change listeners are attached later
      // by the fragment's initView.
      target.tv_left = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
      target.rb_miles = finder.findRequiredViewAsType(source, R.id.rb_miles, "field 'rb_miles'", RadioButton.class);
      target.rb_km = finder.findRequiredViewAsType(source, R.id.rb_km, "field 'rb_km'", RadioButton.class);
      target.rb_foot = finder.findRequiredViewAsType(source, R.id.rb_foot, "field 'rb_foot'", RadioButton.class);
      target.rb_cm = finder.findRequiredViewAsType(source, R.id.rb_cm, "field 'rb_cm'", RadioButton.class);
      target.rb_pounds = finder.findRequiredViewAsType(source, R.id.rb_pounds, "field 'rb_pounds'", RadioButton.class);
      target.rb_kg = finder.findRequiredViewAsType(source, R.id.rb_kg, "field 'rb_kg'", RadioButton.class);
      // The sleep row and back button get a click listener but no field on the target, so the
      // fragment cannot reach them directly.
      view = finder.findRequiredView(source, R.id.rl_sleep, "method 'onClick'");
      sleepView = view;
      view.setOnClickListener(new SleepClickListener(this, target));
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new BackClickListener(this, target));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice, or after a failed construction left target null, ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every view field leaves the fragment holding no views after unbind.
      target.ivLeft = null;
      target.tvTitle = null;
      target.rlBackground = null;
      target.ivHead = null;
      target.tvSex = null;
      target.tvAge = null;
      target.tvHeight = null;
      target.tvWeight = null;
      target.tvTarget = null;
      target.tvSleep = null;
      target.rlAge = null;
      target.rlSex = null;
      target.rlHeight = null;
      target.rlWeight = null;
      target.rlTarget = null;
      target.tv_left = null;
      target.rb_miles = null;
      target.rb_km = null;
      target.rb_foot = null;
      target.rb_cm = null;
      target.rb_pounds = null;
      target.rb_kg = null;

      // Each listener refers to this binding and the target, so removing it breaks that reference
      // chain from the view hierarchy.
      headView.setOnClickListener(null);
      headView = null;
      ageView.setOnClickListener(null);
      ageView = null;
      sexView.setOnClickListener(null);
      sexView = null;
      heightView.setOnClickListener(null);
      heightView = null;
      weightView.setOnClickListener(null);
      weightView = null;
      targetView.setOnClickListener(null);
      targetView = null;
      sleepView.setOnClickListener(null);
      sleepView = null;
      backView.setOnClickListener(null);
      backView = null;

      // Done last; any later unbind call now hits the guard above.
      this.target = null;
    }
  }
}
