/*
 * Passes every checked change, with the switch and its new state, straight to the fragment, so the
 * fragment's own onCheckedChanged decides what each switch does.
 */
package app.common.core.fragment;

import android.widget.CompoundButton;

import com.quadeTec.SensFit.fragment.FeaturesFragment;

/**
 * The long-sit and lift-to-view switches: the fragment handles both.
 */
public class LiftArmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public FeaturesFragment fragment;

    public LiftArmCheckedListener(FeaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.onCheckedChanged(buttonView, isChecked);
    }
}
