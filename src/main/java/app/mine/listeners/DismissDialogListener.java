package app.mine.listeners;

import android.view.View;

import com.quadeTec.SensFit.mine.ProfileActivity;
import d.a.a.g_2;

/**
 * Closes the given dialog on click; the activity argument is ignored.
 */
public class DismissDialogListener implements View.OnClickListener {
    public final g_2 dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissDialogListener(ProfileActivity activity, g_2 dialog) {
        this.dialog = dialog;
    }
}
