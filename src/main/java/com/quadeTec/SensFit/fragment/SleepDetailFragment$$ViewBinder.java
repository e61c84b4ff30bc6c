/*
 * Looks up the views of SleepDetailFragment's layout, stores them in the fragment's public fields
 * and attaches a click listener to the left icon, then reverses all of this on unbind. bind hands
 * the work to a new FragmentBinding. Its constructor finds each required view through the Finder
 * and assigns it to the target. unbind clears those fields, removes the listener and drops the
 * target. A second unbind therefore throws.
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

import app.ui.common.fragment.LeftIconClickListener;

public class SleepDetailFragment$$ViewBinder<T extends SleepDetailFragment> implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return new FragmentBinding<>(target, finder, source);
	}

	/**
	 * Keeps the target and the left icon view, so that unbind can clear the fields and remove the
	 * listener that the constructor set up.
	 */
	public static class FragmentBinding<T extends SleepDetailFragment> implements Unbinder {
		public T target;

		public View ivLeftView;

		public FragmentBinding(final T target, Finder finder, Object source) {
			this.target = target;

			target.tvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
			// The left icon is fetched once as a plain View and kept in ivLeftView, because the
			// same view is both assigned to the field and given the click listener.
			View view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
			finder.castView(view, R.id.iv_left, "field 'ivLeft'");
			target.ivLeft = (ImageView) view;
			ivLeftView = view;
			// The listener is attached here and removed in unbind through ivLeftView.
			view.setOnClickListener(new LeftIconClickListener(this, target));
			target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
			target.rbDay = finder.findRequiredViewAsType(source, R.id.rb_day, "field 'rbDay'", RadioButton.class);
			target.rbWeek = finder.findRequiredViewAsType(source, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
			target.rbMonth = finder.findRequiredViewAsType(source, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
			target.rgDate = finder.findRequiredViewAsType(source, R.id.rg_date, "field 'rgDate'", RadioGroup.class);
			target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
			target.rl_background = finder.findRequiredViewAsType(source, R.id.rl_background, "field 'rl_background'", RelativeLayout.class);
		}

		@Override public void unbind() {
			T target = this.target;
			// A null target means unbind already ran, because this.target is cleared last; calling
			// it again throws.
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

			// Removes the listener installed in the constructor before the view reference is
			// dropped.
			ivLeftView.setOnClickListener(null);
			ivLeftView = null;

			this.target = null;
		}
	}
}
