package app.touchface.listener;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.sport.touchface.TouchFaceFragment;

/**
 * OK of the sensitivity dialog: saves the picked level (0 low, 1 medium, 2 high), sends it to the
 * band and shows it on the page.
 */
public final class SensitivityConfirmListener implements View.OnClickListener {

    public final TouchFaceFragment fragment;
    public final NumberPicker picker;
    public final String[] items;
    public final AlertDialog dialog;

    public SensitivityConfirmListener(TouchFaceFragment fragment, NumberPicker picker, String[] items, AlertDialog dialog) {
        this.fragment = fragment;
        this.picker = picker;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The picker value itself is stored as the level, so the picker must run from 0 to 2 in
        // the order low, medium, high.
        int sensitivity = picker.getValue();
        UserData.saveSetting("detection_sensitivity", sensitivity);
        // The intent carries no value, so the setting has to be saved first for the receiver to
        // read it.
        fragment.getContext().sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SET_SENSITIVITY"));
        fragment.showSensity(sensitivity);
        // Dismissed last, after the page shows the new level.
        dialog.dismiss();
    }
}
