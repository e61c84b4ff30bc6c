package app.common.core.fragment;

import android.widget.CompoundButton;

import com.quadeTec.SensFit.fragment.FeaturesFragment;

/**
 * The long-sit switch: on opens the interval dialog, off clears the reminder (both in the
 * fragment).
 */
public class LongSitCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public FeaturesFragment fragment;

    public LongSitCheckedListener(FeaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.onCheckedChanged(buttonView, isChecked);
    }
}
