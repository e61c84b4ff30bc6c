package app.ble;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import com.quadeTec.SensFit.localdata.UserData;
import app.common.util.text.TextHelper;
import app.device.ble.state.DeviceState;
import app.sync.HrContinuousRecorder;
import app.sync.HumanBatteryRecorder;
import app.sync.ProtocolV3Parser;
import app.dfu.ImageUpdater;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class BleManager {

    public static class OtaHeader extends PacketHeader {
        public byte[] bin_size_header;
        public byte[] checksumcrc;
        public int mxd_bin_size;

        public OtaHeader(byte[] data) {
            super(data);
            if (data.length < 16) {
                return;
            }
            bin_size_header = Arrays.copyOfRange(data, 8, 12);
            checksumcrc = Arrays.copyOfRange(data, 12, 16);
            byte[] sizeBytes = bin_size_header;
            // binary size is stored little-endian
            int byte3 = (sizeBytes[3] & 0xff) << 24;
            int byte2 = (sizeBytes[2] & 0xff) << 16 | byte3;
            int byte1 = (sizeBytes[1] & 0xff) << 8 | byte2;
            BleManager.bin_size = mxd_bin_size = sizeBytes[0] & 0xff | byte1;
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_MXD_OTA_SET_PROGRESS");
            intent.putExtra("mxd_bin_size", mxd_bin_size);
            BleManager.appContext.sendBroadcast(intent);
        }
    }

    public static class PacketHeader {
        public int crc16;
        public int command;
        public int motor_channel;
        public int version;
        public int pro_feature;
        public int checksum;

        public PacketHeader(byte[] data) {
            crc16 = (data[1] & 0xff) << 8 | data[0] & 0xff;
            command = data[2];
            motor_channel = data[3];
            version = (data[5] & 0xff) << 8 | data[4] & 0xff;
            pro_feature = data[6];
            checksum = data[7];
        }
    }
    public static boolean waitingAck;
    public static boolean historyDone;
    public static int historyTotal;
    public static boolean syncCancelled;
    public static boolean reconnectEnabled;
    public static boolean firstConnect;
    public static boolean bonding;
    public static int reconnectCount;
    public static DeviceState deviceState;
    public static SyncRecorder syncRecorder;
    public static Context appContext;
    public static Resources resources;
    public static PacketHeader packetHeader;
    public static OtaHeader otaHeader;
    public static d.b.a.a.a.c_2 bleConnector;
    public static BluetoothManager bluetoothManager;
    public static BluetoothAdapter bluetoothAdapter;
    public static BluetoothGatt bluetoothGatt;
    public static NotificationManager notificationManager;
    public static b.h.b.i_2 notificationCompat;
    public static boolean isReady;
    public static int retryCount;
    public static int syncStep;
    public static int commandState;
    public static int dataCount;
    public static int dataIndex;
    public static int bin_size;
    public static byte[] lastPacket;
    public static boolean isSyncing;
    public static boolean isOtaRunning;
    public static String firmwareVersion = "";
    public static long lastSyncTime;
    public static long connectTime;
    public static boolean connecting;
    public static boolean servicesDiscovered;
    public static boolean autoReconnect;
    public static ArrayList<byte[]> pendingPackets = new ArrayList<>();
    public static int attempts = 0;
    public static int queueIndex = 0;
    public static boolean historySyncActive = false;
    public static ImageUpdater imageUpdater = new ImageUpdater();
    public static ProtocolV3Parser currentRecord = null;
    public static HumanBatteryRecorder humanBatteryRecorder = null;
    public static HrContinuousRecorder hrContinuousRecorder = null;
    public static OtaManager otaManager = null;
    public static CommandQueue commandQueue;
    public static PacketSender packetSender;
    public static boolean imageUpdating;
    public static int pushIndex;
    public static int pushTotal;
    public static boolean pushSending;
    public static BluetoothGattCallback gattCallback;
    public static Handler hrBpBaseHandler;
    public static Runnable hrBpBaseTask;
    public static Handler hrBpHistoryHandler;
    public static Runnable hrBpHistoryTask;
    public static Handler connectHandler;
    public static Runnable connectTask;
    public static Handler disconnectHandler;
    public static Runnable disconnectTask;
    public static Handler syncTimeoutHandler;
    public static Runnable syncTimeoutTask;
    public static Handler reconnectHandler;
    public static Runnable reconnectTask;
    public static boolean isScanning;
    public static Handler scanHandler;
    public static Runnable scanTask;
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int index = 0;
            switch (action) {
                case "com.quadeTec.SensFit.ACTION_SYNC_HR_DATA":
                    {
                        HrContinuousRecorder recorder = BleManager.hrContinuousRecorder;
                        recorder.syncRequested = true;
                        recorder.syncTask.start();
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_FACEBOOK_NOTIFICATION":
                    if (!BleManager.isConnected()) {
                        return;
                    }
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    if (BleManager.isSmartNotifyOn()) {
                        if (intent.getBooleanExtra("has_content", false)) {
                            String content = intent.getStringExtra("push_content");
                            if (content.length() != 0) {
                                BleManager.sendDataPacket(19, content);
                                return;
                            }
                        }
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    BleManager.commandState = 99;
                    BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_GET_HUMNMAN_BATTERY":
                    if (!DeviceFeatures.hasHummanBattery()) {
                        Log.e("BleManager", "device not support humman battery");
                        break;
                    }
                    BleManager.writeCharacteristic(BleUuids.UUID_CC06, new byte[]{});
                    break;
                case "com.quadeTec.SensFit.ACTION_SET_PROFILE":
                    BleManager.commandState = 99;
                    BleManager.setProfile(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_SET_PROTECT":
                    {
                        boolean protect = intent.getBooleanExtra("protect_device", false);
                        BleManager.commandState = 99;
                        BleManager.setProtect2(BleManager.bluetoothGatt, protect);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_SENSITIVITY":
                    {
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        int sensitivity = UserData.getDetectionSensitivity();
                        TextHelper.logValue("setSensitivity() ", sensitivity, "BleManager");
                        if (gatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        int upperBound = 750;
                        int middleBound = 500;
                        int lowerBound = 175;
                        int peakThreshold;
                        int minCount;
                        if (sensitivity != 0) {
                            if (sensitivity != 1) {
                                if (sensitivity != 2) {
                                    upperBound = 0;
                                    middleBound = 0;
                                    lowerBound = 0;
                                    peakThreshold = 0;
                                    minCount = 0;
                                } else {
                                    peakThreshold = 0;
                                    minCount = 8;
                                }
                            } else {
                                peakThreshold = 2250;
                                minCount = 12;
                            }
                        } else {
                            peakThreshold = 3000;
                            minCount = 15;
                        }
                        characteristic.setValue(new byte[]{});
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST":
                    {
                        boolean heartRateTest = intent.getBooleanExtra("heart_rate_test", false);
                        BleManager.commandState = 81;
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        Log.i("BleManager", "setHeartRateTest()");
                        if (gatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        if (heartRateTest) {
                            characteristic.setValue(new byte[]{});
                        } else {
                            characteristic.setValue(new byte[]{});
                        }
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_UPDATE_IMAGE":
                    {
                        ImageUpdater updater = BleManager.imageUpdater;
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        UUID serviceUuid = BleUuids.UUID_FD00;
                        UUID commandUuid = BleUuids.UUID_FD02;
                        UUID dataUuid = BleUuids.UUID_FD01;
                        BluetoothGattService service = gatt.getService(serviceUuid);
                        if (service != null) {
                            updater.serviceReady = true;
                            updater.commandCharacteristic = service.getCharacteristic(commandUuid);
                            updater.dataCharacteristic = service.getCharacteristic(dataUuid);
                            updater.gatt = gatt;
                        }
                        BleManager.enableNotification(BleManager.bluetoothGatt);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_HR_PARAM":
                    {
                        int enable = intent.getBooleanExtra("continus_enalbe", false) ? 1 : 0;
                        int minute = intent.getIntExtra("contius_minute", 1);
                        Log.i("BleManager", "setHRContinus() " + (enable != 0) + " minute: " + minute);
                        UserData.putInt("contius_minute", minute);
                        if (!DeviceFeatures.hasContinuous()) {
                            Log.e("BleManager", "device not support 24 hour heart rate");
                            break;
                        }
                        ArrayList<byte[]> list = new ArrayList<>();
                        list.add(new byte[]{-15, 3, 37, (byte) enable, (byte) minute});
                        BleManager.packetSender.sendPackets(list);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_INSTAGRAM_NOTIFICATION":
                    if (!BleManager.isConnected()) {
                        return;
                    }
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    if (BleManager.isSmartNotifyOn()) {
                        if (intent.getBooleanExtra("has_content", false)) {
                            String content = intent.getStringExtra("push_content");
                            if (content.length() != 0) {
                                BleManager.sendDataPacket(22, content);
                                return;
                            }
                        }
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    BleManager.commandState = 99;
                    BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                    break;
                case "android.bluetooth.adapter.action.STATE_CHANGED":
                    if (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE) == 11) {
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        if (gatt != null) {
                            gatt.connect();
                            break;
                        }
                        if (!UserData.getTargetAddress().isEmpty()) {
                            BleManager.connectByAddress(UserData.getTargetAddress());
                        }
                    }
                    break;
                case "com.quadeTec.SensFit.ACTION_SET_SMART_ALARM":
                    BleManager.commandState = 99;
                    BleManager.setSmartAlarm2(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_START_AUTO_SYNC":
                case "com.quadeTec.SensFit.ACTION_START_MANUAL_SYNC":
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 21;
                        BleManager.startOldSync2(BleManager.bluetoothGatt);
                        break;
                    }
                    if (DeviceFeatures.isNewProtocol()) {
                        BleManager.commandState = 34;
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        BleManager.startSync();
                        break;
                    }
                    if (BleManager.connecting) {
                        BleManager.commandState = 22;
                        BleManager.startNewSync2(BleManager.bluetoothGatt);
                        break;
                    }
                    BleManager.commandState = 21;
                    BleManager.startOldSync2(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_MAIL_NOTIFICATION":
                    {
                        String content = intent.getStringExtra("push_content");
                        if (content != null) {
                            BleManager.sendDataPacket(24, content);
                        }
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_CLEAR_CALENDAR":
                    BleManager.clearCalendar2(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_INCOMING_OFFHOOK":
                    if (!BleManager.isConnected()) {
                        return;
                    }
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOffCallOld(BleManager.bluetoothGatt);
                        break;
                    }
                    if (!DeviceFeatures.isNewProtocol() && !BleManager.isNewFirmware()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOffCallNew(BleManager.bluetoothGatt);
                        break;
                    }
                    BleManager.notifyPushIncoming2(3, "");
                    break;
                case "com.quadeTec.SensFit.ACTION_SET_LONGSIT":
                    {
                        boolean longSit = intent.getBooleanExtra("", false);
                        BleManager.commandState = 99;
                        BleManager.setLongSit2(BleManager.bluetoothGatt, longSit);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_VIBRATE":
                    {
                        boolean messageShock = intent.getBooleanExtra("message_shock", true);
                        BleManager.commandState = 99;
                        BleManager.setVibrate2(BleManager.bluetoothGatt, messageShock);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_HUMMAND_BATTERY":
                    {
                        int enable = intent.getBooleanExtra("enable_hummand_battery", false) ? 1 : 0;
                        Log.i("BleManager", "setHumanBattery()" + (enable != 0));
                        if (!DeviceFeatures.hasHummanBattery()) {
                            Log.e("BleManager", "device not support humman battery");
                            break;
                        }
                        byte[] interval = {(byte) 1, (byte) 0};
                        UserData.putInt("battery_minute", 1);
                        BleManager.writeCharacteristic(BleUuids.UUID_CC06, new byte[]{-15, 3, 38, (byte) enable, interval[0], interval[1]});
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_GET_HAND_ALARM":
                    BleManager.requestHandWashAlarm(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_GET_DETECTION_PARAM":
                    {
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        Log.i("BleManager", "getParam() ");
                        if (gatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        characteristic.setValue(new byte[]{});
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_GET_DEVICE_INFO":
                    BleManager.requestDeviceInfo(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_WECHAT_NOTIFICATION":
                    if (!BleManager.isConnected()) {
                        return;
                    }
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    if (BleManager.isNewFirmware()) {
                        if (intent.getBooleanExtra("has_content", false)) {
                            String content = intent.getStringExtra("push_content");
                            if (content.length() != 0) {
                                BleManager.sendDataPacket(17, content);
                                return;
                            }
                        }
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppNew(BleManager.bluetoothGatt, 1);
                        break;
                    }
                    BleManager.commandState = 99;
                    BleManager.notifyOtherAppNew(BleManager.bluetoothGatt, 1);
                    break;
                case "com.quadeTec.SensFit.ACTION_INCOMING_IDLE":
                    if (!BleManager.isConnected()) {
                        return;
                    }
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOffCallOld(BleManager.bluetoothGatt);
                        break;
                    }
                    if (!DeviceFeatures.isNewProtocol() && !BleManager.isNewFirmware()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOffCallNew(BleManager.bluetoothGatt);
                        break;
                    }
                    BleManager.notifyPushIncoming2(3, "");
                    break;
                case "com.quadeTec.SensFit.ACTION_QQ_NOTIFICATION":
                    if (!BleManager.isConnected()) {
                        return;
                    }
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    if (BleManager.isNewFirmware()) {
                        if (intent.getBooleanExtra("has_content", false)) {
                            String content = intent.getStringExtra("push_content");
                            if (content.length() != 0) {
                                BleManager.sendDataPacket(18, content);
                                return;
                            }
                        }
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppNew(BleManager.bluetoothGatt, 2);
                        break;
                    }
                    BleManager.commandState = 99;
                    BleManager.notifyOtherAppNew(BleManager.bluetoothGatt, 2);
                    break;
                case "com.quadeTec.SensFit.ACTION_RESET_DEVICE":
                    {
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        Log.i("BleManager", "resetDevice() ");
                        if (gatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        characteristic.setValue(new byte[]{});
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_HAND_WASH":
                    {
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        boolean handWash = UserData.getDetectionHandWash();
                        Log.i("BleManager", "setHandWash() " + handWash);
                        if (gatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        if (handWash) {
                            characteristic.setValue(new byte[]{});
                        } else {
                            characteristic.setValue(new byte[]{});
                        }
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_BLOOD_PRESSURE_TEST":
                    {
                        boolean bloodPressureTest = intent.getBooleanExtra("blood_pressure_test", false);
                        BleManager.commandState = 82;
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        Log.i("BleManager", "setBloodPressureTest()");
                        if (gatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        if (bloodPressureTest) {
                            characteristic.setValue(new byte[]{});
                        } else {
                            characteristic.setValue(new byte[]{});
                        }
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_LINE_NOTIFICATION":
                    if (intent.getBooleanExtra("has_content", false)) {
                        String content = intent.getStringExtra("push_content");
                        if (content.length() != 0) {
                            BleManager.sendDataPacket(23, content);
                            return;
                        }
                    }
                    break;
                case "com.quadeTec.SensFit.ACTION_RECV_SMS":
                    if (!BleManager.isConnected()) {
                        return;
                    }
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 99;
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        Log.i("BleManager", "notifySMS_Old()");
                        if (gatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        characteristic.setValue(new byte[]{});
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                    if (BleManager.isNewFirmware()) {
                        if (intent.getBooleanExtra("has_content", false)) {
                            String content = intent.getStringExtra("push_content");
                            if (content.length() != 0) {
                                BleManager.packetSender.sendPush(16, content);
                                return;
                            }
                        }
                        BleManager.commandState = 99;
                        BleManager.notifySms(BleManager.bluetoothGatt);
                        break;
                    }
                    BleManager.commandState = 99;
                    BleManager.notifySms(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_SET_MEDICINE_ALARM":
                    {
                        byte[] alarmBytes = intent.getByteArrayExtra("bytes");
                        if (alarmBytes != null && alarmBytes.length > 0) {
                            BluetoothGatt gatt = BleManager.bluetoothGatt;
                            if (gatt == null) {
                                break;
                            }
                            Log.i("BleManager", "setMedicineAlarm");
                            BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                            if (service == null || service.getCharacteristic(BleUuids.UUID_CC06) == null) {
                                break;
                            }
                            // split the payload into 20-byte packets carrying 16 data bytes each
                            byte packetTotal = (byte) (alarmBytes.length / 16 + 1);
                            int packetIndex = 0;
                            for (int packet = 0; packet < packetTotal; packet++) {
                                byte[] bs = new byte[20];
                                for (int fill = 0; fill < 20; fill++) {
                                    bs[fill] = -1;
                                }
                                bs[0] = -15;
                                bs[1] = 5;
                                bs[2] = packetTotal;
                                bs[3] = (byte) packetIndex;
                                int offset = packet * 16;
                                if (offset + 16 > alarmBytes.length) {
                                    System.arraycopy(alarmBytes, offset, bs, 4, alarmBytes.length - offset);
                                } else {
                                    System.arraycopy(alarmBytes, offset, bs, 4, 16);
                                }
                                BleManager.pendingPackets.add(bs);
                                packetIndex++;
                                packetIndex = (byte) packetIndex;
                            }
                            if (BleManager.commandState == 0 && BleManager.pendingPackets.size() != 0) {
                                BleManager.attempts = BleManager.pendingPackets.size();
                                BleManager.commandState = 200;
                                BleManager.writeCharacteristic(BleUuids.UUID_CC06, BleManager.pendingPackets.get(0));
                                break;
                            }
                            BleManager.pendingPackets.clear();
                            BleManager.queueIndex = 0;
                            BleManager.attempts = 0;
                        }
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_SELFIE":
                    {
                        boolean selfie = intent.getBooleanExtra("selfie", false);
                        BleManager.commandState = 99;
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        Log.i("BleManager", "setSelfie()");
                        if (BleManager.bluetoothGatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        if (selfie) {
                            characteristic.setValue(new byte[]{});
                        } else {
                            characteristic.setValue(new byte[]{});
                        }
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_FACEBOOK_MESSAGE_NOTIFICATION":
                    if (!BleManager.isConnected()) {
                        return;
                    }
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    if (BleManager.isSmartNotifyOn()) {
                        if (intent.getBooleanExtra("has_content", false)) {
                            String content = intent.getStringExtra("push_content");
                            if (content.length() != 0) {
                                BleManager.sendDataPacket(19, content);
                                return;
                            }
                        }
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    BleManager.commandState = 99;
                    BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_SET_DISPLAY":
                    BleManager.commandState = 99;
                    BleManager.setDisplay(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_FIND_WRISTBAND":
                    {
                        BleManager.commandState = 71;
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        Log.i("BleManager", "findWristband()");
                        if (BleManager.bluetoothGatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        characteristic.setValue(new byte[]{});
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_GET_HR_PARAM":
                    {
                        Log.i("BleManager", "readHRContinus()");
                        if (!DeviceFeatures.hasContinuous()) {
                            Log.e("BleManager", "device not support 24 hour heart rate");
                            break;
                        }
                        BleManager.writeCharacteristic(BleUuids.UUID_CC06, new byte[]{});
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_PASSWORD":
                    {
                        int actionType = intent.getIntExtra("pwd_action_type", -1);
                        if (actionType != 0) {
                            if (actionType != 1) {
                                if (actionType != 2) {
                                    if (actionType != 3) {
                                        if (actionType != 4) {
                                            break;
                                        }
                                        String password = intent.getStringExtra("password");
                                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                                        if (gatt == null) {
                                            break;
                                        }
                                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                                        if (service == null) {
                                            break;
                                        }
                                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                                        if (characteristic == null) {
                                            break;
                                        }
                                        Log.i("BleManager", "verifyPWD()");
                                        byte[] bytes = password.getBytes();
                                        byte[] bs = new byte[bytes.length + 4];
                                        bs[0] = -15;
                                        bs[1] = 8;
                                        bs[2] = 4;
                                        bs[3] = (byte) bytes.length;
                                        System.arraycopy(bytes, 0, bs, 4, bytes.length);
                                        characteristic.setValue(bs);
                                        gatt.writeCharacteristic(characteristic);
                                        break;
                                    }
                                    BluetoothGatt gatt = BleManager.bluetoothGatt;
                                    if (gatt == null) {
                                        break;
                                    }
                                    BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                                    if (service == null) {
                                        break;
                                    }
                                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                                    if (characteristic == null) {
                                        break;
                                    }
                                    Log.i("BleManager", "setResetPWD()");
                                    characteristic.setValue(new byte[]{});
                                    gatt.writeCharacteristic(characteristic);
                                    break;
                                }
                                String password = intent.getStringExtra("password");
                                BluetoothGatt gatt = BleManager.bluetoothGatt;
                                if (gatt == null) {
                                    break;
                                }
                                BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                                if (service == null) {
                                    break;
                                }
                                BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                                if (characteristic == null) {
                                    break;
                                }
                                Log.i("BleManager", "setCancelPWD()");
                                byte[] bytes = password.getBytes();
                                byte[] bs = new byte[bytes.length + 4];
                                bs[0] = -15;
                                bs[1] = 8;
                                bs[2] = 2;
                                bs[3] = (byte) bytes.length;
                                System.arraycopy(bytes, 0, bs, 4, bytes.length);
                                characteristic.setValue(bs);
                                gatt.writeCharacteristic(characteristic);
                                break;
                            }
                            String oldPassword = intent.getStringExtra("old_password");
                            String newPassword = intent.getStringExtra("password");
                            BluetoothGatt gatt = BleManager.bluetoothGatt;
                            if (gatt == null) {
                                break;
                            }
                            BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                            if (service == null) {
                                break;
                            }
                            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                            if (characteristic == null) {
                                break;
                            }
                            Log.i("BleManager", "setModifyPwd()");
                            byte[] newBytes = newPassword.getBytes();
                            byte[] oldBytes = oldPassword.getBytes();
                            if (newBytes.length > 8) {
                                Log.e("BleManager", "setModifyPwd() password too long");
                                break;
                            }
                            byte[] bs = new byte[oldBytes.length + 13];
                            bs[0] = -15;
                            bs[1] = 8;
                            bs[2] = 1;
                            bs[3] = (byte) newBytes.length;
                            System.arraycopy(newBytes, 0, bs, 4, newBytes.length);
                            System.arraycopy(oldBytes, 0, bs, 12, oldBytes.length);
                            characteristic.setValue(bs);
                            gatt.writeCharacteristic(characteristic);
                            break;
                        }
                        String password = intent.getStringExtra("password");
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        if (gatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        Log.i("BleManager", "setInitalPwd()");
                        byte[] bs = {-15, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        byte[] bytes = password.getBytes();
                        if (bytes.length <= 8) {
                            System.arraycopy(bytes, 0, bs, 4, bytes.length);
                        }
                        bs[3] = (byte) bytes.length;
                        characteristic.setValue(bs);
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_WHATSAPP_NOTIFICATION":
                    if (!BleManager.isConnected()) {
                        return;
                    }
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    if (BleManager.isSmartNotifyOn()) {
                        if (intent.getBooleanExtra("has_content", false)) {
                            String content = intent.getStringExtra("push_content");
                            if (content.length() != 0) {
                                BleManager.sendDataPacket(21, content);
                                return;
                            }
                        }
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    BleManager.commandState = 99;
                    BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_TEST_AUDIO":
                    {
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        Log.i("BleManager", "setAudioCmdNotify()");
                        if (gatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_AF00);
                        if (service == null) {
                            break;
                        }
                        Log.i("BleManager", "found aduio service");
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_AF01);
                        if (characteristic == null) {
                            break;
                        }
                        Log.i("BleManager", "found aduio cmd");
                        gatt.setCharacteristicNotification(characteristic, true);
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.UUID_CCC_DESCRIPTOR);
                        if (descriptor == null) {
                            break;
                        }
                        Log.i("BleManager", "found aduio cmd description");
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_INCOMING_RINGING":
                    {
                        if (!BleManager.isConnected()) {
                            Log.d("BleManager", "getConnectionState false");
                            return;
                        }
                        if (!DeviceFeatures.hasScreen()) {
                            BleManager.commandState = 99;
                            BleManager.notifyIncomingOld(BleManager.bluetoothGatt);
                            break;
                        }
                        if (UserData.isOtaMode()) {
                            Log.d("BleManager", "");
                            return;
                        }
                        String incomingNumber = intent.getStringExtra("incoming_number");
                        if (!DeviceFeatures.isNewProtocol() && !BleManager.isNewFirmware()) {
                            BleManager.commandState = 99;
                            BleManager.notifyIncomingNew(BleManager.bluetoothGatt, incomingNumber);
                            break;
                        }
                        BleManager.notifyPushIncoming2(3, incomingNumber);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_TWITTER_NOTIFICATION":
                    if (!BleManager.isConnected()) {
                        return;
                    }
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    if (BleManager.isSmartNotifyOn()) {
                        if (intent.getBooleanExtra("has_content", false)) {
                            String content = intent.getStringExtra("push_content");
                            if (content.length() != 0) {
                                BleManager.sendDataPacket(20, content);
                                return;
                            }
                        }
                        BleManager.commandState = 99;
                        BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                        break;
                    }
                    BleManager.commandState = 99;
                    BleManager.notifyOtherAppOld(BleManager.bluetoothGatt);
                    break;
                case "com.quadeTec.SensFit.ACTION_SET_HAND_ALARM":
                    {
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        String reminder = (String) UserData.getPreference("wash_reminde", "");
                        int length = reminder.length() / 2;
                        byte[] bs = new byte[length];
                        // each pair of characters is decoded into one byte
                        for (; index < length; index++) {
                            int start = index * 2;
                            int middle = start + 1;
                            bs[index] = Byte.valueOf((byte) Integer.decode(TextHelper.newBuilder("").append(reminder.substring(start, middle))
                                    .append(reminder.substring(middle, middle + 1)).toString()).intValue());
                        }
                        if (length < 20) {
                            bs = new byte[]{-15, 3, 35, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        }
                        Log.i("BleManager", "setHandWashAlarm() ");
                        if (gatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        characteristic.setValue(bs);
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_WEATHER_DATA":
                    {
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        byte[] weatherBytes = intent.getByteArrayExtra("bytes");
                        Log.i("BleManager", "setWeather()");
                        if (gatt != null && !BleManager.isReady && BleManager.isWeatherSupported()) {
                            BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                            if (service == null) {
                                break;
                            }
                            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                            if (characteristic == null) {
                                break;
                            }
                            characteristic.setValue(weatherBytes);
                            gatt.writeCharacteristic(characteristic);
                        }
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_NEAR_FACE":
                    {
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        boolean nearFace = UserData.getDetectionNearFace();
                        Log.i("BleManager", TextHelper.newBuilder("setTouchFace() ").append(nearFace ? "true" : "false").toString());
                        if (gatt == null) {
                            break;
                        }
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            break;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                        if (characteristic == null) {
                            break;
                        }
                        if (nearFace) {
                            characteristic.setValue(new byte[]{});
                        } else {
                            characteristic.setValue(new byte[]{});
                        }
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "android.bluetooth.device.action.BOND_STATE_CHANGED":
                    {
                        int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", -1);
                        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (BleManager.getConnectedDevice() != null && device.getAddress().equals(BleManager.getConnectedDevice().getAddress())) {
                            TextHelper.logValue("bondState = ", bondState, "BleManager");
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    };
}
