package app.ble;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import com.quadeTec.SensFit.localdata.UserData;

import app.bluetooth.core.gatt.client.BleConnector;
import app.common.util.text.StringUtils;
import ota.OtaManager;
import app.sync.HrContinuousRecorder;
import app.device.ble.sync.V3Message;
import app.sync.V3SyncSender;
import app.dfu.ImageUpdater;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class BleManager {
    private static final String TAG = "BleManager";

    public static final String ACTION_MXD_OTA_SET_PROGRESS        = "com.quadeTec.SensFit.ACTION_MXD_OTA_SET_PROGRESS";
    public static final String EXTRA_MXD_BIN_SIZE                 = "mxd_bin_size";

    public static boolean connecting = false;
    public static boolean isReady = false;
    public static boolean busyFlag = false;

    public static int counter = 0;
    public static Context appContext;
    public static Resources resources;
    public static OtaManager gattCallbackHelper = null;
    public static BleConnector bleConnector;
    public static NotificationManager notificationManager;
    public static BluetoothManager bluetoothManager;
    public static BluetoothAdapter bluetoothAdapter;
    public static BluetoothGatt bluetoothGatt;
    public static String deviceAddress = "";

    public static int commandState;
    public static int packetIndex;
    public static int packetTotal;
    public static byte[] lastPayload;
    public static PacketHeader config;
    public static OtaHeader cryptoState;
    public static boolean hrBpSyncConfirmed = false;
    public static boolean hrBpAckReceived = false;
    public static long hrBpSyncTimestamp = 0;
    public static Handler handler;
    public static Runnable hrBpBaseTask;
    public static int otaBinSize = 0;
    public static boolean historySyncActive = false;
    public static boolean isWeatherEnabled = false;

    public static int attempts = 0;
    public static ImageUpdater buffer = new ImageUpdater();
    public static V3SyncSender currentRecord = null;
    public static HrContinuousRecorder alarmListener = null;
    public static PushMessageSender commandSender;
    public static boolean blocked;
    public static int reconnectCnt;
    public static int reconnectStep;
    public static boolean pendingTimeSync;
    public static BluetoothGattCallback gattCallback;

    public static void writeCharacteristicBytes(byte[] value) {
        if (bluetoothGatt == null) return;
        BluetoothGattService service = bluetoothGatt.getService(BleUuids.UUID_0102_1912);
        if (service == null) return;
        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(BleUuids.UUID_0102_2B12);
        if (characteristic == null) return;
        characteristic.setValue(value);
        bluetoothGatt.writeCharacteristic(characteristic);
    }

    // --- Inner: PacketHeader ---
    public static class PacketHeader {
        public int payloadLength;
        public int command;
        public int minor;
        public int buildNumber;
        public int featureFlags;
        public int checksum;

        public PacketHeader(byte[] data) {
            this.payloadLength = (data[1] & 0xFF) << 8 | (data[0] & 0xFF);
            this.command       = data[2];
            this.minor         = data[3];
            this.buildNumber   = (data[5] & 0xFF) << 8 | (data[4] & 0xFF);
            this.featureFlags  = data[6];
            this.checksum      = data[7];
        }
    }

    // --- Inner: OtaHeader ---
    public static class OtaHeader extends PacketHeader {
        public byte[] sizeBytes;
        public byte[] checksumBytes;
        public int binSize;

        public OtaHeader(byte[] data) {
            super(data);
            if (data.length < 16) return;
            this.sizeBytes     = Arrays.copyOfRange(data, 8, 12);
            this.checksumBytes = Arrays.copyOfRange(data, 12, 16);
            this.binSize = (sizeBytes[3] & 0xFF) << 24
                    | (sizeBytes[2] & 0xFF) << 16
                    | (sizeBytes[1] & 0xFF) << 8
                    | (sizeBytes[0] & 0xFF);
            otaBinSize = binSize;
            Intent intent = new Intent(ACTION_MXD_OTA_SET_PROGRESS);
            intent.putExtra(EXTRA_MXD_BIN_SIZE, binSize);
            appContext.sendBroadcast(intent);
        }
    }

    public static byte getBit(int b, int i) {
        return (byte) ((b >> i) & 0x01);
    }

    public static void sendHrBpSyncRecsConfirmed(BluetoothGatt gatt, int count) {
        StringUtils.logWithInt("sendHrBpSyncRecsConfirmed() - seq = ", count, TAG);
        if (gatt == null) return;
        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
        if (service == null) return;
        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) return;
        byte lo = (byte) (count & 0xFF);
        byte hi = (byte) ((count >> 8) & 0xFF);
        hrBpAckReceived = false;
        commandState    = 0x35;
        characteristic.setValue(new byte[]{(byte) 0xF4, 0x06, lo, hi, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        gatt.writeCharacteristic(characteristic);
    }

    public static void sendHrBpSyncEndConfirmed(BluetoothGatt gatt) {
        Log.i(TAG, "sendHrBpSyncEndConfirmed()");
        if (gatt == null) return;
        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
        if (service == null) return;
        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) return;
        commandState = 0x36;
        characteristic.setValue(new byte[]{(byte) 0xF4, 7});
        gatt.writeCharacteristic(characteristic);
    }

    public static boolean isNewFirmware() {
        boolean newFirmware = false;
        try {
            if (!deviceAddress.equals("")) {
                String[] parts = deviceAddress.split("\\.");
                int minor = Integer.parseInt(parts[1], 16);
                newFirmware = minor >= 0x50;
                Log.i(TAG, "" + newFirmware + "" + minor);
            }
            return newFirmware;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    public static void notifySms(BluetoothGatt gatt) {
        Log.i(TAG, "notifySMS_New()");
        if (gatt == null) return;
        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
        if (service == null) return;
        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) return;
        byte[] prefix  = {(byte) 0xF2};
        byte[] typeId  = {2};
        byte[] flag1   = {1};
        byte[] flag2   = {0};
        byte[] flag3   = {0};
        byte[] flag4   = {0};
        characteristic.setValue(concatBytes(
                concatBytes(concatBytes(concatBytes(concatBytes(prefix, typeId), flag1), flag2), flag3), flag4));
        gatt.writeCharacteristic(characteristic);
    }

    public static void notifyPushIncoming2(int pushId, String number) {
        if (bluetoothGatt == null) return;
        BluetoothGattService service = bluetoothGatt.getService(BleUuids.UUID_CC00);
        if (service == null) return;
        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) return;

        if (number == null) {
            Log.d(TAG, "notifyPushIncoming(): number == null");
            commandState = 0x63;
            notifyIncomingOld(bluetoothGatt);
        } else {
            int cLength = number.length();
            StringUtils.logWithInt("notifyPushIncoming() - cLength = ", cLength, TAG);
            if (cLength > 0xFE) {
                number = number.substring(0, 0xFE);
                number.length();
            }
            PushMessageSender sender = commandSender;
            Log.d("PushMessage", "incoming phone number: " + number);
            // replace the number by the matching contact name when contacts may be read
            if (Build.VERSION.SDK_INT < 23
                    || sender.context.checkSelfPermission("android.permission.READ_CONTACTS") == 0) {
                Cursor cursor = sender.context.getContentResolver()
                        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    Log.d("PushMessage", "contact cursor != null");
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        String displayName = number;
                        for (int i = 0; i < cursor.getCount(); i++) {
                            String name = cursor.getString(cursor.getColumnIndex("display_name"));
                            if (name == null) {
                                cursor.moveToNext();
                            } else {
                                String contactNum = cursor.getString(cursor.getColumnIndex("data1")).replace(" ", "");
                                String contactName = name.trim();
                                if (number.equals(contactNum) && !contactName.equals("")) {
                                    StringUtils.logWithString("number.equals(_number), _name = ", contactName,
                                            "PushMessage");
                                    displayName = contactName;
                                }
                                cursor.moveToNext();
                            }
                        }
                        number = displayName;
                    }
                }
            }
            sender.push2(pushId, number);
        }
    }

    public static void notifyIncomingNew(BluetoothGatt gatt, String number) {
        StringUtils.logWithString("notifyIncoming_New - ", number, TAG);

        if (number == null) {
            commandState = 0x63;
            notifyIncomingOld(bluetoothGatt);
            return;
        }

        byte[] prefix  = {(byte) 0xF2};
        byte[] state   = {1};
        byte[] len     = {(byte) number.length()};
        byte[] content = number.getBytes();

        try {
            Cursor cursor = appContext.getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        String name       = cursor.getString(cursor.getColumnIndex("display_name"));
                        String contactNum = cursor.getString(cursor.getColumnIndex("data1")).replace(" ", "");
                        String contactName = name.trim();
                        Log.i(TAG, "number = " + number);
                        Log.i(TAG, "_number = " + contactNum);
                        Log.i(TAG, "_name = " + contactName);
                        if (number.equals(contactNum)) {
                            ArrayList<Byte> list = new ArrayList<>();
                            byte[] nameBytes;
                            boolean useContactName = true;
                            int byteCount = 0;
                            try {
                                nameBytes = contactName.getBytes("");
                                int j = 0;
                                // a two-byte character outside 0xB0A1..0xF7FE makes the name unusable
                                while (true) {
                                    if (j >= nameBytes.length) break;
                                    if (getBit(nameBytes[j], 7) == 1) {
                                        j++;
                                        if (getBit(nameBytes[j], 7) == 1) {
                                            byte[] pair = Arrays.copyOfRange(nameBytes, j - 1, j + 1);
                                            int codePoint = (pair[1] & 0xFF) + ((pair[0] & 0xFF) << 8);
                                            if (45217 <= codePoint && codePoint <= 63486) {
                                                if (byteCount <= 0x0F) {
                                                    byteCount += 2;
                                                    list.add(nameBytes[j - 1]);
                                                    list.add(nameBytes[j]);
                                                }
                                            } else {
                                                list.clear();
                                                useContactName = false;
                                                break;
                                            }
                                        } else {
                                            list.clear();
                                            useContactName = false;
                                            break;
                                        }
                                    } else if (byteCount <= 0x10) {
                                        byteCount++;
                                        list.add(nameBytes[j]);
                                    }
                                    j++;
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            if (useContactName) {
                                content = new byte[byteCount];
                                for (int k = 0; k < byteCount; k++) {
                                    content[k] = list.get(k);
                                }
                                len = new byte[]{(byte) byteCount};
                            }
                            break;
                        }
                        cursor.moveToNext();
                    }
                }
            } else {
                Log.i(TAG, "notifyIncoming_New - cursor == null");
            }

            byte[] packet = concatBytes(
                    concatBytes(concatBytes(prefix, state), len), content);
            if (gatt != null) {
                BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                if (service != null) {
                    BluetoothGattCharacteristic characteristic =
                            service.getCharacteristic(BleUuids.UUID_CC06);
                    if (characteristic != null) {
                        characteristic.setValue(packet);
                        gatt.writeCharacteristic(characteristic);
                    }
                }
            }
        } catch (NullPointerException | SecurityException | IllegalStateException e) {
            commandState = 0x63;
            notifyIncomingOld(bluetoothGatt);
        }
    }

    public static void notifyOffCallOld(BluetoothGatt gatt) {
        Log.i(TAG, "notifyOffCall_Old()");
        if (gatt == null) return;
        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
        if (service == null) return;
        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) return;
        characteristic.setValue(new byte[]{});
        gatt.writeCharacteristic(characteristic);
    }

    public static void notifyOffCallNew(BluetoothGatt gatt) {
        Log.i(TAG, "notifyOffCall_New()");
        if (gatt == null) return;
        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
        if (service == null) return;
        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) return;
        byte[] prefix = {(byte) 0xF2};
        byte[] typeId = {1};
        byte[] flags  = {0};
        characteristic.setValue(concatBytes(concatBytes(prefix, typeId), flags));
        gatt.writeCharacteristic(characteristic);
    }

    public static void notifyOtherAppOld(BluetoothGatt gatt) {
        Log.i(TAG, "notifyOtherApp_Old()");
        if (gatt == null) return;
        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
        if (service == null) return;
        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) return;
        characteristic.setValue(new byte[]{});
        gatt.writeCharacteristic(characteristic);
    }

    public static void notifyOtherAppNew(BluetoothGatt gatt, int apps) {
        Log.i(TAG, "notifyOtherApp_New()");
        if (gatt == null || !UserData.getIsOtaing()) return;
        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
        if (service == null) return;
        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) return;
        byte[] prefix  = {(byte) 0xF2};
        byte[] typeId  = {2};
        byte[] zero    = {0};
        byte[] one     = {1};
        byte[] bit1;
        byte[] bit0;
        if (apps == 1) {
            bit1 = new byte[]{1};
            bit0 = new byte[]{0};
        } else if (apps == 2) {
            bit1 = new byte[]{0};
            bit0 = new byte[]{1};
        } else {
            bit1 = new byte[1];
            bit0 = new byte[1];
        }
        characteristic.setValue(concatBytes(
                concatBytes(concatBytes(concatBytes(concatBytes(prefix, typeId), zero), one), bit1), bit0));
        gatt.writeCharacteristic(characteristic);
    }

    public static boolean isSmartNotifyOn() {
        boolean enabled = false;
        if (!deviceAddress.equals("")) {
            int minor = Integer.parseInt(deviceAddress.split("\\.")[1], 16);
            enabled = minor >= 0x60;
            Log.i(TAG, "" + enabled + "" + minor);
        }
        return enabled;
    }

    public static boolean isWeatherSupported() {
        long now = System.currentTimeMillis();
        boolean v3Active = !commandSender.messages.isEmpty()
                || commandSender.busy
                || commandSender.awaitingAck + 5000L > now;
        if (v3Active) {
            if (alarmListener != null) alarmListener.running = false;
            if (currentRecord != null) {
                Log.d("V3Message", "stop() ");
                V3Message.handler.removeCallbacks(V3Message.pendingTask);
            }
        }
        return !v3Active && !blocked;
    }

    public static boolean deleteLastHrRecord() {
        if (alarmListener == null) return false;
        int idx = alarmListener.recordNumber;
        Log.d(TAG, "delHRContinus() record --> number: " + idx);
        if (!isWeatherSupported()) return false;
        commandSender.reset();
        if (alarmListener == null || idx <= 1) return true;
        idx--;
        byte lo = (byte) (idx & 0xFF);
        byte hi = (byte) ((idx >> 8) & 0xFF);
        writeCharacteristic(BleUuids.UUID_CC06, new byte[]{-6, 18, lo, hi});
        return true;
    }

    public static byte[] concatBytes(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static boolean connectByAddress(String address) {
        if (bluetoothAdapter == null) initBluetooth2();
        if (bluetoothAdapter == null) return false;
        if (address == null || address.length() < 2) return false;
        StringUtils.logWithString("connect() by address - ", address, TAG);
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Log.d(TAG, "connect() by address - device == null");
            return false;
        }
        reconnectCnt = 0;
        bluetoothGatt = device.connectGatt(appContext, false, gattCallback);
        return true;
    }

    // packet layout: header, start time (reminder minutes earlier), event time, hour and minute of timeMillis, text length, text
    public static byte[] buildReminderPacket(Calendar calendar, Long timeMillis, int reminderMinutes, String title) {
        Calendar time = (Calendar) calendar.clone();
        byte[] packet = null;
        try {
            byte[] titleBytes = title.getBytes("Unicode");
            normalizeEndian(titleBytes);
            byte[] text = Arrays.copyOfRange(titleBytes, 2, titleBytes.length);
            packet = new byte[text.length + 18];
            packet[0] = -15;
            packet[1] = 6;
            packet[2] = 2;
            packet[3] = 0;
            packet[4] = 0;
            if (reminderMinutes >= 0) {
                time.add(Calendar.MINUTE, -reminderMinutes);
                packet[5] = (byte) (time.get(Calendar.YEAR) - 2000);
                packet[6] = (byte) (time.get(Calendar.MONTH) + 1);
                packet[7] = (byte) time.get(Calendar.DAY_OF_MONTH);
                packet[8] = (byte) time.get(Calendar.HOUR_OF_DAY);
                packet[9] = (byte) time.get(Calendar.MINUTE);
                time.add(Calendar.MINUTE, reminderMinutes);
            }
            packet[10] = (byte) (time.get(Calendar.YEAR) - 2000);
            packet[11] = (byte) (time.get(Calendar.MONTH) + 1);
            packet[12] = (byte) time.get(Calendar.DAY_OF_MONTH);
            packet[13] = (byte) time.get(Calendar.HOUR_OF_DAY);
            packet[14] = (byte) time.get(Calendar.MINUTE);
            if (packet[14] >= 60) {
                packet[13]++;
                packet[14] -= 60;
            }
            time.setTimeInMillis(timeMillis);
            packet[15] = (byte) time.get(Calendar.HOUR_OF_DAY);
            packet[16] = (byte) time.get(Calendar.MINUTE);
            packet[17] = (byte) text.length;
            System.arraycopy(text, 0, packet, 18, text.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    // the received header has to differ from the current one in command and minor
    public static boolean matchesOtaHeader() {
        byte[] slice = Arrays.copyOfRange(lastPayload, 0, 16);
        cryptoState = new OtaHeader(slice);
        return (cryptoState.command == 0 || cryptoState.command != config.command)
                && (cryptoState.minor == 0 || cryptoState.minor != config.minor)
                && (cryptoState.buildNumber != 0
                && (cryptoState.buildNumber == config.buildNumber
                || (cryptoState.featureFlags == config.minor
                && cryptoState.checksum == config.command)));
    }

    public static byte[] normalizeEndian(byte[] b) {
        if (b.length > 2) {
            byte[] slice = Arrays.copyOfRange(b, 0, 2);
            boolean littleEndian = slice[0] == -1;
            if (littleEndian) {
                Log.i(TAG, "little endian");
            } else {
                Log.i(TAG, "big endian");
            }
            if (!littleEndian) {
                for (int i = 2; i < b.length; i += 2) {
                    byte tmp = b[i];
                    b[i]     = b[i + 1];
                    b[i + 1] = tmp;
                }
            }
        }
        return b;
    }

    public void onTimerTick() {
        if (bluetoothGatt == null && reconnectCnt++ > 3 && !UserData.getManualDisconnect()) {
            Log.i(TAG, StringUtils.builder("reconnectCnt -> ").append(reconnectCnt).toString());
            connectByAddress(UserData.getTargetAddress());
        } else if (!isConnected() && !UserData.getManualDisconnect() && ++reconnectCnt > 5 && bluetoothGatt != null) {
            try {
                reconnectCnt = 0;
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    bluetoothGatt.connect();
                } else {
                    Log.e(TAG, "bluetooth is OFF");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, StringUtils.builder("sDisposable -> syncSencods: ").append(reconnectStep).toString());
        if (isConnected() && DeviceFeatures.hasHumanBattery() && !UserData.getIsOtaing()) {
            reconnectStep += 3;
            boolean weatherOk = isWeatherSupported();
            if (reconnectStep >= 300 && alarmListener != null && !alarmListener.running
                    && weatherOk && !UserData.getIsOtaing()) {
                pendingTimeSync = false;
                if (!blocked) startSync();
                reconnectStep = 0;
            }
            if (reconnectStep > 309 && pendingTimeSync) {
                pendingTimeSync = false;
                setTime2(bluetoothGatt);
                reconnectStep = 0;
            }
        }
    }
}
