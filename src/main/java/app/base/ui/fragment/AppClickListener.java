/*
 * Forwards each debounced click on the views bound by the fragment's binder to the fragment's
 * onClick, which picks the action from the clicked view. The binding and the target are set once,
 * at construction.
 */
package app.base.ui.fragment;

import android.view.View;

import com.quadeTec.SensFit.fragment.RestoreFragment;
import com.quadeTec.SensFit.fragment.RestoreFragment$$ViewBinder;

import ui.debounce.DebouncedClickListener;

/**
 * Click on rl_clearApp, rl_clearWristband or ll_back, as bound by RestoreFragment's binder: goes to RestoreFragment.onClick.
 */
public class AppClickListener extends DebouncedClickListener {
    public RestoreFragment$$ViewBinder.RestoreBinder binding;
    public RestoreFragment target;

    public AppClickListener(RestoreFragment$$ViewBinder.RestoreBinder binding, RestoreFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onDebouncedClick(View v) {
        // Only the view is passed on, so the fragment must tell the clear-app, clear-wristband and
        // back views apart by the view itself.
        target.onClick(v);
    }
}
