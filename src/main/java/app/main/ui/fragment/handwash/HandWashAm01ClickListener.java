package app.main.ui.fragment.handwash;

import android.view.View;

import com.quadeTec.SensFit.fragment.handwash.HandWashFragment;
import com.quadeTec.SensFit.fragment.handwash.HandWashFragment$$ViewBinder;

import ui.debounce.DebouncedClickListener;

/**
 * Click on any cell, back or save, as bound by HandWashFragment's binder: goes to HandWashFragment.OnClick.
 */
public class HandWashAm01ClickListener extends DebouncedClickListener {
    public HandWashFragment$$ViewBinder.Binding binding;
    public HandWashFragment target;

    public HandWashAm01ClickListener(HandWashFragment$$ViewBinder.Binding binding, HandWashFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onDebouncedClick(View v) {
        // The clicked view is passed on, since one listener serves all the bound cells, back and
        // save.
        target.OnClick(v);
    }
}
