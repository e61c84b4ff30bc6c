package app.mine.listeners;

import android.view.View;

import com.quadeTec.SensFit.mine.ProfileActivity;
import d.a.a.g_2;

/**
 * Closes the given dialog on click; the activity argument is not kept.
 */
public class ProfileDismissListener implements View.OnClickListener {
    public final g_2 dialog;

    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public ProfileDismissListener(ProfileActivity activity, g_2 dialog) {
        this.dialog = dialog;
    }
}
