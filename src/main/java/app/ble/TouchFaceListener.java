package app.ble;

/**
 * Told when the band reports a touch of the face or its detection sensitivity.
 */
public interface TouchFaceListener {
    /**
     * Gets the sensitivity already saved in the user settings.
     */
    void showSensity(int sensitivity);

    /**
     * Called after a touch row is saved, so the reload includes it.
     */
    void loadTodayData();
}
