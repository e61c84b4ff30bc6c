/*
 * Passes each click that the DebouncedClickListener base hands to onDebouncedClick on to the
 * target fragment. The clicked view is not passed along, because the fragment's onClick takes no
 * argument.
 */
package app.lib.common.fragment;

import android.view.View;

import com.quadeTec.SensFit.fragment.SportDetail2Fragment;
import com.quadeTec.SensFit.fragment.SportDetail2Fragment$$ViewBinder;

import ui.debounce.DebouncedClickListener;

/**
 * Click on ivLeft, as bound by SportDetail2Fragment's binder: goes to SportDetail2Fragment.onClick.
 */
public class LeftIconClickListener extends DebouncedClickListener {
    public SportDetail2Fragment$$ViewBinder.ViewBinderHolder binding;
    public SportDetail2Fragment target;

    public LeftIconClickListener(SportDetail2Fragment$$ViewBinder.ViewBinderHolder binding, SportDetail2Fragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onDebouncedClick(View v) {
        // Any view this listener is attached to ends up in the same handler, since the view is
        // dropped here.
        target.onClick();
    }
}
