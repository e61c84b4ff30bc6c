/*
 * When the hand-washing switch flips, its state is saved and the band is told to update. The
 * broadcast carries only its action, so the saved setting must come first.
 */
package app.touchface.listener;

import android.content.Intent;
import android.widget.CompoundButton;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.sport.touchface.TouchFaceFragment;

/**
 * Saves the hand-washing switch and tells the band.
 */
public final class HandWashCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final TouchFaceFragment fragment;

    public HandWashCheckListener(TouchFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Written before the broadcast, since the intent holds no value of its own.
        UserData.saveSetting("detection_hand_washing", checked);
        fragment.getContext().sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SET_HAND_WASH"));
    }
}
