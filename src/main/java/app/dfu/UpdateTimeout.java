/*
 * Posted by startUpdate to run after 20 s. If the header was never accepted and a listener
 * remains, it ends the update as failed and drops the listener.
 */
package app.dfu;

import com.quadeTec.SensFit.localdata.UserData;

public final class UpdateTimeout implements Runnable {
    public final ImageUpdater owner;

    public UpdateTimeout(ImageUpdater owner) {
        this.owner = owner;
    }

    public final void run() {
        if (owner.awaitingAck && owner.listener != null) {
            UserData.setIsOtaing(false);
            owner.writing = false;
            owner.listener.reportFinish(false);
            owner.listener = null;
        }
    }
}
