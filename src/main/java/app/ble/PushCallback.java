package app.ble;

/**
 * Marker interface with no methods.
 */
public interface PushCallback {
}
