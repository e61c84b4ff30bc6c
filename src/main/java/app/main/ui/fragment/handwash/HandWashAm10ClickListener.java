package app.main.ui.fragment.handwash;

import android.view.View;

import com.quadeTec.SensFit.fragment.handwash.HandWashFragment;
import com.quadeTec.SensFit.fragment.handwash.HandWashFragment$$ViewBinder;

import ui.debounce.DebouncedClickListener;

/**
 * Click on tv_am_10, as bound by HandWashFragment's binder: goes to HandWashFragment.OnClick.
 */
public class HandWashAm10ClickListener extends DebouncedClickListener {
    public HandWashFragment$$ViewBinder.Binding binding;
    public HandWashFragment target;

    public HandWashAm10ClickListener(HandWashFragment$$ViewBinder.Binding binding, HandWashFragment target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void onDebouncedClick(View v) {
        target.OnClick(v);
    }
}
