/*
 * Binds the settings screen's views into a SettingFragment, attaches a click listener to each
 * tappable view, and later undoes both. bind does no lookups itself; it only builds a
 * ViewBindings, whose constructor fetches every view from source through the Finder. ViewBindings
 * keeps its own references to each view that received a listener, so unbind can detach the
 * listeners after the fragment's fields are nulled. unbind may run once per bind: it clears the
 * fragment's fields, removes the listeners, then drops target, and a second call throws.
 */
package com.quadeTec.SensFit.fragment;

import com.quadeTec.SensFit.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import d.l.a.f.AlarmClickListener;
import d.l.a.f.FeaturesClickListener;
import d.l.a.f.LeftClickListener3;
import d.l.a.f.NotificationClickListener;
import d.l.a.f.PhotoClickListener;
import d.l.a.f.RestoreClickListener;
import d.l.a.f.SearchClickListener;
import d.l.a.f.SearchPageClickListener;
import d.l.a.f.ThirdPartyClickListener;
import d.l.a.f.UpgradeClickListener;
import d.l.a.f.UserInfoClickListener;
import d.l.a.f.VersionClickListener;
import d.l.a.f.WeatherClickListener;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each bind call returns a fresh ViewBindings and overwrites the fragment's fields, so the
        // caller must keep the returned Unbinder to release that particular binding.
        return new SettingFragment$$ViewBinder.ViewBindings<>(target, finder, source);
    }

    public static class ViewBindings<T extends SettingFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind, and unbind treats null here as its
         * already-cleared marker.
         */
        public T target;

        /**
         * These references are kept only for views that were given a click listener. The last
         * five, weather through features, have no matching field on the fragment and exist here
         * only so their listeners can be removed.
         */
        public View ivLeftView;

        public View rlUserinfoView;

        public View rlAlarmView;

        public View rlSearchView;

        public View rl3rdPartyView;

        public View rlRestoreView;

        public View rlUpgradeView;

        public View rlVersionView;

        public View weatherView;

        public View photoView;

        public View notificationView;

        public View searchPageView;

        public View featuresView;

        /**
         * Lookups run in a fixed order. findRequiredView and findRequiredViewAsType throw when a
         * view is absent from source, and the typed form also throws when the view has the wrong
         * type. If the hierarchy lacks any one of these IDs, the bind fails partway and leaves the
         * fields assigned before it set.
         */
        public ViewBindings(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string is used only to build the error message when the view is
            // missing.
            view = finder.findRequiredView(source, R.id.ivLeft, "field \'ivLeft\' and method \'onClick\'");
            // The returned value is discarded; the call only confirms the view can be cast, and
            // the explicit cast on the next line does the assignment.
            finder.castView(view, R.id.ivLeft, "field \'ivLeft\'");
            target.ivLeft = (ImageView) view;
            ivLeftView = view;
            // Each clickable view gets its own listener instance, built with this binding and the
            // fragment.
            view.setOnClickListener(new LeftClickListener3(this, target));
            target.tvLeft = finder.findRequiredViewAsType(source, R.id.tvLeft, "field \'tvLeft\'", TextView.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
            // From here on the IDs are numeric literals rather than R constants, and each must
            // exist in the hierarchy passed in as source.
            target.ivRigh = finder.findRequiredViewAsType(source, 2131230889, "field \'ivRigh\'", ImageView.class);
            target.tvRight = finder.findRequiredViewAsType(source, 2131231173, "field \'tvRight\'", TextView.class);
            view = finder.findRequiredView(source, 2131231018, "field \'rlUserinfo\' and method \'onClick\'");
            finder.castView(view, 2131231018, "field \'rlUserinfo\'");
            target.rlUserinfo = (RelativeLayout) view;
            rlUserinfoView = view;
            view.setOnClickListener(new UserInfoClickListener(this, target));
            view = finder.findRequiredView(source, 2131230990, "field \'rlAlarm\' and method \'onClick\'");
            finder.castView(view, 2131230990, "field \'rlAlarm\'");
            target.rlAlarm = (RelativeLayout) view;
            rlAlarmView = view;
            view.setOnClickListener(new AlarmClickListener(this, target));
            view = finder.findRequiredView(source, 2131231011, "field \'rlSearch\' and method \'onClick\'");
            finder.castView(view, 2131231011, "field \'rlSearch\'");
            target.rlSearch = (RelativeLayout) view;
            rlSearchView = view;
            view.setOnClickListener(new SearchClickListener(this, target));
            // Fields bound without a listener, such as rl_background, are not tracked by
            // ViewBindings, so unbind only nulls them on the fragment.
            target.rl_background = finder.findRequiredViewAsType(source, 2131230992, "field \'rl_background\'", RelativeLayout.class);
            view = finder.findRequiredView(source, 2131231014, "field \'rl_3rdParty\' and method \'onClick\'");
            finder.castView(view, 2131231014, "field \'rl_3rdParty\'");
            target.rl_3rdParty = (RelativeLayout) view;
            rl3rdPartyView = view;
            view.setOnClickListener(new ThirdPartyClickListener(this, target));
            view = finder.findRequiredView(source, 2131231010, "field \'rl_restore\' and method \'onClick\'");
            finder.castView(view, 2131231010, "field \'rl_restore\'");
            target.rl_restore = (RelativeLayout) view;
            rlRestoreView = view;
            view.setOnClickListener(new RestoreClickListener(this, target));
            target.tvVersion = finder.findRequiredViewAsType(source, 2131231188, "field \'tvVersion\'", TextView.class);
            view = finder.findRequiredView(source, 2131231017, "field \'rlUpgrade\' and method \'onClick\'");
            finder.castView(view, 2131231017, "field \'rlUpgrade\'");
            target.rlUpgrade = (RelativeLayout) view;
            rlUpgradeView = view;
            view.setOnClickListener(new UpgradeClickListener(this, target));
            target.tvUpgradeState = finder.findRequiredViewAsType(source, 2131231165, "field \'tvUpgradeState\'", TextView.class);
            view = finder.findRequiredView(source, 2131231019, "field \'rl_version\' and method \'onClick\'");
            finder.castView(view, 2131231019, "field \'rl_version\'");
            target.rl_version = (RelativeLayout) view;
            rlVersionView = view;
            view.setOnClickListener(new VersionClickListener(this, target));
            // These five views are click-only: no fragment field receives them, and their
            // description names only the method.
            view = finder.findRequiredView(source, 2131231020, "method \'onClick\'");
            weatherView = view;
            view.setOnClickListener(new WeatherClickListener(this, target));
            view = finder.findRequiredView(source, 2131231007, "method \'onClick\'");
            photoView = view;
            view.setOnClickListener(new PhotoClickListener(this, target));
            view = finder.findRequiredView(source, 2131231006, "method \'onClick\'");
            notificationView = view;
            view.setOnClickListener(new NotificationClickListener(this, target));
            view = finder.findRequiredView(source, 2131231004, "method \'onClick\'");
            searchPageView = view;
            view.setOnClickListener(new SearchPageClickListener(this, target));
            view = finder.findRequiredView(source, 2131230996, "method \'onClick\'");
            featuresView = view;
            view.setOnClickListener(new FeaturesClickListener(this, target));
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind on the same binding, because target is null once the
            // first unbind has finished.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The fragment's fields are cleared first so it no longer holds these views. Listener
            // removal follows and uses this binding's own references, which are still set at this
            // point.
            target.ivLeft = null;
            target.tvLeft = null;
            target.tvTitle = null;
            target.ivRigh = null;
            target.tvRight = null;
            target.rlUserinfo = null;
            target.rlAlarm = null;
            target.rlSearch = null;
            target.rl_background = null;
            target.rl_3rdParty = null;
            target.rl_restore = null;
            target.tvVersion = null;
            target.rlUpgrade = null;
            target.tvUpgradeState = null;
            target.rl_version = null;


            // Each listener is removed before its reference is dropped, since nulling the field
            // alone would leave the listener attached to the view.
            ivLeftView.setOnClickListener(null);
            ivLeftView = null;
            rlUserinfoView.setOnClickListener(null);
            rlUserinfoView = null;
            rlAlarmView.setOnClickListener(null);
            rlAlarmView = null;
            rlSearchView.setOnClickListener(null);
            rlSearchView = null;
            rl3rdPartyView.setOnClickListener(null);
            rl3rdPartyView = null;
            rlRestoreView.setOnClickListener(null);
            rlRestoreView = null;
            rlUpgradeView.setOnClickListener(null);
            rlUpgradeView = null;
            rlVersionView.setOnClickListener(null);
            rlVersionView = null;
            weatherView.setOnClickListener(null);
            weatherView = null;
            photoView.setOnClickListener(null);
            photoView = null;
            notificationView.setOnClickListener(null);
            notificationView = null;
            searchPageView.setOnClickListener(null);
            searchPageView = null;
            featuresView.setOnClickListener(null);
            featuresView = null;
            // Nulling target last arms the guard above for any later call.
            this.target = null;
        }
    }
}
