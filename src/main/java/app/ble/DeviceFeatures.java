package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.quadeTec.SensFit.localdata.UserData;

/**
 * What the connected band can do, read from the feature bits of its firmware info (CC02) and from
 * its services. The flags are kept in the settings, so the screens know them while the band is
 * away.
 */
public class DeviceFeatures {
    // cleared on every connection change
    public static boolean ready;

    public static void setFlag(String key, boolean value) {
        UserData.saveSetting(key, value);
    }

    public static boolean getFlag(String key) {
        // A key that was never saved reads as false, so an unknown band has no features. The cast
        // needs the key to have been saved as a boolean.
        return (boolean) UserData.getPreference(key, false);
    }

    // bit (0 = lowest) of byte byteIndex of the value
    public static boolean readCharacteristicBit(BluetoothGattCharacteristic characteristic, int byteIndex, int bit) {
        byte[] value = characteristic.getValue();
        // A missing or too short value reads as an unset bit instead of throwing.
        if (value == null || value.length <= byteIndex) {
            return false;
        }
        // Example: value[1] = 0x24 (0010 0100) gives true for bit 2 and false for bit 3. For bits
        // 0 to 7 the sign extension of a negative byte does not matter.
        return ((value[byteIndex] >> bit) & 0x01) == 1;
    }

    public static boolean hasMusic() {
        return getFlag("has_music");
    }

    public static boolean hasProtocolV3() {
        return getFlag("has_protocol_v3");
    }

    public static boolean hasHumanBattery() {
        return getFlag("has_human_battery");
    }

    public static boolean hasContinuous() {
        return getFlag("has_continuous");
    }

    public static boolean hasScreen() {
        return getFlag("has_screen");
    }

    public static boolean hasCalendar() {
        return getFlag("has_calendar");
    }

    public static boolean hasFaceDetection() {
        return getFlag("has_face_detection");
    }

    // heart rate and blood pressure history in the F4 05..07 sync
    public static boolean hasHrBpSync() {
        return getFlag("has_heartrate") || getFlag("has_bloodpressure");
    }

    // alarms carry a name (F1 20 packets)
    public static boolean hasDefaultFlag() {
        return getFlag("has_alarm_name");
    }

    public static boolean hasPassword() {
        return getFlag("has_pwd");
    }

    // five alarms instead of three
    public static boolean supportsExtendedAlarms() {
        return getFlag("has_aboce_8307");
    }
}
