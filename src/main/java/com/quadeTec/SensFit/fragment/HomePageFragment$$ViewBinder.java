/*
 * Connects HomePageFragment's layout views to its public fields and sets click listeners on the
 * left and right title icons, then reverses all of it on unbind. bind passes the work to
 * ViewBinding. Its constructor looks up each view by id through the ButterKnife Finder, which
 * fails for a required view that is missing. It also keeps the two clickable views. unbind is
 * meant to run once after binding; a second call throws.
 */
package com.quadeTec.SensFit.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import app.main.core.fragment.LeftClickListener2;
import app.main.core.fragment.RightClickListener;

import com.quadeTec.SensFit.R;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ViewBinding<>(target, finder, source);
    }

    /**
     * Holds the fragment and the two views that got listeners, so that unbind can find and clear
     * them later.
     */
    public static class ViewBinding<T extends HomePageFragment> implements Unbinder {
        public T target;

        /**
         * Kept only so that unbind can remove the listener from the ivLeft view.
         */
        public View view2131230886;
        public View view2131230889;

        public ViewBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
            target.llIndex = finder.findRequiredViewAsType(source, R.id.llIndex, "field 'llIndex'", LinearLayout.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
            // One lookup serves both the field and the listener. castView then types that same
            // view for the ivLeft field.
            view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
            target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
            view2131230886 = view;
            // The listener is given both this binding and the target fragment.
            view.setOnClickListener(new LeftClickListener2(this, target));
            view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClick'");
            target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
            view2131230889 = view;
            view.setOnClickListener(new RightClickListener(this, target));
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run.
            if(target == null) throw new IllegalStateException("Bindings already cleared.");
            target.viewPager = null;
            target.llIndex = null;
            target.tvTitle = null;
            target.ivLeft = null;
            target.ivRight = null;

            // Removes the listeners set in the constructor before the view references are dropped.
            view2131230886.setOnClickListener(null);
            view2131230886 = null;
            view2131230889.setOnClickListener(null);
            view2131230889 = null;

            // Clearing target marks the binding as finished, so a later unbind throws.
            this.target = null;
        }
    }
}
