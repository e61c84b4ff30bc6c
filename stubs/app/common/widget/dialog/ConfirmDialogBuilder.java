// Stand-in for a small confirm-dialog library's ConfirmDialogBuilder.
package app.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a title, a message and a confirm and a cancel button; confirm calls the listener with
 * BUTTON_POSITIVE, both buttons close the dialog.
 */
public class ConfirmDialogBuilder {
    public Context context;
    public String titleText;
    public String message;
    public String confirmText;
    public String cancelText;
    public DialogInterface.OnClickListener listener;

    public ConfirmDialogBuilder(Context context) {
        this.context = context;
    }

    public ConfirmDialogBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public ConfirmDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialogBuilder setClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialogBuilder setOnConfirmListener(DialogInterface.OnClickListener listener) {
        return setClickListener(listener);
    }

    public AlertDialog show() {
        return new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setMessage(message)
                .setPositiveButton(confirmText != null ? confirmText : context.getText(android.R.string.ok), listener)
                .setNegativeButton(cancelText != null ? cancelText : context.getText(android.R.string.cancel), null)
                .show();
    }
}
