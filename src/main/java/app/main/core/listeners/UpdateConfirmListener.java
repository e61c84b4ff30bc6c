/*
 * Opens the app's store page when the dialog's positive button is pressed, by starting a VIEW
 * intent on the store URL that AppVersionChecker gives for the GOOGLE platform.
 */
package app.main.core.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.base.AppVersionChecker;

import com.quadeTec.SensFit.mine.AboutActivity;

/**
 * Positive button of the about screen's new-version dialog: opens the store page.
 */
public final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    public final AboutActivity activity;

    public UpdateConfirmListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The system chooses the app that opens the link.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(AppVersionChecker.storeUrl(AppVersionChecker.Platform.GOOGLE)));
        // The intent is started from the activity held at construction; the dialog and the button
        // index are ignored.
        this.activity.startActivity(intent);
    }
}
