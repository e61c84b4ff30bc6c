/*
 * Forwards each click that gets through DebouncedClickListener's debounce to
 * FeaturesFragment.onClick with the clicked View, so one listener can serve several rows.
 */
package app.common.core.fragment;

import android.view.View;

import com.quadeTec.SensFit.fragment.FeaturesFragment;
import com.quadeTec.SensFit.fragment.FeaturesFragment$$ViewBinder;

import ui.debounce.DebouncedClickListener;

/**
 * Click on rl_timeFormat, rl_longsit or back, as bound by FeaturesFragment's binder: goes to FeaturesFragment.onClick.
 */
public class BackClickListener extends DebouncedClickListener {
    public FeaturesFragment$$ViewBinder.Binding binding;
    public FeaturesFragment target;

    public BackClickListener(FeaturesFragment$$ViewBinder.Binding binding, FeaturesFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The fragment receives the View itself and must tell from it which row was clicked.
        target.onClick(v);
    }
}
