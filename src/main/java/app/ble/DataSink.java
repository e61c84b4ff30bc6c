package app.ble;

/**
 * Gets the blood pressure the band measures live.
 */
public interface DataSink {
    /**
     * Called once with the pair from one live measurement.
     */
    void showResult(int systolic, int diastolic);
}
