package app.mine.listeners;

import android.view.View;
import android.widget.NumberPicker;

import b.b.c.g_2;
import b.b.c.r;
import com.quadeTec.SensFit.localdata.UserData;

/**
 * Saves the picked sleep goal, then closes the dialog.
 */
public final class SleepGoalListener implements View.OnClickListener {
    public final NumberPicker picker;
    public final g_2 dialog;

    @Override
    public final void onClick(View view) {
        NumberPicker picker = this.picker;
        r dialog = this.dialog;
        // Saved as a raw picker value, with no range check here.
        UserData.saveSetting("sleep_goal", picker.getValue());
        dialog.dismiss();
    }

    public SleepGoalListener(NumberPicker picker, g_2 dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }
}
