package app.ble;

/**
 * Runs when the step records are done: starts the sleep records of the first day (F9 01).
 */
public final class StepSyncRetryTask implements Runnable {
    public static final StepSyncRetryTask INSTANCE = new StepSyncRetryTask();

    @Override
    public final void run() {
        if (BleManager.currentRecord != null) {
            // Day index 0 is the first day of the sleep records.
            BleManager.currentRecord.syncTracker.startSync2(0);
        }
    }
}
