package app.ble;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.health.BloodPressureFragment;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.BloodPressureModel;
import com.quadeTec.SensFit.model.StateModel;

import app.ble.module.BleModule;
import app.ble.suota.SuotaManager;
import app.ble.suota.SuotaSession;
import app.ble.suota.SuotaUuids;
import app.dfu.ImageUpdater;
import app.dfu.UpdateListener;
import app.display.DisplaySetupTask;
import app.sync.FileLogger;
import app.sync.HrContinuousRecorder;
import app.sync.HumanBatteryRecorder;
import app.sync.ProtocolV3Parser;
import app.sync.RebootLog;
import app.sync.SyncTracker;
import app.util.CalendarState;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BleManager {
    public static boolean blocked;
    public static boolean syncHistoryMode;
    public static int syncDataType;
    public static boolean hrBpConfirmFlag;
    public static boolean hrBpSyncConfirmed;
    public static boolean hrBpAckReceived;
    public static boolean hrBpHistoryMode;
    public static int hrBpDataType;
    public static BleModule bleModule;
    public static CallRejecter callback;
    public static Context appContext;
    public static Resources resources;
    public static PacketHeader config;
    public static OtaHeader cryptoState;
    public static OSS ossClient;
    public static BluetoothManager bluetoothManager;
    public static BluetoothAdapter bluetoothAdapter;
    public static BluetoothGatt bluetoothGatt;
    public static NotificationManager notificationManager;
    public static b.h.b.i_2 notificationBuilder;
    public static boolean isReady;
    public static int connectionState;
    public static int counter;
    public static int commandState;
    public static int packetIndex;
    public static int packetTotal;
    public static int otaBinSize;
    public static byte[] lastPayload;
    public static boolean ackReceived;
    public static boolean isReconnecting;
    public static String deviceAddress = "";
    public static long lastSyncTime;
    public static long hrBpSyncTimestamp;
    public static boolean connecting;
    public static boolean isPendingReset;
    public static boolean busyFlag;
    public static ArrayList<byte[]> pendingPackets = new ArrayList<>();
    public static int attempts = 0;
    public static int queueIndex = 0;
    public static boolean isConnecting = false;
    public static ImageUpdater buffer = new ImageUpdater();
    public static ProtocolV3Parser currentRecord = null;
    public static HumanBatteryRecorder dataHandler = null;
    public static HrContinuousRecorder alarmListener = null;
    public static FindPhoneNotifier findPhoneNotifier = null;
    public static RealTimeReporter sRealTimeData;
    public static PushMessageManager commandSender;
    public static boolean suspended;
    public static int retryCount;
    public static int attemptCount;
    public static boolean isBusy;
    public static BluetoothGattCallback gattCallback;
    public static Handler syncBaseHandler;
    public static Runnable syncBaseTask;
    public static Handler syncDataHandler;
    public static Runnable syncDataTask;
    public static Handler syncHistoryHandler;
    public static Runnable syncHistoryTask;
    public static Handler hrBpBaseHandler;
    public static Runnable hrBpBaseTask;
    public static Handler hrBpDataHandler;
    public static Runnable hrBpDataTask;
    public static Handler connectHandler;
    public static Runnable connectTask;
    public static boolean isDisconnecting;
    public static Handler disconnectHandler;
    public static Runnable disconnectTask;

    public static class OtaHeader extends PacketHeader {
        public byte[] sizeBytes;
        public byte[] checksumBytes;
        public int binSize;

        public OtaHeader(byte[] bs) {
            super(bs);
            if (bs.length < 16) {
                return;
            }
            sizeBytes = Arrays.copyOfRange(bs, 8, 12);
            checksumBytes = Arrays.copyOfRange(bs, 12, 16);
            byte[] size = sizeBytes;
            // little-endian bin size
            int high = (size[3] & 0xff) << 24;
            int upper = (size[2] & 0xff) << 16 | high;
            int lower = (size[1] & 0xff) << 8 | upper;
            otaBinSize = binSize = size[0] & 0xff | lower;
            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_MXD_OTA_SET_PROGRESS");
            intent.putExtra("mxd_bin_size", binSize);
            appContext.sendBroadcast(intent);
        }
    }

    public static class PacketHeader {
        public int word0;
        public int byte2;
        public int byte3;
        public int word4;
        public int byte6;
        public int byte7;

        public PacketHeader(byte[] bs) {
            word0 = (bs[1] & 0xff) << 8 | bs[0] & 0xff;
            byte2 = bs[2];
            byte3 = bs[3];
            word4 = (bs[5] & 0xff) << 8 | bs[4] & 0xff;
            byte6 = bs[6];
            byte7 = bs[7];
        }
    }

    static {
        if (RealTimeReporter.instance == null) {
            RealTimeReporter.instance = new RealTimeReporter();
        }
        sRealTimeData = RealTimeReporter.instance;
        commandSender = new PushMessageManager();
        suspended = false;
        retryCount = 0;
        attemptCount = 0;
        isBusy = true;
        gattCallback = new BluetoothGattCallback() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (SuotaSession.instance != null) {
                    if (characteristic.getUuid().equals(SuotaUuids.statusUuid)) {
                        SuotaSession.timeoutHandler.removeCallbacks(SuotaSession.timeoutTask);

                        boolean isSuota = SuotaManager.instance.mode == 1;

                        int val = characteristic.getIntValue(17, 0);

                        Log.e("SuotaBLE",
                                String.format("SPOTA_SERV_STATUS notification: %#04x", val) + " " + characteristic.getUuid().toString());

                        int msg = -1;
                        int val777 = -1;
                        int val2 = -1;

                        switch (val) {
                            case 1:
                            case 3:
                                if (isSuota) {
                                    val777 = val;
                                } else {
                                    val2 = val;
                                }
                                break;
                            case 2:
                                if (isSuota) {
                                    msg = 5;
                                } else {
                                    msg = 8;
                                }
                                break;
                            case 0x10:
                                msg = 3;
                                break;
                            default:
                                val2 = val;
                                break;
                        }

                        if (msg >= 0 || val777 >= 0 || val2 >= 0) {
                            Message mmm = new Message();
                            mmm.what = 2;
                            mmm.arg1 = msg;
                            mmm.arg2 = val777;

                            SuotaSession.messageHandler.sendMessage(mmm);
                        }
                    }
                    return;
                }
                Log.i("BleManager", "onCharacteristicChanged " + gatt.getDevice().getName() + " " + gatt.getDevice().getAddress() + " " + characteristic.getUuid().toString() + " <- " + CalendarState.toHexString(characteristic.getValue()));
                if (bluetoothGatt == null) {
                    gatt.disconnect();
                    return;
                }
                // Battery level
                if (characteristic.getUuid().equals(BleUuids.UUID_CC03)) {
                    int batteryPercentage = characteristic.getIntValue(17, 0);
                    int batteryState = characteristic.getIntValue(17, 7);
                    // Broadcast acquired battery percentage and battery state
                    Intent intent = new Intent("com.quadeTec.SensFit.ACTION_READ_BATTERY");
                    intent.putExtra("batt_percentage", batteryPercentage);
                    intent.putExtra("batt_status", batteryState);
                    UserData.saveSetting("batt_status", batteryState);
                    UserData.saveSetting("batt_percent", batteryPercentage);
                    appContext.sendBroadcast(intent);
                }
                // for protocol v1 (get data from old band)
                if (characteristic.getUuid().equals(BleUuids.UUID_CC05)) {
                    Log.i("BleManager", "procSync_Old()");
                    int flag = characteristic.getIntValue(17, 0);
                    Log.i("BleManager", "flag = " + flag);
                    if (flag == 1) {
                        Log.i("BleManager", "Base");
                        int year = characteristic.getIntValue(17, 2);
                        int month = characteristic.getIntValue(17, 3);
                        int date = characteristic.getIntValue(17, 4);
                        int hour = characteristic.getIntValue(17, 5);
                        int minute = characteristic.getIntValue(17, 6);
                        int second = characteristic.getIntValue(17, 7);
                        // Create a date string
                        String dateString = "20" + year + "/" + month + "/" + date + " " + hour + ":" + minute + ":" + second;
                        // Create a simple date format according to the pattern
                        SimpleDateFormat parser = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date d = null;
                        try {
                            d = parser.parse(dateString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        lastSyncTime = d.getTime();
                        Log.i("BleManager", "Base Time = " + lastSyncTime + ", " + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(lastSyncTime)));
                    } else if (flag == 2) {
                        Log.i("BleManager", "History");
                        int state = characteristic.getIntValue(17, 2);
                        int steps = characteristic.getIntValue(20, 3);
                        int fartMins = characteristic.getIntValue(18, 7);

                        if (lastSyncTime > 0) {
                            Log.i("BleManager", "state = " + state);
                            Log.i("BleManager", "steps = " + steps);
                            Log.i("BleManager", "fartMins = " + fartMins);

                            long baseTime = lastSyncTime;
                            long offset = fartMins * 60 * 1000L;
                            Log.i("BleManager", "History Time = " + (baseTime + offset) + ", " + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(lastSyncTime + offset)));

                            StateModel sModel = new StateModel();
                            sModel.setIsSync(1);
                            sModel.setIsCurrent(0);
                            sModel.setRecvTime(lastSyncTime + offset);
                            sModel.setBaseTime(lastSyncTime);
                            sModel.setMins(fartMins);
                            sModel.setState(state);
                            sModel.setSteps(steps);
                            sModel.setAddress(getDeviceAddress());
                            sModel.save();
                        }
                    } else if (flag == 3) {
                        Log.i("BleManager", "Current");
                        int state = characteristic.getIntValue(17, 2);
                        int steps = characteristic.getIntValue(20, 3);
                        int year = characteristic.getIntValue(17, 7);
                        int month = characteristic.getIntValue(17, 8);
                        int date = characteristic.getIntValue(17, 9);
                        int hour = characteristic.getIntValue(17, 10);
                        int minute = characteristic.getIntValue(17, 11);
                        int second = characteristic.getIntValue(17, 12);
                        int currentMins = characteristic.getIntValue(18, 13);

                        // Create a date string
                        String dateString = "20" + year + "/" + month + "/" + date + " " + hour + ":" + minute + ":" + second;
                        // Create a simple date format according to the pattern
                        SimpleDateFormat parser = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date d = null;
                        try {
                            d = parser.parse(dateString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long currentStateTime = d.getTime();
                        Log.i("BleManager", "currentStateTime = " + currentStateTime + ", " + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(currentStateTime)));
                        Log.i("BleManager", "currentMins = " + currentMins);
                        Log.i("BleManager", "state = " + state);
                        Log.i("BleManager", "steps = " + steps);

                        if (currentStateTime >= 1467302400000L && currentStateTime <= 1467388800000L) {
                            Log.i("BleManager", "");
                            StateModel sModel = new StateModel();
                            sModel.setIsSync(1);
                            sModel.setIsCurrent(1);
                            sModel.setRecvTime(System.currentTimeMillis());
                            sModel.setBaseTime(d.getTime());
                            sModel.setMins(currentMins);
                            sModel.setState(state);
                            sModel.setSteps(steps);
                            sModel.setAddress(getDeviceAddress());
                            sModel.save();
                        } else {
                            Log.i("BleManager", "");
                            StateModel sModel = new StateModel();
                            sModel.setIsSync(1);
                            sModel.setIsCurrent(1);
                            sModel.setRecvTime(currentStateTime);
                            sModel.setBaseTime(d.getTime());
                            sModel.setMins(currentMins);
                            sModel.setState(state);
                            sModel.setSteps(steps);
                            sModel.setAddress(getDeviceAddress());
                            sModel.save();
                        }

                        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SYNC_END");
                        appContext.sendBroadcast(intent);
                    } else if (flag == 4) {
                        Log.i("BleManager", "End");
                        lastSyncTime = 0;
                        UserData.saveSetting("last_sync_time_long", System.currentTimeMillis());
                        commandState = 12;
                        setTime2(bluetoothGatt);
                    }
                }
                if (characteristic.getUuid().equals(BleUuids.UUID_CC04)) {
                    int flag = characteristic.getIntValue(17, 0);
                    if (flag == 0xf2) {
                        if (callback == null) {
                            callback = new CallRejecter();
                        }
                        callback.rejectCall(characteristic.getIntValue(17, 1));
                        return;
                    }
                    if (flag == 0xf4) {
                        int typeoff = characteristic.getIntValue(17, 1);

                        if (typeoff == 1 || typeoff == 2 || typeoff == 3) {
                            processNewSync(characteristic);
                        } else if (typeoff == 5 || typeoff == 6 || typeoff == 7) {
                            processHrBpSync(characteristic);
                        }
                        return;
                    }
                    if (flag == 0xf3) {
                        int sub = characteristic.getIntValue(17, 1);

                        if (sub == 0x14) {
                            // live blood pressure report
                            RealTimeReporter reporter = sRealTimeData;
                            int systolic = characteristic.getIntValue(17, 2);
                            int diastolic = characteristic.getIntValue(17, 3);
                            Log.d("RealTimeData", "reportBP");
                            BloodPressureModel model = new BloodPressureModel();
                            model.setSystolicPressure(systolic);
                            model.setDiastolicPressure(diastolic);
                            model.setReceive_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                    .format(new Date()));
                            model.setAddress(UserData.getDataAddress());
                            model.save();
                            BloodPressureListener listener = reporter.listener;
                            if (listener != null) {
                                ((BloodPressureFragment) listener).onBloodPressureMeasured(diastolic, systolic);
                            }
                        } else if (sub == 0x18) {
                            commandState = 72;
                            Log.i("BleManager", "findPhoneResponse()");
                            if (bluetoothGatt != null) {
                                BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                                if (service != null) {
                                    BluetoothGattCharacteristic command = service.getCharacteristic(BleUuids.UUID_CC06);
                                    if (command != null) {
                                        command.setValue(new byte[]{});
                                        gatt.writeCharacteristic(command);
                                    }
                                }
                            }
                        } else if (sub == 0x1a) {
                            long timeSeconds;
                            if (characteristic.getIntValue(17, 2) == 1) {
                                int year = characteristic.getIntValue(17, 3) + 2000;
                                int month = characteristic.getIntValue(17, 4);
                                int date = characteristic.getIntValue(17, 5);
                                int hour = characteristic.getIntValue(17, 6);
                                int minute = characteristic.getIntValue(17, 7);
                                int second = characteristic.getIntValue(17, 8);

                                Calendar time = Calendar.getInstance();
                                time.set(Calendar.YEAR, year);
                                time.set(Calendar.MONTH, month - 1);
                                time.set(Calendar.DAY_OF_MONTH, date);
                                time.set(Calendar.HOUR_OF_DAY, hour);
                                time.set(Calendar.MINUTE, minute);
                                time.set(Calendar.SECOND, second);

                                timeSeconds = time.getTimeInMillis();
                            } else {
                                // little-endian seconds in bytes 2..5
                                byte[] bytes = characteristic.getValue();
                                long low = (long) (bytes[2] & 0xff) | bytes[3] << 8 & 0xff00 | bytes[4] << 16 & 0xff0000;
                                timeSeconds = (bytes[5] << 24 & 0xff000000 | low) * 1000L;
                                if (timeSeconds == 0L) {
                                    timeSeconds = System.currentTimeMillis();
                                }
                            }

                            sRealTimeData.reportTouchFace2(timeSeconds);
                        } else if (sub == 0x1c) {

                            int msg = characteristic.getIntValue(17, 2);
                            int unit = characteristic.getIntValue(17, 3);
                            int height = characteristic.getIntValue(17, 4);
                            int weight = characteristic.getIntValue(17, 5);
                            int position = characteristic.getIntValue(17, 6);
                            int type = characteristic.getIntValue(17, 7);
                            int goal = characteristic.getIntValue(18, 8);
                            int mNearFaceDetect = characteristic.getIntValue(17, 10);
                            int mHandWashReminder = characteristic.getIntValue(17, 11);
                            int sensitivity = characteristic.getIntValue(17, 12);
                            int vibration = characteristic.getIntValue(17, 13);

                            UserData.saveSetting("", msg);
                            UserData.saveSetting("user_age", unit);
                            UserData.setUserHeight(height);
                            UserData.setUserWeight(weight);
                            UserData.saveSetting("band_location", position);
                            UserData.saveSetting("unit", type == 0 ? "kilometers" : "miles");
                            UserData.saveSetting("target_steps", goal);
                            UserData.saveSetting("detection_near_face", mNearFaceDetect == 1);
                            UserData.saveSetting("detection_hand_washing", mHandWashReminder == 1);
                            UserData.saveSetting("detection_sensitivity", sensitivity);
                            UserData.setMessageShock(vibration == 1);
                            isConnecting = false;

                            if (commandState == 5) {
                                commandState = 6;
                                setVibrate2(gatt, UserData.getMessageShock());
                            }

                            sRealTimeData.reportSensitivity2();
                        } else if (sub == 0x23) {
                            CalendarState.reportScene(characteristic.getValue());
                        } else if (sub == 0x24) {
                            int enable = characteristic.getIntValue(17, 2);
                            UserData.setMessageShock(!(enable == 0));
                            Intent intent2 = new Intent("com.quadeTec.SensFit.ACTION_REPORT_VIBRATE");
                            intent2.putExtra("message_shock", !(enable == 0));
                            appContext.sendBroadcast(intent2);
                        } else if (sub == 0x25) {
                            boolean enable = characteristic.getIntValue(17, 2) != 0;
                            int mins = characteristic.getIntValue(17, 3);
                            Intent intent2 = new Intent("com.quadeTec.SensFit.ACTION_REPORT_HR_PARAM");
                            intent2.putExtra("contius_minute", mins);
                            intent2.putExtra("continus_enalbe", enable);
                            UserData.saveSetting("contius_minute", mins);
                            appContext.sendBroadcast(intent2);
                            commandSender.sendNext();
                        } else if (sub == 0x26) {
                            RealTimeReporter reporter = sRealTimeData;
                            if (reporter != null) {
                                reporter.saveBatteryData(characteristic.getValue());
                            }
                        } else if (sub == 0x1E) {
                            RebootLog.parseValue2(characteristic.getValue());
                        }
                        return;
                    }
                    if (flag == 0xf1) {
                        int type = characteristic.getIntValue(17, 1);
                        int mResult = characteristic.getIntValue(17, 2);
                        int user = characteristic.getIntValue(33, 2);

                        if (type == 5) {
                            Intent intent2 = new Intent("com.quadeTec.SensFit.ACTION_SET_MEDICINE_CHANGE");
                            intent2.putExtra("success", characteristic.getIntValue(17, 2));

                            appContext.sendBroadcast(intent2);
                        } else {
                            if (type == 7 && mResult != 0) {
                                Log.d("BleManager", "weather sucess!");
                                return;
                            }
                            if (type == 10) {

                                byte[] bytes = characteristic.getValue();

                                int flash_size = bytes[6] & 0xff;
                                flash_size = flash_size | (0xff00 & (bytes[5] << 8));
                                flash_size = flash_size | (0xff0000 & (bytes[4] << 16));
                                flash_size = flash_size | (0xff000000 & (bytes[3] << 24));

                                int imgPxWidth = bytes[8] & 0xff;
                                imgPxWidth = imgPxWidth | (0xff00 & (bytes[7] << 8));

                                int imgPxHeight = bytes[10] & 0xff;
                                imgPxHeight = imgPxHeight | (0xff00 & (bytes[9] << 8));

                                int bpp = bytes[11] & 0xff;

                                int mintFormat = bytes[12] & 0xff;

                                Log.d("BleManager", "flash size: " + flash_size + " width " + imgPxWidth + " height " + imgPxHeight);

                                Intent intent2 = new Intent("com.quadeTec.SensFit.ACTION_DEVICE_INFO");
                                intent2.putExtra("device_flash", flash_size);
                                intent2.putExtra("device_width", imgPxWidth);
                                intent2.putExtra("device_height", imgPxHeight);
                                appContext.sendBroadcast(intent2);
                                buffer.setDeviceInfo(imgPxWidth, imgPxHeight, flash_size, bpp, mintFormat);

                                if (!commandSender.isSending()) {
                                    Handler handleCalendar = new Handler(Looper.getMainLooper());
                                    handleCalendar.post(DisplaySetupTask.INSTANCE);
                                }
                            } else if (type == 6) {
                                commandState = 0;
                                if (user != 1) {
                                    if (user == 2) Log.d("BleManager", "calendar event");
                                }
                            } else if (type == 4) {
                                Intent intent2 = new Intent("com.quadeTec.SensFit.ACTION_PASSWORD_REPORT");
                                intent2.putExtra("pwd_action_type", characteristic.getIntValue(17, 2));
                                intent2.putExtra("success", characteristic.getIntValue(17, 3));
                                appContext.sendBroadcast(intent2);
                            }
                        }
                    }
                    if (flag == 0xf5) {
                        if (DeviceFeatures.hasMusic()) {
                            int type = characteristic.getValue()[1];

                            Log.d("MusicManager", "controlMusic");

                            if (type == 1) {
                                Log.d("MusicManager", "playOrPause()");
                                AudioManager am = (AudioManager) MyApplication.instance.getSystemService(Context.AUDIO_SERVICE);
                                if (am.isMusicActive()) {
                                    MusicManager.sendMusicCommand(127, null);
                                } else {
                                    MusicManager.sendMusicCommand(126, null);
                                }
                            } else if (type == 2) {
                                // previous track
                                Log.d("MusicManager", "playPrev()");
                                MusicManager.sendMusicCommand(88, null);
                            } else if (type == 3) {
                                // next track
                                Log.d("MusicManager", "playNext()");
                                MusicManager.sendMusicCommand(87, null);
                            }
                        }
                        return;
                    }
                    if (flag == 0xf8) {
                        if (currentRecord != null) {
                            boolean success = currentRecord.parseStepData(characteristic.getValue());
                            if (!success) {
                                new Handler(Looper.getMainLooper()).postDelayed(StepSyncRetryTask.INSTANCE, 1000);
                            }
                            return;
                        }
                    }
                    if (flag == 0xf9) {
                        if (currentRecord != null) {
                            boolean success = currentRecord.parseSleepData(characteristic.getValue());

                            if (!success) {
                                new Handler(Looper.getMainLooper()).postDelayed(new SyncEndTask(gatt), 500);
                            }
                            return;
                        }
                    }
                    if (flag == 0xfa) {
                        int sub = characteristic.getIntValue(17, 1);
                        boolean isHRData = sub == 0 || sub == 1 || sub == 2;
                        if (isHRData) {
                            if (!dataHandler.onPacket(characteristic.getValue())) {
                                if (sub == 2 || dataHandler.count <= 1) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new SyncEndTask2(gatt), 500);
                                } else {
                                    new Handler(Looper.getMainLooper()).postDelayed(HrSyncNextTask.INSTANCE, 500);
                                }
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(HrSyncDoneTask.INSTANCE, 500);
                            }
                        } else if (HrContinuousRecorder.isRecordCommand(sub)) {
                            boolean haveNext = alarmListener.parsePacket(characteristic.getValue());
                            if (!haveNext) {
                                if (sub != 0x12) finishRecordSync();
                                new Handler(Looper.getMainLooper()).postDelayed(new RecordSyncEndTask(gatt), 500);

                            } else {
                                alarmListener.listener.onRecordReceived();
                            }
                        }
                        return;
                    }

                    int command = characteristic.getIntValue(18, 0);
                    byte bit0 = getBit(command, 0);
                    byte bit1 = getBit(command, 1);
                    byte bit2 = getBit(command, 2);
                    byte bit3 = getBit(command, 3);
                    byte bit6 = getBit(command, 6);
                    getBit(command, 8);
                    byte bit5 = getBit(command, 5);

                    if (command == 128) {
                        new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                        Log.i("BleManager", "Sleep log, count = " + characteristic.getIntValue(17, 2).intValue());
                        characteristic.getIntValue(17, 15).intValue();
                        characteristic.getIntValue(34, 3).intValue();
                        characteristic.getIntValue(34, 5).intValue();
                        characteristic.getIntValue(34, 7).intValue();
                        characteristic.getIntValue(34, 9).intValue();
                        characteristic.getIntValue(34, 11).intValue();
                        characteristic.getIntValue(34, 13).intValue();
                        return;
                    }
                    if (bit6 == 1) {
                        int id = characteristic.getIntValue(33, 4);
                        int call_state_on = characteristic.getIntValue(33, 5);
                        int call_state_off = characteristic.getIntValue(33, 6);
                        int msg_receive = characteristic.getIntValue(33, 7);
                        int msg_state_on = characteristic.getIntValue(33, 8);
                        int msg_state_off = characteristic.getIntValue(33, 9);
                        int calendar_state_on = characteristic.getIntValue(33, 10);
                        int calendar_state_off = characteristic.getIntValue(33, 11);
                        int help_state_on = characteristic.getIntValue(33, 12);
                        int help_state_off = characteristic.getIntValue(33, 13);
                        int mStepState = characteristic.getIntValue(33, 14);
                        int mAlarmState = characteristic.getIntValue(33, 15);
                    } else if (bit3 == 1) {
                        // Selfie action
                        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SELFIE_DETECTED");
                        appContext.sendBroadcast(intent);
                    } else if (bit2 == 1) {
                        // long sit action
                        if (UserData.getLongSit()) {
                            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_LONGSIT_DETECTED");
                            appContext.sendBroadcast(intent);
                        }
                    } else if (bit5 == 1) {
                        int mHeartRateVal = characteristic.getIntValue(17, 10);
                        sRealTimeData.reportHeartRate(characteristic.getIntValue(17, 10));
                    } else {
                        int state = characteristic.getIntValue(17, 2);

                        int steps = characteristic.getIntValue(20, 3);

                        Log.i("BleManager", "state = " + state);
                        Log.i("BleManager", "steps = " + steps);

                        if (bit1 == 1) {
                            if (bit0 == 1) {
                                processRealtime(state, steps);
                            } else {
                                processRealtime(state, (int) getProgress());
                            }
                        } else {
                            processRealtime(state, steps);
                        }

                        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_ACTION_CHANGED");
                        intent.putExtra("state", state);
                        intent.putExtra("steps", steps);
                        appContext.sendBroadcast(intent);
                    }
                }

                /* audio data*/

                if (characteristic.getUuid().equals(BleUuids.UUID_AF02)) {
                    Intent intent = new Intent("com.quadeTec.SensFit.ACTION_AUDIO_DATA");

                    intent.putExtra("bytes", characteristic.getValue());
                    appContext.sendBroadcast(intent);
                }
                if (characteristic.getUuid().equals(BleUuids.UUID_AF01)) {
                    Intent intent = new Intent("com.quadeTec.SensFit.ACTION_AUDIO_CMD");

                    intent.putExtra("bytes", characteristic.getValue());
                    appContext.sendBroadcast(intent);
                }
                if (characteristic.getUuid().equals(BleUuids.UUID_FD02)) {
                    if (buffer.writing) {
                        buffer.handleResponse(characteristic.getValue());
                    } else if (characteristic.getValue()[1] == 0x01) {
                        try {
                            // Parse the first 8 bytes to the PacketHeader variable
                            config = new PacketHeader(Arrays.copyOfRange(characteristic.getValue(), 2, 10));

                            if (isReconnecting && matchesOtaHeader()) {
                                sendVersionInfo(gatt);
                            }
                        } catch (Exception e) {
                            return;
                        }
                    } else if (characteristic.getValue()[1] == 0x02) {
                        if (characteristic.getValue()[2] == 0x55) {
                            ackReceived = true;

                            // Check whether the packet total is equal to the bin size
                            if (packetTotal == otaBinSize) {
                                sendKeyPacket(gatt);
                            }
                        }
                    } else {
                        byte response = characteristic.getValue()[1];
                    }
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (SuotaSession.instance != null) {
                    Log.d("SuotaBLE", "onRead: " + CalendarState.toHexString(characteristic.getValue()));

                    SuotaSession.timeoutHandler.removeCallbacks(SuotaSession.timeoutTask);

                    UUID uuid = characteristic.getUuid();
                    int msg = -1;
                    int val = -1;
                    int vvv = -1;
                    int val2 = -1;
                    boolean presult = true;
                    if (uuid.equals(SuotaUuids.versionUuid)) {
                        msg = 0;
                    } else if (uuid.equals(SuotaUuids.layoutUuid)) {
                        msg = 1;
                    } else if (uuid.equals(SuotaUuids.mtuUuid)) {
                        msg = 2;
                    } else if (uuid.equals(SuotaUuids.ext2Uuid) || uuid.equals(SuotaUuids.ext1Uuid)) {
                        msg = 3;
                    } else if (uuid.equals(SuotaUuids.readStatusUuid)) {
                        val = 1;
                        vvv = characteristic.getIntValue(17, 0);
                    } else if (uuid.equals(SuotaUuids.readAddrUuid)) {
                        val = 2;
                        vvv = characteristic.getIntValue(18, 0);
                    } else if (uuid.equals(SuotaUuids.readDataUuid)) {
                        val = 3;
                        vvv = characteristic.getIntValue(18, 0);
                    } else if (uuid.equals(SuotaUuids.readLenUuid)) {
                        val = 4;
                        vvv = characteristic.getIntValue(18, 0);
                    } else if (uuid.equals(SuotaUuids.patchDataUuid)) {
                        val2 = 5;
                    } else {
                        presult = false;
                    }

                    if (presult) {
                        Message mmm = new Message();
                        if (msg >= 0) {
                            mmm.what = 0;
                            mmm.arg1 = msg;
                            mmm.obj = new String(characteristic.getValue());
                        } else if (val != -1) {
                            mmm.what = 3;
                            mmm.arg1 = val;
                            mmm.arg2 = vvv;
                        } else {
                            mmm.what = 2;
                            mmm.arg1 = val2;
                            mmm.arg2 = characteristic.getIntValue(20, 0);
                        }
                        SuotaSession.messageHandler.sendMessage(mmm);
                    }
                    return;
                }

                // Reading the firmware version failed
                if (status == 1 && characteristic.getUuid().equals(BleUuids.UUID_CC02)) {
                    Log.i("BleManager", "Read firmware version - Status == 1.");
                    disconnect2();
                    return;
                }
                if (bluetoothGatt == null) {
                    gatt.disconnect();
                    return;
                }

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.i("BleManager", "onCharacteristicRead " + gatt.getDevice().getName() + " " + gatt.getDevice().getAddress() + " " + characteristic.getUuid().toString() + " <- " + CalendarState.toHexString(characteristic.getValue()) + " status = " + status);

                    Log.d("BleManager", "sconnseq " + commandState);
                    if (characteristic.getUuid().equals(BleUuids.UUID_CC02) && commandState == 1) {
                        int major;
                        int minor;
                        int build;
                        int revision;
                        try {
                            major = characteristic.getIntValue(17, 11);
                            minor = characteristic.getIntValue(17, 12);
                            build = characteristic.getIntValue(17, 13);
                            revision = characteristic.getIntValue(17, 14);
                        } catch (NullPointerException e) {
                            Log.i("BleManager", "Read firmware version - NullPointerException.");
                            disconnect2();
                            return;
                        }
                        if (build < 53) {
                            UserData.saveSetting("new_formula", Boolean.FALSE);
                        } else if (build >= 53) {
                            UserData.saveSetting("new_formula", Boolean.TRUE);
                        }
                        deviceAddress = String.format("", Integer.valueOf(minor)) + "." +
                                String.format("", Integer.valueOf(build)) + "." +
                                String.format("", Integer.valueOf(revision)) + "." +
                                String.format("", Integer.valueOf(major));
                        Log.i("BleManager", "" + deviceAddress);

                        UserData.saveSetting("firmware_version", deviceAddress);
                        // feature flag
                        DeviceFeatures.setFlag("", DeviceFeatures.readCharacteristicBit(characteristic, 15, 0));
                        boolean has_multiple_sports = DeviceFeatures.readCharacteristicBit(characteristic, 15, 1);
                        DeviceFeatures.setFlag("has_multiple_sports", has_multiple_sports);
                        Log.i("DeviceCapability", "chkMutipleSport() " + has_multiple_sports);
                        Log.i("DeviceCapability", "" + DeviceFeatures.readCharacteristicBit(characteristic, 15, 2));
                        boolean has_upgrade = DeviceFeatures.readCharacteristicBit(characteristic, 15, 7);
                        DeviceFeatures.setFlag("has_upgrade", has_upgrade);
                        Log.i("DeviceCapability", "chkDonwloadImage() " + has_upgrade);
                        boolean has_music = DeviceFeatures.readCharacteristicBit(characteristic, 16, 4);
                        DeviceFeatures.setFlag("has_music", has_music);
                        Log.i("DeviceCapability", "chkMusic() " + has_music);
                        boolean has_wash_reminde = DeviceFeatures.readCharacteristicBit(characteristic, 17, 2);
                        DeviceFeatures.setFlag("has_wash_reminde", has_wash_reminde);
                        Log.i("DeviceCapability", "chkWashHand() " + has_wash_reminde);
                        boolean has_weather = DeviceFeatures.readCharacteristicBit(characteristic, 16, 1);
                        DeviceFeatures.setFlag("has_weather", has_weather);
                        Log.i("DeviceCapability", "chkDonwloadImage() " + has_weather);
                        boolean has_face;
                        has_face = DeviceFeatures.readCharacteristicBit(characteristic, 17, 1);
                        DeviceFeatures.setFlag("has_face_detection", has_face);
                        Log.i("DeviceCapability", "chkTouchFace() " + has_face);
                        // has_protocol_v3
                        String userName = UserData.getUserName();
                        boolean has_protocol_v3 = DeviceFeatures.readCharacteristicBit(characteristic, 16, 6);
                        if (userName.contains("1047") || userName.contains("1049") || userName.contains("Habit")) {
                            has_protocol_v3 = false;
                        }
                        DeviceFeatures.setFlag("has_protocol_v3", has_protocol_v3);
                        Log.i("DeviceCapability", "" + has_protocol_v3);
                        boolean has_ofimatics_intencet = DeviceFeatures.readCharacteristicBit(characteristic, 17, 3);
                        boolean has_heartrate = DeviceFeatures.readCharacteristicBit(characteristic, 17, 4);
                        boolean has_bloodpressure = DeviceFeatures.readCharacteristicBit(characteristic, 17, 5);
                        DeviceFeatures.setFlag("has_valid_flag", has_ofimatics_intencet);
                        DeviceFeatures.setFlag("has_heartrate", has_heartrate);
                        DeviceFeatures.setFlag("has_bloodpressure", has_bloodpressure);

                        Log.i("DeviceCapability", "hr bp flag: " + " hear rate: " + has_heartrate + " bloodpresure " + has_bloodpressure);
                        // has_continuous
                        boolean has_continuous = DeviceFeatures.readCharacteristicBit(characteristic, 18, 1);
                        String valStr = UserData.getUserName();
                        if (valStr.contains("1047") || valStr.contains("1049") || valStr.contains("Habit")) {
                            has_continuous = false;
                        }
                        DeviceFeatures.setFlag("has_continuous", has_continuous);
                        Log.i("DeviceCapability", "supportHRContinus " + has_continuous);

                        boolean has_human_battery;
                        if (!UserData.getFirmwareVersion().startsWith("")) {
                            has_human_battery = DeviceFeatures.readCharacteristicBit(characteristic, 18, 2);
                        } else {
                            has_human_battery = false;
                        }
                        DeviceFeatures.setFlag("has_human_battery", has_human_battery);
                        Log.i("DeviceCapability", "chkHumanBattery " + has_human_battery);
                        // has_alarm_name
                        String valStr2 = UserData.getUserName();
                        boolean chkAlarmName = (valStr2.contains("1047") != true &&
                                valStr2.contains("1049") != true &&
                                valStr2.contains("Habit") != true) ? DeviceFeatures.readCharacteristicBit(characteristic, 18, 3) : false;
                        DeviceFeatures.setFlag("", chkAlarmName);
                        Log.i("DeviceCapability", "chkAlarmName " + chkAlarmName);
                        boolean has_aboce_8307 = DeviceFeatures.readCharacteristicBit(characteristic, 15, 5);
                        DeviceFeatures.setFlag("", has_aboce_8307);
                        Log.i("DeviceCapability", "" + has_aboce_8307);

                        // Save the OTA state bit reported by the device
                        byte tmp = (byte) ((characteristic.getIntValue(17, 15) >> 6) & 0x01);
                        UserData.setIsOtaing(tmp != 0 ? true : false);

                        // calendar field
                        DeviceFeatures.setFlag("has_calendar", DeviceFeatures.readCharacteristicBit(characteristic, 16, 2));

                        // Broadcasts the firmware version of the BLE device
                        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_READ_FIRMWARE_VERSION");
                        intent.putExtra("firmware_version", deviceAddress);
                        appContext.sendBroadcast(intent);
                        if (build <= 73) {
                            connecting = false;
                            Log.i("BleManager", "sNewSync = " + connecting);
                            // Check whether the device is bonded
                            Iterator<BluetoothDevice> iterator = bluetoothAdapter.getBondedDevices().iterator();
                            boolean isBonded = false;
                            while (iterator.hasNext()) {
                                BluetoothDevice bd = iterator.next();
                                if (bd.getName() != null) {
                                    if (getConnectedDevice() == null) {
                                        isBonded = false;
                                        continue;
                                    }
                                    if (bd.getAddress().equals(getConnectedDevice().getAddress())) {
                                        isBonded = true;
                                    }
                                }
                            }
                            Log.i("BleManager", "isBonded = " + isBonded);
                            if (isBonded) {
                                commandState = 2;
                                readBattery2(gatt);
                            }
                        } else if (build > 73) {
                            connecting = true;
                            Log.i("BleManager", "sNewSync = " + connecting);
                            commandState = 2;
                            readBattery2(gatt);
                        }
                        if (DeviceFeatures.hasProtocolV3()) {
                            currentRecord = new ProtocolV3Parser();
                        } else {
                            currentRecord = null;
                        }

                        if (DeviceFeatures.hasHumanBattery()) {
                            dataHandler = new HumanBatteryRecorder();
                        } else {
                            dataHandler = null;
                        }

                        if (DeviceFeatures.hasContinuous()) {
                            alarmListener = new HrContinuousRecorder(bluetoothGatt.getDevice().getAddress(), currentRecord.syncTracker);
                        } else {
                            alarmListener = null;
                        }
                    }
                    UUID uuid = characteristic.getUuid();
                    UUID batteryUuid = BleUuids.UUID_CC03;
                    if (uuid.equals(batteryUuid) && commandState == 2) {
                        int batteryPercentage = characteristic.getIntValue(17, 0);
                        int batteryStatus = characteristic.getIntValue(17, 7);
                        Log.i("BleManager", "percentage = " + batteryPercentage);
                        Log.i("BleManager", "state = " + batteryStatus);
                        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_READ_BATTERY");
                        intent.putExtra("batt_percentage", batteryPercentage);
                        intent.putExtra("batt_status", batteryStatus);
                        UserData.saveSetting("batt_status", batteryStatus);
                        UserData.saveSetting("batt_percent", batteryPercentage);
                        appContext.sendBroadcast(intent);

                        commandState = 3;
                        BluetoothGatt currentGatt = bluetoothGatt;
                        Log.i("BleManager", "setBattNotification()");
                        if (currentGatt != null) {
                            BluetoothGattService service = currentGatt.getService(BleUuids.UUID_CC00);
                            if (service != null) {
                                BluetoothGattCharacteristic battery = service.getCharacteristic(batteryUuid);
                                if (battery != null) {
                                    currentGatt.setCharacteristicNotification(battery, true);
                                    BluetoothGattDescriptor descriptor = battery.getDescriptor(BleUuids.UUID_2902);
                                    if (descriptor != null) {
                                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        currentGatt.writeDescriptor(descriptor);
                                        // disconnect if the descriptor write is not confirmed in time
                                        isDisconnecting = false;
                                        disconnectHandler.postDelayed(disconnectTask, 5000L);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (SuotaSession.instance != null) {
                    if (status == 0) {
                        Log.i("SuotaBLE", "write success " + characteristic.getUuid().toString());

                        int msg = 7;
                        if (characteristic.getUuid().equals(SuotaUuids.memDevUuid)) {
                            if (characteristic.getIntValue(20, 0) == 0xfe000000) {
                                msg = 9;
                            } else {
                                final int step = SuotaManager.instance.step;
                                if (step == 2 || step == 3) {
                                    msg = 3;
                                } else {
                                    msg = -1;
                                }
                            }
                        } else if (characteristic.getUuid().equals(SuotaUuids.gpioMapUuid)) {
                            msg = 4;
                        } else if (characteristic.getUuid().equals(SuotaUuids.patchLenUuid)) {
                            if (SuotaManager.instance.mode == 1) msg = 5;
                        } else {
                            if (characteristic.getUuid().equals(SuotaUuids.controlUuid)) {
                                SuotaManager manager = SuotaManager.instance;
                                if (manager.pendingAction != -1) manager.complete();
                            }
                            msg = -1;
                        }

                        if (msg > 0) {
                            Message mmm = new Message();
                            mmm.what = 2;
                            mmm.arg1 = msg;

                            SuotaSession.messageHandler.sendMessage(mmm);
                        }
                    } else {
                        if (characteristic.getUuid().equals(SuotaUuids.memDevUuid) || characteristic.getUuid().equals(SuotaUuids.gpioMapUuid) || characteristic.getUuid().equals(SuotaUuids.patchLenUuid) || characteristic.getUuid().equals(SuotaUuids.controlUuid)) {
                            Log.e("SuotaBLE", "write failed: " + status);

                            Message mmm = new Message();
                            mmm.what = -1;
                            mmm.arg1 = 0xffff;

                            SuotaSession.messageHandler.sendMessage(mmm);
                        }
                    }
                    return;
                }

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.i("BleManager", "onCharacteristicWrite " + gatt.getDevice().getName() + " " + gatt.getDevice().getAddress() + " " + characteristic.getUuid().toString() + " -> " + CalendarState.toHexString(characteristic.getValue()) + " status = " + status);
                    byte[] value = characteristic.getValue();
                    UUID uuid = characteristic.getUuid();
                    UUID commandUuid = BleUuids.UUID_CC06;
                    if (uuid.equals(commandUuid)) {
                        new SimpleDateFormat("", Locale.getDefault());
                        switch (commandState) {
                            case 6:
                                commandState = 7;
                                setLongSit2(gatt, UserData.getLongSitEnable());
                                break;
                            case 7:
                                commandState = 8;
                                setProtect2(gatt, (Boolean) UserData.getSetting("protect_device", Boolean.FALSE));
                                break;
                            case 8:
                                commandState = 9;
                                setSmartAlarm2(gatt);
                                break;
                            case 9:
                                commandState = 10;
                                setProfile(gatt);
                                break;
                            case 10: {
                                boolean hasScreen = true;
                                BluetoothDevice device = getConnectedDevice();
                                if (device != null) {
                                    String name = device.getName();
                                    if (name != null && name.equals("")) {
                                        hasScreen = false;
                                    }
                                }

                                DeviceFeatures.setFlag("has_screen", hasScreen);

                                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_CHK_DISPLAY");
                                appContext.sendBroadcast(intent1);
                                if (!DeviceFeatures.hasScreen()) {
                                    commandState = 21;
                                    startOldSync2(gatt);
                                    break;
                                }
                                commandState = 11;
                                setDisplay(gatt);
                                break;
                            }
                            case 11: {
                                // Check whether the band supports protocol v3
                                if (DeviceFeatures.hasProtocolV3()) {
                                    commandState = 34;
                                    startSync();
                                    Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_START_SYNCING");
                                    appContext.sendBroadcast(intent1);
                                    isPendingReset = true;
                                    break;
                                }
                                if (connecting) {
                                    commandState = 22;
                                    startNewSync2(gatt);
                                    break;
                                }
                                commandState = 21;
                                startOldSync2(gatt);
                                break;
                            }
                            case 12: {
                                commandState = 0;
                                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_SET_TIME_SUCCESSFUL");
                                appContext.sendBroadcast(intent1);
                                // Sync the calendar once after the time has been set
                                if (UserData.getCalendarNotify() && !(Boolean) UserData.getSetting("sync_calendar", Boolean.FALSE) && DeviceFeatures.hasCalendar()) {
                                    UserData.saveSetting("sync_calendar", Boolean.TRUE);
                                    clearCalendar2(bluetoothGatt);
                                }
                                Log.i("BleManager", "");
                                OSSLog.disableLog();
                                OssCredentialProvider credentialProvider = new OssCredentialProvider();
                                ossClient = new OSSClient(appContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider);
                                ListObjectsRequest listRequest = new ListObjectsRequest("mcube-ota");
                                listRequest.setMaxKeys(500);
                                ossClient.asyncListObjects(listRequest, new OtaFileListCallback());
                                break;
                            }
                            case 21: {
                                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_START_SYNCING");
                                appContext.sendBroadcast(intent1);
                                break;
                            }
                            case 22: {
                                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_START_SYNCING");
                                appContext.sendBroadcast(intent1);
                                isPendingReset = true;
                                break;
                            }
                            case 31:
                                busyFlag = true;
                                break;
                            case 32:
                                blocked = true;
                                break;
                            case 33:
                                resetFindPhone();
                                if (!DeviceFeatures.ready && !DeviceFeatures.hasHrBpSync()) {
                                    if (value[0] != -11 && value[1] != 2) {
                                        Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_SYNC_END");
                                        appContext.sendBroadcast(intent1);

                                        commandState = 12;
                                        setTime2(gatt);
                                    }
                                    break;
                                }
                                commandState = 51;
                                startHrBpSync2(gatt);
                                break;
                            case 51:
                                hrBpConfirmFlag = true;
                                break;
                            case 52:
                                hrBpSyncConfirmed = true;
                                break;
                            case 53:
                                hrBpAckReceived = true;
                                break;
                            case 54: {
                                cancelPollTasks();
                                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_SYNC_END");
                                appContext.sendBroadcast(intent1);

                                commandState = 12;
                                setTime2(gatt);
                                break;
                            }
                            case 71: {
                                commandState = 0;
                                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_FIND_WRISTBAND_SUCCESSFUL");
                                appContext.sendBroadcast(intent1);
                                break;
                            }
                            case 72: {
                                // The band asks the phone to ring
                                commandState = 0;
                                FindPhoneNotifier notifier = findPhoneNotifier;
                                AudioManager audioManager = (AudioManager) MyApplication.instance.getSystemService("audio");
                                int streamVolume = audioManager.getStreamVolume(3);
                                Activity activity = MainActivity.instance;
                                if (activity != null) {
                                    activity.runOnUiThread(FindPhoneUiTask.INSTANCE);
                                }
                                Log.i("AAAAA", "originalVolume = " + streamVolume);
                                MediaPlayer player = FindPhoneNotifier.mediaPlayer;
                                if (player != null) {
                                    if (!player.isPlaying()) {
                                        FindPhoneNotifier.mediaPlayer.reset();
                                        FindPhoneNotifier.mediaPlayer = null;
                                        FindPhoneNotifier.mediaPlayer = MediaPlayer.create(MyApplication.instance, R.raw.findphone_alert_short);
                                        FindPhoneNotifier.mediaPlayer.setAudioStreamType(3);
                                        if (streamVolume == 0 && !notifier.findPhoneShown) {
                                            audioManager.setStreamVolume(3, 7, 0);
                                            Log.i("AAAAA", "Original volume is 0, set volume to 7.");
                                        }
                                        FindPhoneNotifier.mediaPlayer.start();
                                    }
                                } else {
                                    FindPhoneNotifier.mediaPlayer = MediaPlayer.create(MyApplication.instance, R.raw.findphone_alert_short);
                                    FindPhoneNotifier.mediaPlayer.setAudioStreamType(3);
                                    if (streamVolume == 0 && !notifier.findPhoneShown) {
                                        audioManager.setStreamVolume(3, 7, 0);
                                        Log.i("AAAAA", "Original volume is 0, set volume to 7.");
                                    }
                                    FindPhoneNotifier.mediaPlayer.start();
                                }
                                FindPhoneNotifier.vibrator.vibrate(FindPhoneNotifier.vibratePattern, -1);
                                if (FindPhoneNotifier.inForeground) {
                                    if (!notifier.findPhoneShown) {
                                        Log.i("AAAAA", "set isFindPhoneShown = true");
                                        notifier.findPhoneShown = true;
                                        Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_LAUNCH_FIND_PHONE_ACTIVITY");
                                        MyApplication.instance.sendBroadcast(intent1);
                                        new Handler(Looper.getMainLooper()).postDelayed(new ClearFindPhoneShownTask(notifier), 38000L);
                                    }
                                } else {
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        boolean shown = false;
                                        for (StatusBarNotification active : notificationManager.getActiveNotifications()) {
                                            if (active.getId() == 5185) {
                                                shown = true;
                                                break;
                                            }
                                        }
                                        if (!shown && !FindPhoneNotifier.inForeground) {
                                            Log.i("AAAAA", "Show findphone notification");
                                            notificationManager.notify(5185, FindPhoneNotifier.notification);
                                        }
                                    } else {
                                        String processName = ((ActivityManager) MyApplication.instance.getSystemService("activity"))
                                                .getRunningAppProcesses().get(0).processName;
                                    }
                                    if (!notifier.findPhoneShown) {
                                        Log.i("AAAAA", "set isFindPhoneShown = true");
                                        notifier.findPhoneShown = true;
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            boolean shown = false;
                                            for (StatusBarNotification active : notificationManager.getActiveNotifications()) {
                                                if (active.getId() == 5185) {
                                                    shown = true;
                                                    break;
                                                }
                                            }
                                            if (!shown) {
                                                Log.i("AAAAA", "Show findphone notification");
                                                notificationManager.notify(5185, FindPhoneNotifier.notification);
                                            }
                                        } else {
                                            Log.i("AAAAA", "Show findphone notification");
                                            notificationManager.notify(5185, FindPhoneNotifier.notification);
                                        }
                                        new Handler(Looper.getMainLooper()).postDelayed(new ResetFindPhoneFlagTask(notifier), 38000L);
                                    }
                                }
                                break;
                            }
                            case 81:
                            case 82:
                            case 99:
                                commandState = 0;
                                break;
                            case 93:
                                if (!new File(FileLogger.getLogDirPath() + "MS Raw/").exists()) {
                                    ensureExternalDirectory("MS Raw");
                                }
                                commandState = 0;
                                break;
                            case 94:
                                if (!new File(FileLogger.getLogDirPath() + "MS Sleep/").exists()) {
                                    ensureExternalDirectory("MS Sleep");
                                }
                                commandState = 0;
                                break;
                            case 200: {
                                // send the queued packets one after another
                                if (++queueIndex != attempts) {
                                    try {
                                        writeCharacteristic(commandUuid, pendingPackets.get(queueIndex));
                                    } catch (IndexOutOfBoundsException ee) {
                                        commandState = 0;
                                        pendingPackets.clear();
                                        queueIndex = 0;
                                        attempts = 0;
                                    }
                                } else {
                                    commandState = 0;
                                    pendingPackets.clear();
                                    queueIndex = 0;
                                    attempts = 0;
                                }
                                break;
                            }
                            default:
                                break;
                        }

                        int d1 = value[0] & 0xFF;
                        int d2 = value[1] & 0xFF;

                        if ((d1 == 0x04) && (d2 == 0x00)) {
                            Log.i("BleManager", "setMusic()" + DeviceFeatures.hasMusic());
                            if (bluetoothGatt != null && DeviceFeatures.hasMusic()) {
                                BluetoothGattService service;
                                service = bluetoothGatt.getService(BleUuids.UUID_CC00);

                                if (service != null) {
                                    BluetoothGattCharacteristic characteristic1 = service.getCharacteristic(BleUuids.UUID_CC06);

                                    if (characteristic1 != null) {
                                        byte[] value1 = new byte[]{};

                                        characteristic1.setValue(value1);
                                        bluetoothGatt.writeCharacteristic(characteristic1);
                                    }
                                }

                            }
                        } else if (d1 == 0xf1 && d2 == 0x04) {
                            Log.d("WeatherMessage", "nextDay()");
                            CalendarState.weatherSender.nextDay();
                        } else if (d1 == 0xf2 || (d1 == 0xf1 && d2 == 0x06)) {
                            commandSender.sendNext();
                        }
                    } else if (!characteristic.getUuid().equals(BleUuids.UUID_MXD_CHAR)) {
                        UUID changedUuid = characteristic.getUuid();
                        UUID patchUuid = BleUuids.UUID_FD02;
                        if (changedUuid.equals(patchUuid)) {
                            if (buffer.writing) {
                                return;
                            }

                            // Check whether the first byte of characteristic value is equal to 1
                            if (characteristic.getValue()[0] == 1) {
                                // Retrieve the Gatt service in accordance with the specified service UUID
                                BluetoothGattService service = gatt.getService(BleUuids.UUID_FD00);
                                if (service != null) {
                                    // Retrieve the characteristic in accordance with the specified characteristic UUID
                                    BluetoothGattCharacteristic patchLength = service.getCharacteristic(patchUuid);
                                    if (patchLength != null) {
                                        byte[] size = concatBytes(new byte[]{0x02}, cryptoState.sizeBytes);
                                        Log.i("AAAAA", "sendMxdCodeSize()");
                                        logBytesAsHex(size);

                                        // Set the specified PATCH_LEN_CHAR value
                                        patchLength.setValue(size);

                                        // Attempt to write to PATCH_LEN_CHAR
                                        gatt.writeCharacteristic(patchLength);
                                    }

                                }
                            } else if (characteristic.getValue()[0] == 2) // ea_auto_reset_req()
                            {
                                byte[] payload = lastPayload;
                                lastPayload = Arrays.copyOfRange(payload, 16, payload.length);
                                packetTotal = 0;
                                sendPayload(gatt, Arrays.copyOfRange(lastPayload, 0, 20));
                            } else if (characteristic.getValue()[0] == 3) // ea_reset_req()
                            {
                                // All related values except the command state are reset
                                packetTotal = 0;
                                otaBinSize = 0;
                                lastPayload = null;
                                ackReceived = false;
                                isReconnecting = false;
                                config = null;
                                cryptoState = null;
                            }
                        } else if (characteristic.getUuid().equals(BleUuids.UUID_FD01)) {
                            if (buffer.writing) {
                                buffer.onPacketWritten();
                                return;
                            }

                            // Get the characteristic value
                            int payloadSize = characteristic.getValue().length;

                            // Add the payload size to the packet total
                            packetTotal += payloadSize;

                            // Broadcasts the service's generated actions
                            Intent intent = new Intent("com.quadeTec.SensFit.ACTION_MXD_OTA_PROGRESS");

                            // Put payload size
                            intent.putExtra("mxd_progress_size", payloadSize);
                            appContext.sendBroadcast(intent);

                            // Check for a discrepancy between the total value and bin size
                            if (packetTotal != otaBinSize) {
                                // Send the rest if fewer than 20 bytes remain
                                if (otaBinSize - packetTotal < 20) {
                                    // Send payload
                                    sendPayload(gatt, Arrays.copyOfRange(lastPayload, packetTotal, otaBinSize));
                                } else {
                                    // Send payload
                                    sendPayload(gatt, Arrays.copyOfRange(lastPayload, packetTotal, packetTotal + 20));
                                }
                            } else {
                                // Check whether the ACK has been received
                                if (ackReceived) sendKeyPacket(gatt);
                            }
                        }
                    }
                }
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                Log.i("BleManager", "onConnectionStateChange() - status = " + status + ", newState = " + newState);

                // Reset state so that a reconnection starts clean
                isReady = false;
                UserData.setOtaWriting(false);
                deviceAddress = "";
                packetIndex = 0;
                lastSyncTime = 0;
                hrBpSyncTimestamp = 0;
                attemptCount = 0;
                connecting = false;

                SuotaSession.instance = null;
                SuotaSession.pendingWrite = null;
                SuotaSession.messageHandler = null;
                SuotaSession.connectedGatt = null;
                SuotaSession.lastActivityTime = 0;

                SuotaManager.instance = null;

                DeviceFeatures.ready = false;

                UserData.saveSetting("sync_calendar", Boolean.FALSE);
                if (currentRecord != null) {
                    if (currentRecord.infoLog != null)
                        currentRecord.infoLog.stop2();
                    if (currentRecord.rawLog != null)
                        currentRecord.rawLog.stop2();
                    currentRecord.infoLog = null;
                    currentRecord.rawLog = null;
                    SyncTracker tracker = currentRecord.syncTracker;
                    SyncTracker.resendHandler.removeCallbacks(SyncTracker.resendTask);
                    tracker.pendingCommand = -1;
                }
                if (alarmListener != null) {
                    if (alarmListener.logFile != null) {
                        alarmListener.logFile.stop2();
                    }
                    alarmListener.logFile = null;
                }

                if (commandSender != null) {
                    commandSender.busy = false;
                    commandSender.messages.clear();
                    PushMessageManager.resendHandler.removeCallbacks(PushMessageManager.resendTask);
                }

                if (buffer != null) {
                    String address = gatt.getDevice().getAddress();
                    buffer.setDeviceInfo(0, 0, 0, 0, 0);
                }
                packetTotal = 0;
                otaBinSize = 0;
                lastPayload = null;
                ackReceived = false;
                isReconnecting = false;
                config = null;
                cryptoState = null;
                commandState = 0;
                resetFindPhone();
                cancelPollTasks();
                Log.d("BleManager", "resetPushParas()");

                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    if (bluetoothGatt == null) {
                        gatt.disconnect();
                        return;
                    }
                    // Setup the proper states and counter
                    connectionState = BluetoothProfile.STATE_CONNECTED;
                    counter = 2;

                    SystemClock.sleep(2000);
                    // Discover device services
                    boolean result = gatt.discoverServices();
                    Log.i("BleManager", "discoverServices - " + result);

                    // Broadcasts the connection state of a BLE device
                    Intent intent = new Intent("com.quadeTec.SensFit.ACTION_GATT_CONNECTED");
                    appContext.sendBroadcast(intent);

                    // Save the device address and name
                    UserData.saveSetting("data_address", gatt.getDevice().getAddress());
                    UserData.saveSetting("target_name", gatt.getDevice().getName());

                    // Display "Bound device" on the notification bar
                    notificationBuilder.b(appContext.getResources().getString(R.string.device_bound));
                    notificationManager.notify(5289, notificationBuilder.a());
                } else {
                    connectionState = BluetoothProfile.STATE_DISCONNECTED;

                    CalendarState.reset();

                    // Broadcasts the disconnection state that occurs on the BLE device
                    Intent intent = new Intent("com.quadeTec.SensFit.ACTION_GATT_DISCONNECTED");
                    appContext.sendBroadcast(intent);
                    boolean manualDisconnection = UserData.getManualDisconnect();
                    Log.d("BleManager", "MANUAL_DISCONNECT = " + manualDisconnection);
                    if (buffer != null) {
                        // Stop any running image update
                        buffer.writing = false;
                        UserData.setOtaWriting(false);
                        UpdateListener stateListener = buffer.listener;
                        if (stateListener != null) {
                            stateListener.onUpdateStateChanged(false);
                        }
                        buffer.listener = null;
                    }
                    if (manualDisconnection == false) {
                        // Check whether the bluetoothGatt value is not null
                        if (bluetoothGatt != null) {
                            // Check whether the status value is equal to 128 and whether Bluetooth function is enabled
                            if (status == 128 && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                                // Close GATT client
                                bluetoothGatt.close();
                                // Attempt to reconnect to a BLE device by the device address
                                connectByAddress(bluetoothGatt.getDevice().getAddress());
                            }
                            // Check whether Bluetooth function is enabled
                            else if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                                bluetoothGatt.connect();
                            } else {
                                Log.e("BleManager", "bluetooth is OFF");
                            }
                        }
                    } else {
                        counter = 0;
                        String contentText = "";
                        if (counter == 2) {
                            contentText = appContext.getResources().getString(R.string.device_bound);
                        } else {
                            contentText = appContext.getResources().getString(R.string.device_unbound);
                        }
                        notificationBuilder.b(contentText);

                        notificationManager.notify(5289, notificationBuilder.a());
                    }
                }
                Log.i("BleManager", "sConnectionState = " + connectionState);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                if (SuotaSession.instance != null) {
                    Log.d("SuotaBLE", "onDescriptorWrite");
                    if (status != 0) {
                        Message message = new Message();
                        message.what = -1;
                        message.arg1 = 65535;
                        SuotaSession.messageHandler.sendMessage(message);
                    } else if (descriptor.getCharacteristic().getUuid().equals(SuotaUuids.statusUuid)) {
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = 2;
                        SuotaSession.messageHandler.sendMessage(message);
                    }
                    return;
                }
                isDisconnecting = true;
                disconnectHandler.removeCallbacks(disconnectTask);
                Log.i("BleManager", "onDescriptorWrite " + gatt.getDevice().getName() + " " + gatt.getDevice().getAddress() + " " +
                        descriptor.getCharacteristic().getUuid().toString() + " status = " + status);
                // Check whether the descriptor write is successful
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Battery notification enabled: enable realtime notification
                    if (descriptor.getCharacteristic().getUuid().equals(BleUuids.UUID_CC03) && commandState == 3) {
                        commandState = 4;
                        Log.i("BleManager", "setRTNotification()");
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service != null) {
                            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC04);
                            if (characteristic != null) {
                                gatt.setCharacteristicNotification(characteristic, true);
                                BluetoothGattDescriptor descriptor2 = characteristic.getDescriptor(BleUuids.UUID_2902);
                                if (descriptor2 != null) {
                                    descriptor2.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    gatt.writeDescriptor(descriptor2);
                                }
                            }
                        }
                    }
                    // Realtime notification enabled: enable sync notification
                    if (descriptor.getCharacteristic().getUuid().equals(BleUuids.UUID_CC04) && commandState == 4) {
                        commandState = 5;
                        Log.i("BleManager", "setSyncNotification()");
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service != null) {
                            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC05);
                            if (characteristic != null) {
                                gatt.setCharacteristicNotification(characteristic, true);
                                BluetoothGattDescriptor descriptor2 = characteristic.getDescriptor(BleUuids.UUID_2902);
                                if (descriptor2 != null) {
                                    descriptor2.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    gatt.writeDescriptor(descriptor2);
                                }
                            }
                        }
                    }
                    // Sync notification enabled: read the profile or continue with the settings
                    if (descriptor.getCharacteristic().getUuid().equals(BleUuids.UUID_CC05) && commandState == 5) {
                        if (DeviceFeatures.hasHrBpSync()) {
                            BluetoothGatt currentGatt = bluetoothGatt;
                            Log.i("BleManager", "getProfile() ");
                            if (currentGatt != null) {
                                BluetoothGattService service = currentGatt.getService(BleUuids.UUID_CC00);
                                if (service != null) {
                                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                                    if (characteristic != null) {
                                        characteristic.setValue(new byte[]{});
                                        currentGatt.writeCharacteristic(characteristic);
                                    }
                                }
                            }
                            isConnecting = true;

                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                requestHandWashAlarm(gatt);
                            }, 500);

                            new Handler(Looper.getMainLooper()).postDelayed(new ResetGattTask(gatt), 1000);
                        } else {
                            commandState = 6;
                            setVibrate2(gatt, UserData.getMessageShock());
                        }
                    }

                    if (descriptor.getCharacteristic().getUuid().equals(BleUuids.UUID_FD02)) {
                        if (buffer.writing) {
                            buffer.onNotificationEnabled();
                            return;
                        }
                        isReconnecting = true;

                        // Send the version info once the header matches
                        if ((config == null) || !matchesOtaHeader()) return;

                        sendVersionInfo(gatt);
                    } else if (descriptor.getCharacteristic().getUuid().equals(BleUuids.UUID_AF01)) {
                        Log.i("BleManager", "setAudioDataNotify()");
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_AF00);
                        if (service != null) {
                            Log.i("BleManager", "found aduio service");
                            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_AF02);
                            if (characteristic != null) {
                                Log.i("BleManager", "found aduio data");
                                gatt.setCharacteristicNotification(characteristic, true);
                                BluetoothGattDescriptor descriptor2 = characteristic.getDescriptor(BleUuids.UUID_2902_C);
                                if (descriptor2 != null) {
                                    Log.i("BleManager", "found aduio data description");
                                    descriptor2.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    gatt.writeDescriptor(descriptor2);
                                }
                            }
                        }
                    }
                } else {
                    disconnect2();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                Log.i("BleManager", "onServicesDiscovered - status = " + status);
                if (bluetoothGatt == null) return;

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    isBusy = true;
                    // Get a list of supported GATT services on the connected device
                    List<BluetoothGattService> serviceList = gatt.getServices();
                    boolean found = false;
                    // Scan Gatt services
                    for (int i = 0; i < serviceList.size(); i++) {
                        BluetoothGattService service = serviceList.get(i);
                        String uuid = service.getUuid().toString();
                        Log.i("BleManager", "onServicesDiscovered() - uuid: " + uuid);
                        if (uuid.equals(BleUuids.UUID_CC00.toString())) found = true;
                    }
                    for (int i = 0; i < serviceList.size(); i++) {
                        BluetoothGattService service = serviceList.get(i);
                        UUID seviceId = service.getUuid();

                        if (seviceId.toString().equals(BleUuids.UUID_0102_1912.toString())) // ALi OTA
                        {
                            packetIndex = 1;
                            break;
                        } else if (seviceId.toString().equals(BleUuids.UUID_FD00.toString())) // MXD
                        {
                            packetIndex = 2;
                        } else if (seviceId.toString().equals(BleUuids.UUID_FF00.toString())) {
                            break;
                        } else if (seviceId.equals(SuotaUuids.serviceUuid)) // aBee SUOTA
                        {
                            packetIndex = 5;
                            break;
                        } else {
                            packetIndex = 0;
                        }
                    }
                    // dialog platform
                    DeviceFeatures.setFlag("dialog_plantform", packetIndex == 5 ? true : false);

                    // Support Werun or not
                    for (int i = 0; i < serviceList.size(); i++) {
                        if (serviceList.get(i).getUuid().toString().equals(BleUuids.UUID_FEE7.toString())) {
                            Log.d("BleManager", "Support Werun.");
                            UserData.saveSetting("support_werun", Boolean.TRUE);
                            break;
                        }
                        else {
                            Log.d("BleManager", "Not support Werun.");
                            UserData.saveSetting("support_werun", Boolean.FALSE);
                        }
                    }

                    if (found) {
                        UserData.saveSetting("data_address", gatt.getDevice().getAddress());
                        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_GATT_SERVICES_DISCOVERED");
                        appContext.sendBroadcast(intent);
                        commandState = 1;
                        Log.i("BleManager", "readFWVersion()");
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                        if (service == null) {
                            return;
                        }
                        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC02);
                        if (characteristic == null) {
                            return;
                        }
                        gatt.readCharacteristic(characteristic);
                    }
                }
            }
        };
        syncBaseHandler = new Handler();
        syncBaseTask = new Runnable() {
            @Override
            public void run() {
                if (isPendingReset) {
                    syncBaseHandler.removeCallbacks(syncBaseTask);
                    isPendingReset = false;
                    BluetoothGatt currentGatt = bluetoothGatt;
                    Log.i("BleManager", "sendSyncBaseConfirmed()");
                    if (currentGatt != null) {
                        BluetoothGattService service = currentGatt.getService(BleUuids.UUID_CC00);
                        if (service != null) {
                            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                            if (characteristic != null) {
                                busyFlag = false;
                                commandState = 31;
                                characteristic.setValue(new byte[]{-12, 1});
                                currentGatt.writeCharacteristic(characteristic);
                            }
                        }
                    }
                } else {
                    syncBaseHandler.removeCallbacks(syncBaseTask);
                    syncBaseHandler.postDelayed(syncBaseTask, 100L);
                }
            }
        };
        syncDataHandler = new Handler();
        syncDataTask = new Runnable() {
            @Override
            public void run() {
                if (syncDataType == 0) {
                    if (busyFlag) {
                        syncDataHandler.removeCallbacks(syncDataTask);
                        busyFlag = false;
                        sendSyncDataConfirmed(bluetoothGatt, syncDataType);
                    } else {
                        syncDataHandler.removeCallbacks(syncDataTask);
                        syncDataHandler.postDelayed(syncDataTask, 100L);
                    }
                } else if (blocked) {
                    syncBaseHandler.removeCallbacks(syncBaseTask);
                    blocked = false;
                    sendSyncDataConfirmed(bluetoothGatt, syncDataType);
                } else {
                    syncDataHandler.removeCallbacks(syncDataTask);
                    syncDataHandler.postDelayed(syncDataTask, 100L);
                }
            }
        };
        syncHistoryHandler = new Handler();
        syncHistoryTask = new Runnable() {
            @Override
            public void run() {
                if (!syncHistoryMode) {
                    if (busyFlag) {
                        syncBaseHandler.removeCallbacks(syncBaseTask);
                        busyFlag = false;
                        sendSyncHistoryConfirmed(bluetoothGatt);
                    } else {
                        syncHistoryHandler.removeCallbacks(syncHistoryTask);
                        syncHistoryHandler.postDelayed(syncHistoryTask, 100L);
                    }
                } else if (blocked) {
                    syncHistoryHandler.removeCallbacks(syncHistoryTask);
                    blocked = false;
                    sendSyncHistoryConfirmed(bluetoothGatt);
                } else {
                    syncHistoryHandler.removeCallbacks(syncHistoryTask);
                    syncHistoryHandler.postDelayed(syncHistoryTask, 100L);
                }
            }
        };
        hrBpBaseHandler = new Handler();
        hrBpBaseTask = new Runnable() {
            @Override
            public void run() {
                if (hrBpConfirmFlag) {
                    hrBpBaseHandler.removeCallbacks(hrBpBaseTask);
                    hrBpConfirmFlag = false;
                    BluetoothGatt currentGatt = bluetoothGatt;
                    Log.i("BleManager", "sendHrBpSyncBaseConfirmed()");
                    if (currentGatt != null) {
                        BluetoothGattService service = currentGatt.getService(BleUuids.UUID_CC00);
                        if (service != null) {
                            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                            if (characteristic != null) {
                                hrBpSyncConfirmed = false;
                                commandState = 52;
                                characteristic.setValue(new byte[]{-12, 5});
                                currentGatt.writeCharacteristic(characteristic);
                            }
                        }
                    }
                } else {
                    hrBpBaseHandler.removeCallbacks(hrBpBaseTask);
                    hrBpBaseHandler.postDelayed(hrBpBaseTask, 100L);
                }
            }
        };
        hrBpDataHandler = new Handler();
        hrBpDataTask = new Runnable() {
            @Override
            public void run() {
                if (hrBpDataType == 0) {
                    if (hrBpSyncConfirmed) {
                        hrBpDataHandler.removeCallbacks(hrBpDataTask);
                        hrBpSyncConfirmed = false;
                        sendHrBpDataConfirmed(bluetoothGatt, hrBpDataType);
                    } else {
                        hrBpDataHandler.removeCallbacks(hrBpDataTask);
                        hrBpDataHandler.postDelayed(hrBpDataTask, 100L);
                    }
                } else if (hrBpAckReceived) {
                    hrBpBaseHandler.removeCallbacks(hrBpBaseTask);
                    hrBpAckReceived = false;
                    sendHrBpDataConfirmed(bluetoothGatt, hrBpDataType);
                } else {
                    hrBpDataHandler.removeCallbacks(hrBpDataTask);
                    hrBpDataHandler.postDelayed(hrBpDataTask, 100L);
                }
            }
        };
        connectHandler = new Handler();
        connectTask = new Runnable() {
            @Override
            public void run() {
                if (!hrBpHistoryMode) {
                    if (hrBpSyncConfirmed) {
                        hrBpBaseHandler.removeCallbacks(hrBpBaseTask);
                        hrBpSyncConfirmed = false;
                        sendHrBpHistoryConfirmed(bluetoothGatt);
                    } else {
                        connectHandler.removeCallbacks(connectTask);
                        connectHandler.postDelayed(connectTask, 100L);
                    }
                } else if (hrBpAckReceived) {
                    connectHandler.removeCallbacks(connectTask);
                    hrBpAckReceived = false;
                    sendHrBpHistoryConfirmed(bluetoothGatt);
                } else {
                    connectHandler.removeCallbacks(connectTask);
                    connectHandler.postDelayed(connectTask, 100L);
                }
            }
        };
        isDisconnecting = false;
        disconnectHandler = new Handler(Looper.getMainLooper());
        disconnectTask = new Runnable() {
            @Override
            public void run() {
                if (!isDisconnecting && bluetoothGatt != null) {
                    Log.e("BleManager", "setBattNotification timeout");
                    connectByAddress(bluetoothGatt.getDevice().getAddress());
                }
            }
        };
    }
}
