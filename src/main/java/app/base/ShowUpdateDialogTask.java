/*
 * Builds and shows the new-version alert: OK opens the store page and Cancel only closes it.
 * VersionCheckCallback posts it to the main thread, where dialogs must be shown.
 */
package app.base;

import android.app.AlertDialog;

import com.quadeTec.SensFit.R;

public final class ShowUpdateDialogTask implements Runnable {
  public final AppVersionChecker checker;
  public ShowUpdateDialogTask(AppVersionChecker checker) {
    this.checker = checker;
  }
  @Override
  public final void run() {
    new AlertDialog.Builder(this.checker.context).setTitle(R.string.new_app_version)
        .setPositiveButton(R.string.ok, new OpenStoreUrlListener(this.checker))
        .setNegativeButton(R.string.cancel, null).create().show();
  }
}
