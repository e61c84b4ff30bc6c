package app.ble;

/**
 * Gets the heart rate the band measures live.
 */
public interface HeartRateListener {
    /**
     * Called once for each live reading the band reports.
     */
    void onHeartRateChanged(int heartRate);
}
