/*
 * Binds the views of the sport screen's layout into the public fields of a SportFragment and
 * attaches click listeners to three of them, then reverses all of that on unbind. The bind method
 * does no lookups itself; it builds a SportFragmentUnbinder, whose constructor resolves every view
 * against the given source through the Finder. The unbinder keeps the target and the three
 * clickable views, because unbind must later null the fields and detach those listeners. A second
 * unbind call throws.
 */
package com.quadeTec.SensFit.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.quadeTec.SensFit.R;

import app.core.base.fragment.FrameClickListener;
import app.core.base.fragment.MotionClickListener;
import app.core.base.fragment.SyncClickListener;

public class SportFragment$$ViewBinder<T extends SportFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Views are looked up as soon as bind runs, so the target's layout must already be
        // inflated. The returned Unbinder is the only handle that can later release the bindings.
        return new SportFragmentUnbinder<>(target, finder, source);
    }

    public static class SportFragmentUnbinder<T extends SportFragment>
            implements Unbinder {
        /**
         * Holds the fragment whose fields were filled. unbind sets it to null, and that null is
         * how a repeated unbind is detected.
         */
        public T target;

        /**
         * These three views are kept because each carries a listener that unbind must clear; the
         * other bound views need no such cleanup.
         */
        public View syncView;
        public View frameView;
        public View motionView;

        public SportFragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup fails with an error naming the given description if the id is
            // missing or the view is not of the requested class. The whole layout must therefore
            // contain every id listed here.
            target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
                    TextView.class);
            // Clickable views are found as plain Views first and kept in the unbinder, then cast
            // for the typed fragment field. The listener receives both this unbinder and the
            // target.
            syncView = finder.findRequiredView(source, R.id.iv_sync, "field 'ivSync' and method 'onClick'");
            target.ivSync = finder.castView(syncView, R.id.iv_sync, "field 'ivSync'");
            syncView.setOnClickListener(new SyncClickListener(this, target));

            target.tvSportLevel = finder.findRequiredViewAsType(source, R.id.tv_sport_level, "field 'tvSportLevel'",
                    TextView.class);
            target.ivLocation = finder.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'",
                    ImageView.class);
            target.tvWeekDistance = finder.findRequiredViewAsType(source, R.id.tv_week_distance, "field 'tvWeekDistance'",
                    TextView.class);
            target.ivStep = finder.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'",
                    ImageView.class);
            target.tvWeekSteps = finder.findRequiredViewAsType(source, R.id.tv_week_steps, "field 'tvWeekSteps'",
                    TextView.class);
            target.ivKm = finder.findRequiredViewAsType(source, R.id.iv_km, "field 'ivKm'",
                    ImageView.class);
            target.tvDistance = finder.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'",
                    TextView.class);
            target.tvDiatance = finder.findRequiredViewAsType(source, R.id.tv_diatance, "field 'tvDiatance'",
                    TextView.class);
            target.ivEnergy = finder.findRequiredViewAsType(source, R.id.iv_energy, "field 'ivEnergy'",
                    ImageView.class);
            target.tvCalorie = finder.findRequiredViewAsType(source, R.id.tv_calorie, "field 'tvCalorie'",
                    TextView.class);
            target.tvEnergyDes = finder.findRequiredViewAsType(source, R.id.tv_energy_des, "field 'tvEnergyDes'",
                    TextView.class);
            target.ivLevel = finder.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'",
                    ImageView.class);
            target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'",
                    TextView.class);
            target.tvLevelDes = finder.findRequiredViewAsType(source, R.id.tv_level_des, "field 'tvLevelDes'",
                    TextView.class);
            target.ivBottomFlag = finder.findRequiredViewAsType(source, R.id.iv_bottom_flag, "field 'ivBottomFlag'",
                    ImageView.class);
            target.tvBottomDes = finder.findRequiredViewAsType(source, R.id.tv_bottom_des, "field 'tvBottomDes'",
                    TextView.class);
            target.tvSteps = finder.findRequiredViewAsType(source, R.id.tv_steps, "field 'tvSteps'",
                    TextView.class);
            target.tvCountDes = finder.findRequiredViewAsType(source, R.id.tv_count_des, "field 'tvCountDes'",
                    TextView.class);
            target.ivCount = finder.findRequiredViewAsType(source, R.id.iv_count, "field 'ivCount'",
                    ImageView.class);
            target.progressBarSmall = finder.findRequiredViewAsType(source, R.id.progress_bar_small, "field 'progressBarSmall'",
                    CircleProgressBar.class);
            target.progressBarLarge = finder
                    .findRequiredViewAsType(source, R.id.progress_bar_large, "field 'progressBarLarge'", CircleProgressBar.class);
            target.llBottom = finder.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'",
                    LinearLayout.class);
            // The llWanring field is filled from the ll_del id, not from an id matching its name,
            // so a layout edit must keep ll_del.
            target.llWanring = finder.findRequiredViewAsType(source, R.id.ll_del, "field 'llWanring'",
                    LinearLayout.class);
            // The frame view is handled the same way as the sync view: it is found, kept for
            // unbind, cast into target.frame and given a listener.
            frameView = finder.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
            target.frame = finder.castView(frameView, R.id.frame, "field 'frame'");
            frameView.setOnClickListener(new FrameClickListener(this, target));
            target.tvUnit = finder.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'",
                    TextView.class);
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                    RecyclerView.class);
            // The motion button follows the same pattern. The fragment's initView hides it, so the
            // listener only fires once the fragment makes it visible again.
            motionView = finder.findRequiredView(source, R.id.btn_motion, "field 'btnMotion' and method 'onClick'");
            target.btnMotion = finder.castView(motionView, R.id.btn_motion, "field 'btnMotion'");
            motionView.setOnClickListener(new MotionClickListener(this, target));

        }

        @Override
        public void unbind() {
            // Copies the field to a local so the null check and the clearing below work on one
            // reference.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Nulls every bound field so the fragment holds no views after its view hierarchy is
            // gone; fields assigned in the constructor and not cleared here would keep those views
            // reachable.
            target.tvTime = null;
            target.ivSync = null;
            target.tvSportLevel = null;
            target.ivLocation = null;
            target.tvWeekDistance = null;
            target.ivStep = null;
            target.tvWeekSteps = null;
            target.ivKm = null;
            target.tvDistance = null;
            target.tvDiatance = null;
            target.ivEnergy = null;
            target.tvCalorie = null;
            target.tvEnergyDes = null;
            target.ivLevel = null;
            target.tvLevel = null;
            target.tvLevelDes = null;
            target.ivBottomFlag = null;
            target.tvBottomDes = null;
            target.tvSteps = null;
            target.tvCountDes = null;
            target.ivCount = null;
            target.progressBarSmall = null;
            target.progressBarLarge = null;
            target.llBottom = null;
            target.llWanring = null;
            target.frame = null;
            target.tvUnit = null;
            target.recyclerView = null;
            target.btnMotion = null;

            // Listeners are detached before the stored views are dropped, so that none of the
            // three views can still call back into a listener holding this unbinder and the
            // fragment.
            syncView.setOnClickListener(null);
            syncView = null;
            frameView.setOnClickListener(null);
            frameView = null;
            motionView.setOnClickListener(null);
            motionView = null;

            // Clearing target last marks the bindings as released; any later unbind call hits the
            // IllegalStateException above.
            this.target = null;
        }
    }
}
