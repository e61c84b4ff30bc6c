/*
 * Handles the alarm editor's repeat list. The first three choices write a fixed repeat string into
 * the current alarm, and any other choice opens a second dialog for ticking single weekdays.
 * Repeat strings are semicolon-separated day indices 0..6, and the label is refreshed from
 * getRepeatText after every choice.
 */
package app.mine.listeners;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.mine.AddAlarmActivity;
import com.quadeTec.SensFit.mine.CustomRepeat;

import androidx.appcompat.app.AlertDialog;
import butterknife.internal.Finder;

public final class RepeatDialogListener implements DialogInterface.OnClickListener {
    public final AddAlarmActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Choice 0 clears repeats, 1 selects all seven days, and 2 selects indices 1..5, Monday to
        // Friday.
        if (which == 0) {
            activity.currentAlarm.setRepeat_time("");
        } else if (which == 1) {
            activity.currentAlarm.setRepeat_time("0;1;2;3;4;5;6");
        } else if (which == 2) {
            activity.currentAlarm.setRepeat_time("1;2;3;4;5");
        } else {
            dialog.dismiss();
            boolean[] check = new boolean[7];
            // The current string becomes flags, so "1;3" ticks Monday and Wednesday. Each entry
            // must be an integer 0..6, or parsing or indexing throws. An empty string leaves every
            // day unticked.
            if (activity.currentAlarm.getRepeat_time().length() != 0) {
                String[] days = activity.currentAlarm.getRepeat_time().split(";");
                for (int i = 0; i < days.length; i++) {
                    int index = Integer.parseInt(days[i]);
                    check[index] = true;
                }
            }
            CustomRepeat repeatView = (CustomRepeat) LayoutInflater.from(activity).inflate(R.layout.custom_repeat, null);
            // The ButterKnife binding runs first, then the image fields are set by hand from the
            // layout ids.
            ButterKnife.findViewBinderForClass(repeatView.getClass()).bind(Finder.VIEW, repeatView, repeatView);
            repeatView.checkedDays = check;
            repeatView.monImage = repeatView.findViewById(R.id.iv_mon);
            repeatView.tueImage = repeatView.findViewById(R.id.iv_tue);
            repeatView.wedImage = repeatView.findViewById(R.id.iv_wed);
            repeatView.thuImage = repeatView.findViewById(R.id.iv_thu);
            repeatView.friImage = repeatView.findViewById(R.id.iv_fri);
            repeatView.satImage = repeatView.findViewById(R.id.iv_sta);
            ImageView ivSun = repeatView.sunImage = repeatView.findViewById(R.id.iv_sun);
            // index 0 is Sunday, 1..6 are Monday..Saturday
            if (check[0]) {
                ivSun.setImageResource(R.mipmap.selected_icon);
            }
            if (check[1]) {
                repeatView.monImage.setImageResource(R.mipmap.selected_icon);
            }
            if (check[2]) {
                repeatView.tueImage.setImageResource(R.mipmap.selected_icon);
            }
            if (check[3]) {
                repeatView.wedImage.setImageResource(R.mipmap.selected_icon);
            }
            if (check[4]) {
                repeatView.thuImage.setImageResource(R.mipmap.selected_icon);
            }
            if (check[5]) {
                repeatView.friImage.setImageResource(R.mipmap.selected_icon);
            }
            if (check[6]) {
                repeatView.satImage.setImageResource(R.mipmap.selected_icon);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Setting the builder's params view directly makes the custom layout the dialog's
            // content.
            builder.P.mView = repeatView;
            AlertDialog repeatDialog = builder.create();
            repeatDialog.show();

            // OK saves through RepeatSaveListener; Cancel only dismisses.
            View viewOk = repeatView.findViewById(R.id.tv_ok);
            View viewCancel = repeatView.findViewById(R.id.tv_cancel);
            viewOk.setOnClickListener(new RepeatSaveListener(activity, repeatDialog, repeatView));
            viewCancel.setOnClickListener(new DialogDismissListener(repeatDialog));
        }

        // For the custom choice this runs right after the second dialog opens, so the label keeps
        // the old value until OK is pressed.
        activity.tvRepeat.setText(activity.getRepeatText());
    }


    public RepeatDialogListener(AddAlarmActivity activity) {
        this.activity = activity;
    }
}
