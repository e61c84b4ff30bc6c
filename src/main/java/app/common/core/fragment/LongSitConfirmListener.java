/*
 * Handles OK of the long-sit dialog: it reads the picked interval, saves it with the reminder
 * turned on, shows it under the switch, broadcasts the change and then closes the dialog.
 */
package app.common.core.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.fragment.FeaturesFragment;
import com.quadeTec.SensFit.localdata.UserData;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * OK of the long-sit dialog: the picked interval (60, 90 or 120 minutes) is saved with the
 * reminder on, shown under the switch and sent to the band.
 */
public class LongSitConfirmListener implements View.OnClickListener {
    public FeaturesFragment fragment;
    public MaterialDialog dialog;
    public String[] times;
    public NumberPicker picker;

    public LongSitConfirmListener(FeaturesFragment fragment, MaterialDialog dialog, String[] times, NumberPicker picker) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.times = times;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // The picker's value is an index into times, so times needs an entry for every picker
        // value and each entry must parse as an int, or this throws.
        int minutes = Integer.parseInt(times[picker.getValue()]);
        UserData.put(fragment.getContext(), "long_sit_time", minutes);
        // Saved before the dialog is dismissed, so LongSitDismissListener reads long_sit as true
        // and leaves the switch on.
        UserData.put(fragment.getContext(), "long_sit", true);
        fragment.tv_longsit_time.setText(minutes + fragment.getString(R.string.minutes));
        fragment.tv_longsit_time.setVisibility(View.VISIBLE);
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_LONGSIT");
        intent.putExtra("long_sit", true);
        fragment.getContext().sendBroadcast(intent);
        dialog.dismiss();
    }
}
