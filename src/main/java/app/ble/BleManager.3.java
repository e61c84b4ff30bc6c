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
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.AlarmModel;
import com.quadeTec.SensFit.model.StateModel;

import app.calendar.CalendarState;
import app.connect.BleConnector;
import app.sync.HrContinuousRecorder;
import app.sync.HumanBatteryRecorder;
import app.sync.ProtocolV3Parser;
import h.a.b.b_2;
import h.a.b.d_2;
import ota.OtaManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BleManager {
    public static OtaManager gattCallbackHelper;
    public static Command sRealTimeData;
    public static Context appContext;
    public static Resources resources;
    public static PacketHeader config;
    public static OtaHeader cryptoState;
    public static BleConnector bleConnector;
    public static BluetoothManager bluetoothManager;
    public static BluetoothAdapter bluetoothAdapter;
    public static BluetoothGatt bluetoothGatt;
    public static NotificationManager notificationManager;
    public static boolean isReady;
    public static int connectionState;
    public static int attemptCount;

    public static boolean isPendingReset;
    public static boolean busyFlag;
    public static boolean attempts;
    public static boolean historySyncActive;
    public static int historySeq;

    public static boolean hrBpConfirmFlag;
    public static boolean hrBpSyncConfirmed;
    public static boolean hrBpAckReceived;
    public static boolean hrBpHistoryActive;
    public static int hrBpHistorySeq;

    public static ArrayList<byte[]> pendingPackets = new ArrayList<>();
    public static int queueIndex = 0;
    public static int counter = 0;
    public static boolean scrSentFlag = false;
    public static ProtocolV3Parser currentRecord = null;
    public static HumanBatteryRecorder dataHandler = null;
    public static HrContinuousRecorder alarmListener = null;
    public static CallRejecter callback = null;
    public static FindPhoneNotifier findPhoneNotifier;
    public static PushMessageManager commandSender;
    public static boolean isConnecting;
    public static int writeCount;
    public static int writeTotal;
    public static boolean isReconnecting;
    public static BluetoothGattCallback gattCallback;

    public static Handler retryHandler;
    public static Runnable retryTask;
    public static Handler sSyncStepHandler;
    public static Runnable sSyncStepRunnable;
    public static Handler findPhoneHandler;
    public static Runnable sFindPhoneRunnable;
    public static Handler hrBpBaseHandler;
    public static Runnable hrBpBaseTask;
    public static Handler hrBpHistoryHandler;
    public static Runnable hrBpHistoryTask;
    public static Handler connectHandler;
    public static Runnable connectTask;

    public static class PacketHeader {
        public int checksum;
        public int command;
        public int payloadLength;
        public int buildNumber;
        public int minor;
        public int featureFlags;

        public PacketHeader(byte[] raw) {
            this.payloadLength = (raw[1] & 255) << 8 | (raw[0] & 255);
            this.command = raw[2];
            this.minor = raw[3];
            this.buildNumber = (raw[5] & 255) << 8 | (raw[4] & 255);
            this.featureFlags = raw[6];
            this.checksum = raw[7];
        }
    }

    public static class OtaHeader extends PacketHeader {
        public byte[] sizeBytes;
        public int binSize;
        public byte[] checksumBytes;

        public OtaHeader(byte[] raw) {
            super(raw);
            if (raw.length < 16) {
                return;
            }
            this.sizeBytes = Arrays.copyOfRange(raw, 8, 12);
            this.checksumBytes = Arrays.copyOfRange(raw, 12, 16);
            // little-endian image size
            this.binSize = ((this.sizeBytes[3] & 255) << 24) | ((this.sizeBytes[2] & 255) << 16) | ((this.sizeBytes[1] & 255) << 8) | (this.sizeBytes[0] & 255);
            otaBinSize = this.binSize;
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_MXD_OTA_SET_PROGRESS");
            intent.putExtra("mxd_bin_size", this.binSize);
            appContext.sendBroadcast(intent);
        }
    }

    public BleManager() {
        CalendarState.pushMessageManager = commandSender;
    }

    public static void disconnect2() {
        if (bluetoothAdapter != null && bluetoothGatt != null) {
            Log.d("BleManager", "disconnect()");
            bluetoothGatt.disconnect();
            bluetoothGatt = null;
            connectionState = 0;
        }
    }

    public static String getDeviceAddress() {
        return bluetoothGatt.getDevice().getAddress();
    }

    public static BluetoothDevice getConnectedDevice() {
        if (bluetoothGatt == null) {
            return null;
        }
        return bluetoothGatt.getDevice();
    }

    public static boolean isConnected() {
        return connectionState == 2;
    }

    public static void requestDeviceInfo(BluetoothGatt gatt) {
        Log.i("BleManager", "getDeviceInfo()");
        if (gatt == null) {
            return;
        }
        BluetoothGattService deviceInfoService = gatt
                .getService(BleUuids.UUID_CC00);
        if (deviceInfoService == null) {
            return;
        }
        BluetoothGattCharacteristic deviceInfoChar = deviceInfoService
                .getCharacteristic(BleUuids.UUID_CC06);
        if (deviceInfoChar == null) {
            return;
        }
        deviceInfoChar.setValue(new byte[0]);
        gatt.writeCharacteristic(deviceInfoChar);
    }

    public static void requestHandWashAlarm(BluetoothGatt gatt) {
        Log.i("BleManager", "getHandWashAlarm() ");
        if (gatt == null) {
            return;
        }
        BluetoothGattService deviceInfoService = gatt
                .getService(BleUuids.UUID_CC00);
        if (deviceInfoService == null) {
            return;
        }
        BluetoothGattCharacteristic deviceInfoChar = deviceInfoService
                .getCharacteristic(BleUuids.UUID_CC06);
        if (deviceInfoChar == null) {
            return;
        }
        deviceInfoChar.setValue(new byte[0]);
        gatt.writeCharacteristic(deviceInfoChar);
    }

    public static int getNotificationIcon() {
        String device = Build.BRAND;
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
        return useWhiteIcon && !device.equalsIgnoreCase("vivo") && !device.equalsIgnoreCase("oppo")
                ? R.drawable.transparent_notification : R.mipmap.ic_launcher;

    }

    public static float getProgress() {
        String address = UserData.getDataAddress();
        long start;
        long end;
        long nowMillis = System.currentTimeMillis();
        SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String currentTime = dateOnlyFormat.format(new Date(nowMillis));
        String endTime = currentTime + "";
        start = 0L;
        end = 0L;

        try {
            start = dateOnlyFormat.parse(currentTime).getTime();

            end = dateTimeFormat.parse(endTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        float progress;
        String myQuery ="recvTime BETWEEN "+ start+" AND "+end+" AND address='" + address + "' AND (State=1 OR State=2)";
        b_2 myQueryDao = d_2.where(myQuery);
        myQueryDao.c="recvTime ASC";
        List myList=myQueryDao.b(StateModel.class, false);


        if (myList.size()<1) {
            progress = 0;
        }else {

            StateModel stateModel = (StateModel) myList.get(myList.size()-1);
            progress = stateModel.getSteps();
        }


        Log.i("BleManager", "getTodayLastSteps() - steps = " + progress);
        return progress;
    }


    public static boolean initBluetooth2() {
        Log.d("BleManager", "initBluetooth()");
        if (bluetoothManager == null) {
            if (appContext == null) {
                appContext = MyApplication.instance;
            }
            bluetoothManager = (BluetoothManager) appContext
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.d("BleManager", "sBluetoothManager == null");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.d("BleManager", "sBluetoothAdapter == null");
            return false;
        }
        return true;
    }

    public static void ensureExternalDirectory(String dir) {
        String path = Environment.getExternalStorageDirectory().toString() + "/" + dir + "/";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }



    public static void notifyIncomingOld(BluetoothGatt gatt) {
        Log.i("BleManager", "notifyIncoming_Old()");
        if (gatt == null) {
            return;
        }
        BluetoothGattService incomingService = gatt
                .getService(BleUuids.UUID_CC00);
        if (incomingService == null) {
            return;
        }
        BluetoothGattCharacteristic incomingChar = incomingService
                .getCharacteristic(BleUuids.UUID_CC06);
        if (incomingChar == null) {
            return;
        }
        incomingChar.setValue(new byte[0]);
        gatt.writeCharacteristic(incomingChar);
    }

    public static void sendDataPacket(int dataType, String configJson) {
        if (bluetoothGatt == null) {
            return;
        }
        BluetoothGattService myService = bluetoothGatt
                .getService(BleUuids.UUID_CC00);
        if (myService == null) {
            return;
        }
        BluetoothGattCharacteristic myCharacteristic = myService
                .getCharacteristic(BleUuids.UUID_CC06);
        if (myCharacteristic == null) {
            return;
        }
        if (!isReconnecting) {
            commandSender.push2(dataType, configJson);
            return;
        }
        Log.d("BleManager", "isSyncTime " + isReconnecting);
    }

    public static void logBytesAsHex(byte[] data) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : data) {
            if (hexString.length() > 0) {
                hexString.append(':');
            }
            hexString.append(String.format("", b));
        }
        Log.i("BleManager", "printByteToHex() - " + hexString.toString());
    }



    public static void readBattery2(BluetoothGatt gatt) {

        Log.i("BleManager", "readBattery()");
        BluetoothGattService myService = gatt
                .getService(BleUuids.UUID_CC00);
        if (myService == null) {
            return;
        }
        BluetoothGattCharacteristic batteryChar = myService
                .getCharacteristic(BleUuids.UUID_CC03);
        if (batteryChar == null) {
            return;
        }
        gatt.readCharacteristic(batteryChar);
    }

    public static void cancelPollTasks() {
        hrBpBaseHandler.removeCallbacks(hrBpBaseTask);
        hrBpHistoryHandler.removeCallbacks(hrBpHistoryTask);
        connectHandler.removeCallbacks(connectTask);
        hrBpConfirmFlag = false;
        hrBpSyncConfirmed = false;
        hrBpAckReceived = false;
        hrBpHistoryActive = false;
        hrBpHistorySeq = 0;
    }

    public static void cancelSyncTasks() {
        retryHandler.removeCallbacks(retryTask);
        sSyncStepHandler.removeCallbacks(sSyncStepRunnable);
        findPhoneHandler.removeCallbacks(sFindPhoneRunnable);
        isPendingReset = false;
        busyFlag = false;
        attempts = false;
        historySyncActive = false;
        historySeq = 0;
    }

    public static void sendVersionInfo(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(BleUuids.UUID_FD00);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic charac = service.getCharacteristic(BleUuids.UUID_FD02);
        if (charac == null) {
            return;
        }
        byte[] version = new byte[9];
        version[0] = 1;
        version[1] = (byte) cryptoState.payloadLength;
        version[2] = (byte) (cryptoState.payloadLength >> 8);
        version[3] = (byte) config.command;
        version[4] = (byte) config.minor;
        version[5] = (byte) cryptoState.buildNumber;
        version[6] = (byte) (cryptoState.buildNumber >> 8);
        version[7] = (byte) config.featureFlags;
        version[8] = (byte) config.checksum;
        Log.i("AAAAA", "sendMxdVersionInfo()");
        logBytesAsHex(version);
        charac.setValue(version);
        gatt.writeCharacteristic(charac);
    }

    public static void setDisplay(BluetoothGatt gatt) {
        Log.i("BleManager", "setDisplay");
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt
                .getService(BleUuids.UUID_CC00);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic charac = service
                .getCharacteristic(BleUuids.UUID_CC06);
        if (charac == null) {
            return;
        }

        // Build display configuration payload
        byte[] payload = new byte[14];
        payload[0] = (byte) 241;
        payload[1] = 2;
        payload[2] = 1;
        int timeFormat = (int) UserData.getPreference("display_timeformat", 0);
        payload[3] = (byte) timeFormat;
        payload[4] = 1;
        payload[5] = 1;
        payload[6] = 1;
        payload[7] = 1;
        payload[8] = 1;
        int raiseToView = UserData.getDisplayLiftToView();
        payload[9] = (byte) raiseToView;
        payload[10] = 1;
        payload[11] = 1;
        if (resources == null) {
            resources = MyApplication.instance.getResources();
        }

        int langCode;
        try {
            langCode = Integer.parseInt(resources.getString(R.string.language_code));
        } catch (Exception e) {
            e.printStackTrace();
            langCode = 0;
        }
        payload[12] = (byte) langCode;
        boolean bpEnabled = (boolean) UserData.getPreference("blood_pressure", true);
        payload[13] = (byte) (bpEnabled ? 1 : 0);
        charac.setValue(payload);
        gatt.writeCharacteristic(charac);
    }

    public static void setLongSit2(BluetoothGatt gatt, boolean enable) {
        Log.i("BleManager", "setLongSit()");
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt
                .getService(BleUuids.UUID_CC00);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic charac = service
                .getCharacteristic(BleUuids.UUID_CC06);
        if (charac == null) {
            return;
        }
        int durationMin = (int) UserData.getPreference("long_sit_time", 60);
        byte[] payload = new byte[4];
        payload[0] = 7;
        payload[2] = (byte) (durationMin & 255);
        payload[3] = (byte) ((durationMin >> 8) & 255);
        if (enable) {
            payload[1] = 1;
            charac.setValue(payload);
        } else {
            payload[1] = 0;
            charac.setValue(payload);
        }
        gatt.writeCharacteristic(charac);
    }

    public static void enableNotification(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(BleUuids.UUID_FD00);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic charac = service.getCharacteristic(BleUuids.UUID_FD02);
        if (charac == null) {
            return;
        }
        gatt.setCharacteristicNotification(charac, true);

        BluetoothGattDescriptor desc = charac.getDescriptor(BleUuids.UUID_2902_ALT);
        if (desc == null) {
            return;
        }
        desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(desc);
    }

    public static void setProfile(BluetoothGatt gatt) {
        Log.i("BleManager", "setProfile");
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt
                .getService(BleUuids.UUID_CC00);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic charac = service
                .getCharacteristic(BleUuids.UUID_CC06);
        if (charac == null) {
            return;
        }

        int gender = UserData.getUserSex();
        int age = UserData.getAge();
        int height = UserData.getUserHeight();
        int weight = UserData.getUserWeight();
        int wristIndex = (int) UserData.getPreference("band_location", 1);
        int unit = UserData.getUnit().equals("kilometers") ? 0 : 1;
        int targetSteps = UserData.getTargetSteps();

        byte[] payload = new byte[10];
        payload[0] = (byte) 241;
        payload[1] = 1;
        payload[2] = (byte) gender;
        payload[3] = (byte) age;
        payload[4] = (byte) height;
        payload[5] = (byte) weight;
        payload[6] = (byte) wristIndex;
        payload[7] = (byte) unit;
        payload[8] = (byte) (targetSteps << 8 >> 8);
        payload[9] = (byte) (targetSteps >> 8);
        charac.setValue(payload);
        gatt.writeCharacteristic(charac);
    }

    public static void setProtect2(BluetoothGatt gatt, boolean enable) {
        Log.i("BleManager", "setProtect()");
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt
                .getService(BleUuids.UUID_CC00);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic charac = service
                .getCharacteristic(BleUuids.UUID_CC06);
        if (charac == null) {
            return;
        }
        charac.setValue(new byte[0]);
        gatt.writeCharacteristic(charac);
    }

    // Sets smart alarm
    public static void setSmartAlarm2(BluetoothGatt gatt) {
        AlarmModel alarmEntry;
        String repeatStr;
        String timeStr;
        String enableStr;
        Log.i("BleManager", "setSmartAlarm()");
        if (gatt == null) {
            return;
        }
        if (DeviceFeatures.hasDefaultFlag()) {
            Log.d("BleManager", "setAlarmName()");
            List<AlarmModel> alarms = d_2.findAll(AlarmModel.class);
            // Alarms 0..2 go in the first packet, the rest in the second, 40 bytes each
            byte[] firstPacket = new byte[128];
            firstPacket[0] = (byte) 241;
            firstPacket[1] = 32;
            firstPacket[2] = (byte) alarms.size();
            firstPacket[3] = 0;
            for (int i = 0; i < alarms.size() && i <= 2; i++) {
                byte[] alarmBytes = alarms.get(i).toByte();
                System.arraycopy(alarmBytes, 0, firstPacket, i * 40 + 4, alarmBytes.length);
            }
            byte[] secondPacket = new byte[128];
            secondPacket[0] = (byte) 241;
            secondPacket[1] = 32;
            secondPacket[2] = (byte) alarms.size();
            secondPacket[3] = 3;
            for (int i = 3; i < alarms.size(); i++) {
                byte[] alarmBytes = alarms.get(i).toByte();
                System.arraycopy(alarmBytes, 0, secondPacket, (i - 3) * 40 + 4, alarmBytes.length);
            }
            writeCharacteristic(BleUuids.UUID_CC06, firstPacket);
            if (alarms.size() > 3) {
                new Handler(Looper.getMainLooper()).postDelayed(new WriteBytesTask(secondPacket), 300);
            }
        } else {
            BluetoothGattService service = gatt
                    .getService(BleUuids.UUID_CC00);
            if (service == null) {
                return;
            }
            BluetoothGattCharacteristic charac = service
                    .getCharacteristic(BleUuids.UUID_CC06);
            if (charac == null) {
                return;
            }
            List<AlarmModel> alarms = d_2.findAll(AlarmModel.class);
            byte[] payload = new byte[14];
            for (int i = 0; i < 14; i++) {
                payload[i] = 0;
            }
            payload[0] = 12;
            payload[1] = (byte) (alarms.size() > 0 ? 1 : 0);
            int max = alarms.size() > 3 ? 3 : alarms.size();
            int i = 0;

            while (i < max) {
                alarmEntry = alarms.get(i);
                int alarmHour = Integer.parseInt(alarmEntry.getHour());
                int alarmMinute = Integer.parseInt(alarmEntry.getMinutes());
                enableStr = alarmEntry.getStatus();

                String repeatRaw = alarmEntry.getRepeat_time();

                repeatStr = repeatRaw;
                timeStr = ";";
                String[] repeatArray = repeatStr.split(timeStr);
                int offset = i * 4;
                payload[offset + 2] = (byte) (enableStr.equalsIgnoreCase("open") ? 1 : 0);
                payload[offset + 3] = (byte) alarmHour;
                payload[offset + 4] = (byte) alarmMinute;
                int j = 0;
                // Each repeat day sets one bit of the weekday mask
                while (j < repeatArray.length) {
                    repeatStr = repeatArray[j];
                    if (repeatStr.equals("")) {
                        break;
                    }
                    payload[offset + 5] = (byte) (payload[offset + 5] | (1 << Integer.parseInt(repeatArray[j])));
                    j++;
                }
                i++;
            }

            charac.setValue(payload);
            gatt.writeCharacteristic(charac);
        }

    }

    // Sends the current date and time to the band
    public static void setTime2(BluetoothGatt gatt) {
        Log.i("BleManager", "setTime()");
        if (bluetoothGatt == null) {
            return;
        }
        BluetoothGattService myService = gatt
                .getService(BleUuids.UUID_CC00);
        if (myService == null) {
            return;
        }
        BluetoothGattCharacteristic myCharacteristic = myService
                .getCharacteristic(BleUuids.UUID_CC06);
        if (myCharacteristic == null) {
            return;
        }
        BleManager.isReconnecting = false;
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(System.currentTimeMillis());
        myCharacteristic.setValue(new byte[]{(byte) 4, (byte) 0, (byte) (currentTime.get(1) % 2000), (byte) (currentTime.get(2) + 1), (byte) currentTime.get(5), (byte) currentTime.get(11), (byte) currentTime.get(12), (byte) currentTime.get(13)});
        boolean timeSet = gatt.writeCharacteristic(myCharacteristic);

        Log.d("BleManager", "set time finish " + timeSet);
        if (currentRecord != null) {
            new Handler(Looper.getMainLooper()).postDelayed(BleManager::syncCurrentStep, 500);
        }
        new Handler(Looper.getMainLooper()).postDelayed(ReconnectTask.instance, 1500);

    }

}
