/*
 * Confirms the birthday date dialog in ProfileActivity. It copies the picked year, month and day
 * into a Calendar, saves its epoch millis as user_birthday, marks the profile as changed, closes
 * the dialog and shows the derived age with the localized years-old suffix.
 */
package app.mine.listeners;

import android.view.View;
import android.widget.DatePicker;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.mine.ProfileActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;

public final class BirthdayPickerListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final DatePicker picker;
    public final MaterialDialog dialog;

    public BirthdayPickerListener(ProfileActivity activity, DatePicker picker, MaterialDialog dialog) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The Calendar starts at the current moment and only the date fields are replaced, so the
        // stored millis carry the current time of day, not midnight.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, picker.getYear());
        instance.set(Calendar.MONTH, picker.getMonth());
        instance.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
        activity.profileChanged = true;
        UserData.saveSetting("user_birthday", instance.getTimeInMillis());
        dialog.dismiss();
        // getAge is called after the save, so the label reflects the birthday just stored.
        activity.tvBirthday.setText(UserData.getAge() + activity.getResources().getString(R.string.years_old));
    }
}
