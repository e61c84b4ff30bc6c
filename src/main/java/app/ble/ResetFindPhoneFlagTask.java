package app.ble;

/**
 * Ends a find-phone ring, so the next request from the band rings again.
 */
public final class ResetFindPhoneFlagTask implements Runnable {
    public final FindPhoneNotifier notifier;

    public ResetFindPhoneFlagTask(FindPhoneNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        // Until this runs, repeated requests from the band do not ring again.
        notifier.findPhoneShown = false;
    }
}
