package app.ble;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.BloodPressureModel;
import com.quadeTec.SensFit.model.FaceModel;
import com.quadeTec.SensFit.model.HeartRateModel;
import com.quadeTec.SensFit.model.StateModel;

import app.sync.ProtocolV3Parser;
import app.ui.calendar.CalendarAccountHelper;
import app.ui.calendar.CalendarEvent;
import app.ui.calendar.EventTimeComparator;
import common.util.text.format.StringUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class BleManager {
    public static boolean ackReceived;
    public static boolean sHistorySyncing;
    public static int sHisSyncSeq;
    public static boolean sHrBpHistorySyncing;
    public static int hrBpHisSyncSeq;
    public static Context appContext;
    public static Resources resources;
    public static DeviceInfo deviceInfo;
    public static CryptoState cryptoState;
    public static vendor.ble.gatt.client.core.BleConnector bleConnector;
    public static BluetoothManager bluetoothManager;
    public static BluetoothAdapter bluetoothAdapter;
    public static BluetoothGatt gattClient;
    public static NotificationManager notificationManager;
    public static int commandState;
    public static long sSyncTimestamp;
    public static long hrBpTime;
    public static ArrayList<byte[]> pendingPackets = new ArrayList<>();
    public static ProtocolV3Parser protocolParser = null;
    public static PushMessageManager commandSender;
    public static int attemptNumber;
    public static Handler retryHandler;
    public static Runnable retryTask;
    public static Handler sSyncStepHandler;
    public static Runnable sSyncStepRunnable;
    public static Handler currentSyncHandler;
    public static Runnable currentSyncTask;
    public static Handler hrBpBaseHandler;
    public static Runnable hrBpBaseTask;
    public static Handler hrBpHistoryHandler;
    public static Runnable hrBpHistoryTask;
    public static Handler hrBpEndHandler;
    public static Runnable hrBpEndTask;

    public static void clearCalendar2(BluetoothGatt gatt) {
        Log.i("BleManager", "clearCalendar() ");
        if (gatt != null) {
            try {
                BluetoothGattService service = gatt.getService(BleUuids.MAIN_SERVICE);
                if (service != null && service.getCharacteristic(BleUuids.COMMAND_CHARACTERISTIC) != null && (Build.VERSION.SDK_INT < 23 || appContext.checkSelfPermission("android.permission.READ_CALENDAR") == 0)) {
                    PushMessageManager pushMessageManager = commandSender;
                    for (int i = 0; i < pushMessageManager.messages.size(); i++) {
                        if (pushMessageManager.messages.get(i).type == 0) {
                            pushMessageManager.messages.remove(i);
                            break;
                        }
                    }
                    ArrayList packets = new ArrayList();
                    Calendar today = Calendar.getInstance();
                    today.set(11, 0);
                    today.set(12, 0);
                    today.set(13, 0);
                    today.set(14, 0);
                    long timeInMillis = today.getTimeInMillis();
                    List events = CalendarAccountHelper.queryEvents(appContext, timeInMillis);
                    Collections.sort(events, EventTimeComparator.INSTANCE);
                    if (events.isEmpty()) {
                        packets.add(new byte[]{});
                        packets.add(new byte[]{});
                        commandSender.pushRaw(packets);
                        Log.i("BleManager", "calendar event is empty");
                        return;
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i2 = 0; i2 < events.size() && i2 < 30; i2++) {
                        CalendarEvent event = (CalendarEvent) events.get(i2);
                        String title = event.title;
                        stringBuffer.append(event.eventId).append(",");
                        long startTime = event.startTime;
                        long endTime = event.endTime;
                        Calendar dayStart = Calendar.getInstance();
                        dayStart.setTimeInMillis(startTime);
                        Calendar eventEnd = Calendar.getInstance();
                        eventEnd.setTimeInMillis(endTime);
                        int reminder = event.reminder;
                        // Events spanning several days are split into one packet per day
                        if (eventEnd.get(5) != dayStart.get(5) || eventEnd.get(2) != dayStart.get(2)) {
                            do {
                                Calendar dayEnd = (Calendar) dayStart.clone();
                                dayEnd.set(11, 23);
                                dayEnd.set(12, 59);
                                if (dayStart.getTimeInMillis() >= today.getTimeInMillis()) {
                                    byte[] packet = buildCalendarPacket(dayStart, Math.min(endTime, dayEnd.getTimeInMillis()), reminder, title);
                                    if (packet != null) {
                                        packets.add(packet);
                                    }
                                    reminder = 0;
                                }
                                if (packets.size() >= 30) {
                                    break;
                                }
                                dayStart.add(5, 1);
                                dayStart.set(11, 0);
                                dayStart.set(12, 0);
                                dayStart.set(13, 0);
                            } while (dayStart.getTimeInMillis() <= eventEnd.getTimeInMillis());
                        } else {
                            byte[] packet = buildCalendarPacket(dayStart, endTime, event.reminder, title);
                            if (packet != null) {
                                packets.add(packet);
                            }
                        }
                        if (packets.size() >= 30) {
                            break;
                        }
                    }
                    UserData.saveSetting("calendar_events_id", stringBuffer.toString());
                    int total = Math.min(30, packets.size());
                    for (int i4 = 0; i4 < packets.size(); i4++) {
                        byte[] packet = (byte[]) packets.get(i4);
                        packet[3] = (byte) total;
                        packet[4] = (byte) i4;
                    }
                    packets.add(0, new byte[]{});
                    commandSender.pushRaw(packets);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setVibrate2(BluetoothGatt gatt, boolean enable) {
        Log.i("BleManager", "setVibrate()");
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(BleUuids.MAIN_SERVICE);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.COMMAND_CHARACTERISTIC);
        if (characteristic == null) {
            return;
        }
        if (enable) {
            characteristic.setValue(new byte[]{1, 1});
        } else {
            characteristic.setValue(new byte[]{});
        }
        gatt.writeCharacteristic(characteristic);
    }

    public static void sendPayload(BluetoothGatt gatt, byte[] payload) {
        BluetoothGattService service = gatt.getService(BleUuids.AUTH_SERVICE);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.AUTH_DATA_CHARACTERISTIC);
            if (characteristic != null) {
                characteristic.setValue(payload);
                gatt.writeCharacteristic(characteristic);
            }
        }
    }

    public static void startHrBpSync2(BluetoothGatt gatt) {
        Log.i("BleManager", "startHrBpSync()");
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(BleUuids.MAIN_SERVICE);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.COMMAND_CHARACTERISTIC);
        if (characteristic == null) {
            return;
        }
        characteristic.setValue(new byte[]{-12, 4});
        gatt.writeCharacteristic(characteristic);
    }

    public static void sendKeyPacket(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(BleUuids.AUTH_SERVICE);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.AUTH_KEY_CHARACTERISTIC);
            if (characteristic != null) {
                byte[] concatenated = concatBytes(new byte[]{3}, cryptoState.checksumBytes);
                Log.i("AAAAA", "");
                logBytesAsHex(concatenated);
                characteristic.setValue(concatenated);
                gatt.writeCharacteristic(characteristic);
            }
        }
    }

    public static void startNewSync2(BluetoothGatt gatt) {
        Log.i("BleManager", "startNewSync()");
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(BleUuids.MAIN_SERVICE);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.COMMAND_CHARACTERISTIC);
        if (characteristic == null) {
            return;
        }
        characteristic.setValue(new byte[]{-12, 0});
        gatt.writeCharacteristic(characteristic);
    }

    public static void processNewSync(BluetoothGattCharacteristic characteristic) {
        int key = characteristic.getIntValue(17, 1).intValue();
        StringUtils.logValue("procSync_New() key = ", key, "BleManager");
        if (key == 1) {
            Log.i("BleManager", "Base");
            new SimpleDateFormat("");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            int year = characteristic.getIntValue(17, 2).intValue();
            int month = characteristic.getIntValue(17, 3).intValue();
            int day = characteristic.getIntValue(17, 4).intValue();
            int hour = characteristic.getIntValue(17, 5).intValue();
            int minute = characteristic.getIntValue(17, 6).intValue();
            int second = characteristic.getIntValue(17, 7).intValue();
            Log.i("BleManager", "year = " + year);
            Log.i("BleManager", "month = " + month);
            Log.i("BleManager", "day = " + day);
            Log.i("BleManager", "hour = " + hour);
            Log.i("BleManager", "min = " + minute);
            Log.i("BleManager", "sec = " + second);
            if (year == 0 && month == 0 && day == 0 && hour == 0 && minute == 0 && second == 0) {
                Log.i("BleManager", "no data");
                sSyncTimestamp = 0L;
            } else {
                String century = "20";
                String dateText = century + year + "/" + month + "/" + day + " " + hour + ":" + minute + ":" + second;
                Date date = null;
                try {
                    date = simpleDateFormat.parse(dateText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sSyncTimestamp = date.getTime();
                StringBuilder sb = new StringBuilder();
                sb.append("sSyncTimestamp = ");
                sb.append(sSyncTimestamp);
                sb.append(", ");
                sb.append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(sSyncTimestamp)));
                Log.i("BleManager", sb.toString());
            }
            retryHandler.postDelayed(retryTask, 100L);
            return;
        }
        if (key == 2) {
            Log.i("BleManager", "History");
            sHistorySyncing = true;
            int seq = characteristic.getIntValue(18, 2).intValue();
            int num = characteristic.getIntValue(17, 4).intValue();
            Log.i("BleManager", "seq = " + seq);
            Log.i("BleManager", "num = " + num);
            // Each record is 5 bytes: state (1), minutes from base (2), steps (2)
            for (int i = 0; i < num; i++) {
                int stateOffset = (i * 5) + 5;
                int state = characteristic.getIntValue(17, stateOffset).intValue();
                int minsOffset = stateOffset + 1;
                int mins = characteristic.getIntValue(18, minsOffset).intValue();
                int stepsOffset = minsOffset + 2;
                int steps = characteristic.getIntValue(18, stepsOffset).intValue();
                if (sSyncTimestamp > 0) {
                    Log.i("BleManager", "state = " + state);
                    Log.i("BleManager", "steps = " + steps);
                    Log.i("BleManager", "fartMins = " + mins);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("history time = ");
                    long baseTime = sSyncTimestamp;
                    long offset = ((long) mins) * 60 * 1000;
                    sb2.append(baseTime + offset);
                    sb2.append(", ");
                    SimpleDateFormat historyFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date historyDate = new Date();
                    historyDate.setTime(sSyncTimestamp + offset);
                    sb2.append(historyFormat.format(historyDate));
                    Log.i("BleManager", sb2.toString());
                    StateModel stateModel = new StateModel();
                    stateModel.setIsSync(1);
                    stateModel.setIsCurrent(0);
                    stateModel.setRecvTime(sSyncTimestamp + offset);
                    stateModel.setBaseTime(sSyncTimestamp);
                    stateModel.setMins(mins);
                    stateModel.setState(state);
                    stateModel.setSteps(steps);
                    stateModel.setAddress(getDeviceAddress());
                    stateModel.save();
                }
            }
            sHisSyncSeq = seq;
            sSyncStepHandler.postDelayed(sSyncStepRunnable, 100L);
            return;
        }
        if (key == 3) {
            Log.i("BleManager", "Current");
            SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            int state = characteristic.getIntValue(17, 2).intValue();
            int mins = characteristic.getIntValue(18, 3).intValue();
            int steps = characteristic.getIntValue(18, 5).intValue();
            Log.i("BleManager", "state = " + state);
            Log.i("BleManager", "steps = " + steps);
            Log.i("BleManager", "fartMins = " + mins);
            int year = characteristic.getIntValue(17, 7).intValue();
            int month = characteristic.getIntValue(17, 8).intValue();
            int day = characteristic.getIntValue(17, 9).intValue();
            int hour = characteristic.getIntValue(17, 10).intValue();
            int minute = characteristic.getIntValue(17, 11).intValue();
            int second = characteristic.getIntValue(17, 12).intValue();
            Log.i("BleManager", "year = " + year);
            Log.i("BleManager", "month = " + month);
            Log.i("BleManager", "day = " + day);
            Log.i("BleManager", "hour = " + hour);
            Log.i("BleManager", "min = " + minute);
            Log.i("BleManager", "sec = " + second);
            String dateText = "20" + year + "/" + month + "/" + day + " " + hour + ":" + minute + ":" + second;
            Date currentDate = null;
            try {
                currentDate = currentFormat.parse(dateText);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            long time = currentDate.getTime();
            StringBuilder sb3 = new StringBuilder();
            sb3.append("currentBaseTime = ");
            sb3.append(time);
            sb3.append(", ");
            SimpleDateFormat logFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date logDate = new Date();
            logDate.setTime(time);
            sb3.append(logFormat.format(logDate));
            Log.i("BleManager", sb3.toString());
            if (time < 1467302400000L || time > 1467907200000L) {
                Log.i("BleManager", "state = " + state);
                Log.i("BleManager", "steps = " + steps);
                if (state != 6) {
                    StateModel stateModel2 = new StateModel();
                    stateModel2.setIsSync(1);
                    stateModel2.setIsCurrent(1);
                    stateModel2.setRecvTime(time);
                    stateModel2.setBaseTime(sSyncTimestamp);
                    stateModel2.setMins(mins);
                    stateModel2.setState(state);
                    stateModel2.setSteps(steps);
                    stateModel2.setAddress(getDeviceAddress());
                    stateModel2.save();
                    if (state != 1 && state != 2) {
                        StateModel stateModel3 = new StateModel();
                        stateModel3.setIsSync(99);
                        stateModel3.setIsCurrent(99);
                        stateModel3.setRecvTime(time);
                        stateModel3.setBaseTime(sSyncTimestamp);
                        stateModel3.setMins(mins);
                        stateModel3.setState(1);
                        stateModel3.setSteps(steps);
                        stateModel3.setAddress(getDeviceAddress());
                        stateModel3.save();
                    }
                } else if (state == 6) {
                    long currentTimeMillis = System.currentTimeMillis();
                    StateModel stateModel4 = new StateModel();
                    stateModel4.setIsSync(1);
                    stateModel4.setIsCurrent(1);
                    stateModel4.setRecvTime(currentTimeMillis);
                    stateModel4.setBaseTime(currentTimeMillis);
                    stateModel4.setMins(0);
                    stateModel4.setState(1);
                    stateModel4.setSteps(steps);
                    stateModel4.setAddress(getDeviceAddress());
                    stateModel4.save();
                }
            }
            UserData.saveSetting("last_sync_time_long", System.currentTimeMillis());
            currentSyncHandler.postDelayed(currentSyncTask, 100L);
            sSyncTimestamp = 0L;
        }
    }

    public static void startOldSync2(BluetoothGatt gatt) {
        Log.i("BleManager", "startOldSync()");
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(BleUuids.MAIN_SERVICE);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.COMMAND_CHARACTERISTIC);
        if (characteristic == null) {
            return;
        }
        characteristic.setValue(new byte[]{});
        gatt.writeCharacteristic(characteristic);
    }

    public static void processHrBpSync(BluetoothGattCharacteristic characteristic) {
        Log.i("BleManager", "procHrBpSync()");
        int key = characteristic.getIntValue(17, 1).intValue();
        if (key == 5) {
            Log.i("BleManager", "Base");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            int year = characteristic.getIntValue(17, 2).intValue();
            int month = characteristic.getIntValue(17, 3).intValue();
            int day = characteristic.getIntValue(17, 4).intValue();
            int hour = characteristic.getIntValue(17, 5).intValue();
            int minute = characteristic.getIntValue(17, 6).intValue();
            int second = characteristic.getIntValue(17, 7).intValue();
            Log.i("BleManager", "year = " + year);
            Log.i("BleManager", "month = " + month);
            Log.i("BleManager", "day = " + day);
            Log.i("BleManager", "hour = " + hour);
            Log.i("BleManager", "min = " + minute);
            Log.i("BleManager", "sec = " + second);
            if (year == 0 && month == 0 && day == 0 && hour == 0 && minute == 0 && second == 0) {
                hrBpTime = 0L;
                Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SYNC_END");
                appContext.sendBroadcast(intent);
            } else {
                String dateText = "20" + year + "/" + month + "/" + day + " " + hour + ":" + minute + ":" + second;
                Date date = null;
                try {
                    date = simpleDateFormat.parse(dateText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                hrBpTime = date.getTime();
                StringBuilder sb = new StringBuilder();
                sb.append("sHrBpSyncTimestamp = ");
                sb.append(hrBpTime);
                sb.append(", ");
                SimpleDateFormat logFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date logDate = new Date();
                logDate.setTime(hrBpTime);
                sb.append(logFormat.format(logDate));
                Log.i("BleManager", sb.toString());
            }
            hrBpBaseHandler.postDelayed(hrBpBaseTask, 100L);
            return;
        }
        if (key == 6) {
            Log.i("BleManager", "History");
            sHrBpHistorySyncing = true;
            int seq = characteristic.getIntValue(18, 2).intValue();
            int num = characteristic.getIntValue(17, 4).intValue();
            Log.i("BleManager", "seq = " + seq);
            Log.i("BleManager", "num = " + num);
            // Each record is 6 bytes: seconds from base (4), first value (1), second value (1)
            for (int i = 0; i < num; i++) {
                int secondsOffset = (i * 6) + 5;
                int seconds = characteristic.getIntValue(20, secondsOffset).intValue();
                int valueOffset = secondsOffset + 4;
                int firstValue = characteristic.getIntValue(17, valueOffset).intValue();
                int secondValue = characteristic.getIntValue(17, valueOffset + 1).intValue();
                if (hrBpTime > 0) {
                    Log.i("BleManager", "seconds = " + seconds);
                    Log.i("BleManager", "" + firstValue);
                    Log.i("BleManager", "" + secondValue);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("history time = ");
                    long baseTime = hrBpTime;
                    long offset = ((long) seconds) * 1000;
                    sb2.append(baseTime + offset);
                    sb2.append(", ");
                    SimpleDateFormat historyFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date historyDate = new Date();
                    historyDate.setTime(hrBpTime + offset);
                    sb2.append(historyFormat.format(historyDate));
                    Log.i("BleManager", sb2.toString());
                    if (secondValue == 0) {
                        HeartRateModel heartRateModel = new HeartRateModel();
                        heartRateModel.setHeartRate(firstValue);
                        heartRateModel.setReceive_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Long.valueOf(hrBpTime + offset)));
                        heartRateModel.setAddress(getDeviceAddress());
                        heartRateModel.save();
                    } else if (secondValue != 1) {
                        if (secondValue == 4) {
                            Log.d("BleManager", "sync touch face: " + (hrBpTime + offset));
                            FaceModel faceModel = new FaceModel();
                            faceModel.setRecvTime(hrBpTime + offset);
                            faceModel.setCount(1);
                            faceModel.setAddress(getDeviceAddress());
                            faceModel.save();
                        } else {
                            BloodPressureModel bloodPressureModel = new BloodPressureModel();
                            bloodPressureModel.setSystolicPressure(firstValue);
                            bloodPressureModel.setDiastolicPressure(secondValue);
                            bloodPressureModel.setReceive_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Long.valueOf(hrBpTime + offset)));
                            bloodPressureModel.setAddress(getDeviceAddress());
                            bloodPressureModel.save();
                        }
                    } else {
                        Log.d("BleManager", "sync SpO2");
                    }
                }
            }
            hrBpHisSyncSeq = seq;
            hrBpHistoryHandler.postDelayed(hrBpHistoryTask, 100L);
            return;
        }
        if (key == 7) {
            Log.i("BleManager", "Hr/Bp sync end.");
            hrBpEndHandler.postDelayed(hrBpEndTask, 100L);
            hrBpTime = 0L;
        }
    }

    public static void startSync() {
        Log.i("BleManager", "");
        if (!isWeatherSupported()) {
            return;
        }
        attemptNumber = 0;
        commandSender.resetQueue();
        new Handler(Looper.getMainLooper()).postDelayed(PeriodicPingTask.instance, 500L);
    }

    public static void processCurrent(int currentState, int steps) {
        Log.i("BleManager", "procRealtime() - state = " + currentState + ", steps = " + steps);
        StateModel stateModel = new StateModel();
        stateModel.setRecvTime(System.currentTimeMillis());
        stateModel.setState(currentState);
        stateModel.setSteps(steps);
        stateModel.setAddress(getDeviceAddress());
        stateModel.save();
    }

    public static void syncCurrentStep() {
        if (!isWeatherSupported()) {
            return;
        }
        Log.i("BleManager", "sync116nCurrentStep()");
        new Handler(Looper.getMainLooper()).postDelayed(CurrentStepSyncTask.instance, 1500L);
    }

    public static void sendSetting(BluetoothGatt gatt, int seq) {
        StringUtils.logValue("sendSyncRecsConfirmed() - seq = ", seq, "BleManager");
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(BleUuids.MAIN_SERVICE);
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.COMMAND_CHARACTERISTIC);
                if (characteristic != null) {
                    byte[] bytes = {(byte) (seq & 255), (byte) ((seq >> 8) & 255)};
                    ackReceived = false;
                    commandState = 32;
                    characteristic.setValue(new byte[]{-12, 2, bytes[0], bytes[1]});
                    gatt.writeCharacteristic(characteristic);
                }
            }
        }
    }

    public static void writeCharacteristic(UUID uuid, byte[] data) {
        BluetoothGatt bluetoothGatt = gattClient;
        if (bluetoothGatt != null && data != null) {
            BluetoothGattService service = bluetoothGatt.getService(BleUuids.MAIN_SERVICE);
            if (service == null) {
                return;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic == null) {
                return;
            }
            characteristic.setValue(data);
            gattClient.writeCharacteristic(characteristic);
        }
    }

    public static void sendSyncCurrConfirmed2(BluetoothGatt gatt) {
        Log.i("BleManager", "sendSyncCurrConfirmed()");
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(BleUuids.MAIN_SERVICE);
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.COMMAND_CHARACTERISTIC);
                if (characteristic != null) {
                    commandState = 33;
                    characteristic.setValue(new byte[]{-12, 3});
                    gatt.writeCharacteristic(characteristic);
                }
            }
        }
    }
}
