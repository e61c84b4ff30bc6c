package app.mine.listeners;

import android.view.View;

import com.quadeTec.SensFit.mine.ProfileActivity;

import d.a.a.g_2;

/**
 * Closes the given dialog. The activity argument is accepted but not kept.
 */
public class ProfileDialogCloseListener implements View.OnClickListener {
    public final g_2 dialog;

    public ProfileDialogCloseListener(ProfileActivity activity, g_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
