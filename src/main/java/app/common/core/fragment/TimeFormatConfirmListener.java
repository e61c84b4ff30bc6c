package app.common.core.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.fragment.FeaturesFragment;
import com.quadeTec.SensFit.localdata.UserData;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * OK of the time format dialog: index 0 is 12-hour, 1 is 24-hour. The choice is saved, shown in
 * the row and sent to the band with the other display settings.
 */
public class TimeFormatConfirmListener implements View.OnClickListener {
    public FeaturesFragment fragment;
    public NumberPicker picker;
    public MaterialDialog dialog;

    public TimeFormatConfirmListener(FeaturesFragment fragment, NumberPicker picker, MaterialDialog dialog) {
        this.fragment = fragment;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The picker index is saved as is. Any value other than 0 shows as 24-hour.
        int format = picker.getValue();
        UserData.put(fragment.getContext(), "display_time_format", format);
        fragment.tv_timeFormat.setText(fragment.getResources().getString(format == 0 ? R.string.hour_12 : R.string.hour_24));
        // Sent after the save; the intent itself carries no format.
        fragment.getContext().sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_SET_DISPLAY"));
        dialog.dismiss();
    }
}
