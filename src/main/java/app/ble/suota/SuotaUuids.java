/*
 * Fixed UUIDs of the SUOTA service (d000) and its fifteen characteristics (d001 to d00f). Each is
 * a 16-bit short value placed in the Bluetooth base UUID 0000xxxx-0000-1000-8000-00805f9b34fb.
 */
package app.ble.suota;

import java.util.UUID;

/**
 * UUIDs of the SUOTA firmware service and its characteristics.
 */
public final class SuotaUuids {
    /**
     * Lookups must match these values exactly. UUID.fromString parses each string once when the
     * class loads, and equals compares the 128-bit values, so hex case makes no difference.
     */
    public static final UUID serviceUuid = UUID.fromString("0000d000-0000-1000-8000-00805f9b34fb");
    /**
     * The characteristic values run on from the service value without a gap, d001 through d00f,
     * one per field.
     */
    public static final UUID memDevUuid = UUID.fromString("0000d001-0000-1000-8000-00805f9b34fb");
    public static final UUID gpioMapUuid = UUID.fromString("0000d002-0000-1000-8000-00805f9b34fb");
    public static final UUID patchLenUuid = UUID.fromString("0000d003-0000-1000-8000-00805f9b34fb");
    public static final UUID patchDataUuid = UUID.fromString("0000d004-0000-1000-8000-00805f9b34fb");
    public static final UUID statusUuid = UUID.fromString("0000d005-0000-1000-8000-00805f9b34fb");
    public static final UUID controlUuid = UUID.fromString("0000d006-0000-1000-8000-00805f9b34fb");
    public static final UUID versionUuid = UUID.fromString("0000d007-0000-1000-8000-00805f9b34fb");
    public static final UUID layoutUuid = UUID.fromString("0000d008-0000-1000-8000-00805f9b34fb");
    public static final UUID mtuUuid = UUID.fromString("0000d009-0000-1000-8000-00805f9b34fb");
    public static final UUID ext1Uuid = UUID.fromString("0000d00a-0000-1000-8000-00805f9b34fb");
    public static final UUID ext2Uuid = UUID.fromString("0000d00b-0000-1000-8000-00805f9b34fb");
    public static final UUID readStatusUuid = UUID.fromString("0000d00c-0000-1000-8000-00805f9b34fb");
    public static final UUID readAddrUuid = UUID.fromString("0000d00d-0000-1000-8000-00805f9b34fb");
    public static final UUID readDataUuid = UUID.fromString("0000d00e-0000-1000-8000-00805f9b34fb");
    public static final UUID readLenUuid = UUID.fromString("0000d00f-0000-1000-8000-00805f9b34fb");
}
