package app.device.ble.suota;

/**
 * A downloaded SUOTA firmware image.
 */
public class SuotaBinData {
    public byte[] bytes;

    public SuotaBinData(byte[] bytes) {
        // Holds the array as given, so the caller's later changes show here too.
        this.bytes = bytes;
    }
}
