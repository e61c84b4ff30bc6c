/*
 * Saves the number picker's current value under the "sleep_goal" setting, then closes the
 * AlertDialog; the raw picker integer is stored with no range check here.
 */
package app.mine.listeners;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import com.quadeTec.SensFit.localdata.UserData;

public final class SleepGoalListener implements View.OnClickListener {
    public final NumberPicker picker;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        UserData.saveSetting("sleep_goal", picker.getValue());
        dialog.dismiss();
    }

    public SleepGoalListener(NumberPicker picker, AlertDialog dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }
}
