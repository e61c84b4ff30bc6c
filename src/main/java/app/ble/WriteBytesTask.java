package app.ble;

/**
 * Writes one more packet of a command to the band.
 */
public final class WriteBytesTask implements Runnable {
    public final byte[] packet;

    public WriteBytesTask(byte[] packet) {
        this.packet = packet;
    }

    @Override
    public final void run() {
        // Always goes to the command characteristic CC06, whatever the packet holds.
        BleManager.writeCharacteristic(BleUuids.UUID_CC06, packet);
    }
}
