/*
 * When the near-face switch flips, its state is saved and the band is told to update. The
 * broadcast carries only its action, so the saved setting must come first.
 */
package app.touchface.listener;

import android.content.Intent;
import android.widget.CompoundButton;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.sport.touchface.TouchFaceFragment;

/**
 * Saves the near-face switch and tells the band.
 */
public final class NearFaceCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final TouchFaceFragment fragment;

    public NearFaceCheckListener(TouchFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Written before the broadcast, since the intent holds no value of its own.
        UserData.saveSetting("detection_near_face", checked);
        fragment.getContext().sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SET_NEAR_FACE"));
    }
}
