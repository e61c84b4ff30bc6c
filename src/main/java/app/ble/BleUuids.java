package app.ble;

import java.util.UUID;

/**
 * UUIDs of the band's GATT services, characteristics and the notification descriptor.
 */
public final class BleUuids {
    // main service: firmware info (CC02), battery (CC03), realtime (CC04), sync (CC05), commands (CC06)
    public static final UUID UUID_CC00 = UUID.fromString("0000cc00-0000-1000-8000-00805f9b34fb");
    /**
     * Each value is a 16-bit id set into the Bluetooth base UUID, so lookups have to use the full
     * 128-bit form.
     */
    public static final UUID UUID_CC02 = UUID.fromString("0000cc02-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CC03 = UUID.fromString("0000cc03-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CC04 = UUID.fromString("0000cc04-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CC05 = UUID.fromString("0000cc05-0000-1000-8000-00805f9b34fb");
    /**
     * Every command task in app.ble writes to this characteristic.
     */
    public static final UUID UUID_CC06 = UUID.fromString("0000cc06-0000-1000-8000-00805f9b34fb");
    // audio service: commands (AF01) and data (AF02)
    public static final UUID UUID_AF00 = UUID.fromString("0000af00-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_AF01 = UUID.fromString("0000af01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_AF02 = UUID.fromString("0000af02-0000-1000-8000-00805f9b34fb");
    // image and MXD firmware service: data (FD01) and commands (FD02)
    public static final UUID UUID_FD00 = UUID.fromString("0000fd00-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FD01 = UUID.fromString("0000fd01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FD02 = UUID.fromString("0000fd02-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF00 = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    // WeChat WeRun service
    public static final UUID UUID_FEE7 = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    // Ali firmware service and its write characteristic
    public static final UUID UUID_0102_1912 = UUID.fromString("00001912-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_0102_2B12 = UUID.fromString("00002b12-0000-1000-8000-00805f9b34fb");
    // client characteristic configuration descriptor
    public static final UUID UUID_2902 = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
