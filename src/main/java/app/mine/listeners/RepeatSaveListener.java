/*
 * Saves the days ticked in the custom repeat dialog. It closes the dialog, joins the ticked
 * indices with semicolons into the alarm's repeat string and refreshes the label.
 */
package app.mine.listeners;

import android.view.View;

import com.quadeTec.SensFit.mine.AddAlarmActivity;
import com.quadeTec.SensFit.mine.CustomRepeat;

import androidx.appcompat.app.AlertDialog;

public final class RepeatSaveListener implements View.OnClickListener {
    public final AddAlarmActivity activity;
    public final AlertDialog dialog;
    public final CustomRepeat repeatView;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        boolean[] check = repeatView.getCheck();
        String str = "";
        for(int i = 0; i < check.length; ++i) {
            if (check[i]) {
                str = str + i + ";";
            }
        }

        // Example: Sunday and Wednesday ticked build "0;3;", which is cut to "0;3". Nothing ticked
        // gives "".
        String repeatTime = str.isEmpty() ? "" : str.substring(0, str.length() - 1);
        activity.currentAlarm.setRepeat_time(repeatTime);
        activity.tvRepeat.setText(activity.getRepeatText());
    }


    public RepeatSaveListener(AddAlarmActivity activity, AlertDialog dialog, CustomRepeat repeatView) {
        this.activity = activity;
        this.dialog = dialog;
        this.repeatView = repeatView;
    }
}
