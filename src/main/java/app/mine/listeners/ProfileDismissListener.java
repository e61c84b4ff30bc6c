/*
 * Click handler that closes the MaterialDialog given at construction; whichever view is clicked,
 * the only effect is dismissing that one dialog.
 */
package app.mine.listeners;

import android.view.View;

import com.quadeTec.SensFit.mine.ProfileActivity;
import com.afollestad.materialdialogs.MaterialDialog;

public class ProfileDismissListener implements View.OnClickListener {
    public final MaterialDialog dialog;

    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public ProfileDismissListener(ProfileActivity activity, MaterialDialog dialog) {
        this.dialog = dialog;
    }
}
