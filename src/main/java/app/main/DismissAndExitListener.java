/*
 * Click handler that dismisses its dialog before finishing the activity, so the dialog is not left
 * attached to a closing window.
 */
package app.main;

import android.app.AlertDialog;
import android.view.View;

import com.quadeTec.SensFit.MainActivity;

public final class DismissAndExitListener implements View.OnClickListener {
  public final MainActivity activity;
  public final AlertDialog dialog;
  public DismissAndExitListener(MainActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  @Override
  public final void onClick(View view) {
    this.dialog.dismiss();
    this.activity.finish();
  }
}
