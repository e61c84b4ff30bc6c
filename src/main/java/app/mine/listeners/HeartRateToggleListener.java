/*
 * Confirms the continuous heart-rate dialog in MineFragment. It closes the dialog, stores the
 * switch state as 1 or 0 in UserData, broadcasts ACTION_SET_HR_PARAM with the enabled flag and a
 * contius_minute extra of 1, and then rebuilds the menu.
 */
package app.mine.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AlertDialog;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.MineFragment;

public final class HeartRateToggleListener implements View.OnClickListener {
    public final MineFragment fragment;
    public final AlertDialog dialog;
    public final SwitchCompat switchView;

    public HeartRateToggleListener(MineFragment fragment, AlertDialog dialog, SwitchCompat switchView) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.switchView = switchView;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        UserData.setContinusEnable(switchView.isChecked() ? 1 : 0);
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HR_PARAM");
        intent.putExtra("continus_enalbe", switchView.isChecked());
        intent.putExtra("contius_minute", 1);
        fragment.getContext().sendBroadcast(intent);
        // initItems runs after the save, so the heart row re-reads getContinusEnable and picks the
        // enabled or plain icon.
        fragment.adapter.initItems();
    }
}
