/*
 * Starts the effect flash through the owner's parent when tapped. If flashEffect returns false,
 * the dialog becomes cancelable again; on true, the tap listener is removed so the flash cannot
 * start twice, the label shows the syncing text and the dialog cannot be cancelled.
 */
package app.dial.custom;

import android.view.View;
import android.widget.TextView;

import com.quadeTec.SensFit.R;

public final class SyncStartClickListener implements View.OnClickListener {
    public final SyncStartOwner owner;
    public final View view;
    public final TextView textView;
    @Override
    public final void onClick(View v) {
        if (!owner.parent.flashEffect()) {
            owner.parent.dialog.setCancelable(true);
        } else {
            owner.parent.percentText.setText("");
            view.setOnClickListener(null);
            textView.setText(R.string.syning);
            owner.parent.dialog.setCancelable(false);
        }
    }

    public SyncStartClickListener(SyncStartOwner owner, View view, TextView textView) {
        this.owner = owner;
        this.view = view;
        this.textView = textView;
    }
}
