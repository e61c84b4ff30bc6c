package app.common.core.fragment;

import android.widget.CompoundButton;

import com.quadeTec.SensFit.fragment.FeaturesFragment;

/**
 * The lift-to-view switch: the fragment saves the setting and tells the band.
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
