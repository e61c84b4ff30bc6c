/*
 * Binds a HeartRateFragment to its layout. HeartRateFragmentViewBinding's constructor looks up the
 * wave, reading text, progress bar and graduation views into the fragment's fields. It also routes
 * clicks on the start button and on the history view through a debounced listener to the
 * fragment's OnClick.
 */
package com.quadeTec.SensFit.health;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import ui.debounce.DebouncedClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.sport.WaveView;

public class HeartRateFragment$$ViewBinder<T extends HeartRateFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new HeartRateFragmentViewBinding<>(target, finder, source);
    }

    public static class HeartRateFragmentViewBinding<T extends HeartRateFragment> implements Unbinder {

        public HeartRateFragmentViewBinding(final T target, Finder finder, Object source) {
            View view;
            // findRequiredViewAsType checks the view's class as well as its presence, so a layout
            // holding a different view type under this id fails here.
            target.waveView = finder.findRequiredViewAsType(source, R.id.wv_hr_wave, "field 'waveView'", WaveView.class);

            view = finder.findRequiredView(source, R.id.tv_start_hr, "field 'tvStart' and method 'OnClick'");
            target.tvStart = (TextView) view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override public void onDebouncedClick(View p0) {
                    target.OnClick(p0);
                }
            });

            target.tvHR = finder.findRequiredViewAsType(source, R.id.tv_hr, "field 'tvHR'", TextView.class);
            target.bar = finder.findRequiredViewAsType(source, R.id.pb_bar, "field 'bar'", ProgressBar.class);
            target.graduationView = finder.findRequiredViewAsType(source, R.id.v_hr_graduation, "field 'graduationView'", HRGraduationView.class);
            // This view has no field. It is looked up only to attach the listener, and OnClick
            // maps clicks on it to opening the history screen.
            view = finder.findRequiredView(source, R.id.v_hr_date, "method 'OnClick'");
            view.setOnClickListener(new DebouncedClickListener() {
                @Override public void onDebouncedClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
    }
}
