/*
 * Saves the sedentary-reminder dialog in MineFragment. The interval and enable flag go to
 * UserData, an ACTION_SET_LONGSIT broadcast carries the enable flag, the dialog closes, and the
 * menu is rebuilt so the sedentary icon follows getLongSitEnable.
 */
package app.mine.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AlertDialog;

import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.MineFragment;

public final class LongSitConfirmListener implements View.OnClickListener {
    public final MineFragment fragment;
    public final NumberPicker picker;
    public final SwitchCompat switchView;
    public final AlertDialog dialog;

    public LongSitConfirmListener(MineFragment fragment, NumberPicker picker, SwitchCompat switchView, AlertDialog dialog) {
        this.fragment = fragment;
        this.picker = picker;
        this.switchView = switchView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The picker value maps to 60 + 30 × value, so 0 gives 60, 1 gives 90 and 2 gives 120.
        UserData.saveSetting("long_sit_time", picker.getValue() * 30 + 60);
        UserData.saveSetting("long_sit_enable", switchView.isChecked());
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_LONGSIT");
        intent.putExtra("long_sit", switchView.isChecked());
        // The broadcast carries only the enable flag; the interval is passed only through the
        // saved long_sit_time setting.
        fragment.getActivity().sendBroadcast(intent);
        dialog.dismiss();
        fragment.adapter.initItems();
    }
}
