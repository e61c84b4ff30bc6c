/*
 * Finishes the band-password activity reached through its handler when the dialog button is
 * pressed; neither the dialog nor which button was pressed is consulted.
 */
package app.mine.listeners.password;

import android.content.DialogInterface;

import com.quadeTec.SensFit.mine.password.BandPasswordActivityHandler;

public final class BandPasswordExitListener implements DialogInterface.OnClickListener {
    public final BandPasswordActivityHandler host;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.host.activity.finish();
    }

    public BandPasswordExitListener(BandPasswordActivityHandler host) {
        this.host = host;
    }
}
