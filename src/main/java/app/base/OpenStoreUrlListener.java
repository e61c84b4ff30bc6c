/*
 * Dialog button handler that opens the checker's store page with a VIEW intent, started from the
 * checker's context, whichever dialog or button triggered it.
 */
package app.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenStoreUrlListener implements DialogInterface.OnClickListener {
  public final AppVersionChecker checker;
  public OpenStoreUrlListener(AppVersionChecker checker) {
    this.checker = checker;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.checker.storeUrl));
    this.checker.context.startActivity(intent);
  }
}
