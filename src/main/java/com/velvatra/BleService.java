/*
 * Runs as a background service that owns a BleManager and turns broadcasts into band traffic.
 * onCreate fills BleManager's static context, notification and find-phone fields, registers two
 * receivers on the application context, reconnects to the saved address and starts a 3-second
 * interval; onDestroy disposes the interval and removes both registrations. BleManager's receiver
 * takes the BAND_ACTIONS broadcasts, while commandReceiver builds alarm write and read packets
 * itself, writes them through BleManager.writeCharacteristic and queues an overflow packet in
 * ByteChunkQueue. normalizeByteOrder is a standalone static helper that swaps byte pairs in place.
 */
package com.velvatra;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.AlarmModel;
import com.xdandroid.hellodaemon.AbsWorkService;

import app.ble.BleManager;
import app.ble.BleUuids;
import app.ble.ByteChunkQueue;
import app.ble.FindPhoneNotifier;
import app.ble.WriteBytesTask;
import app.ble.service.ComponentToggleAction;
import app.ble.service.ServiceStartAction;

import data.db.model.BaseModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Background service that keeps the band connected: it registers BleManager's command receiver,
 * reconnects to the saved band and ticks BleManager every 3 s. Its own receiver turns app
 * broadcasts into BLE actions: alarm set, alarm read and connect by address.
 */
public class BleService extends AbsWorkService {

    /**
     * Same object as the static bleManager; the connect paths in onCreate and commandReceiver go
     * through this field.
     */
    public BleManager connection;
    /**
     * Holds packets waiting to be written after the first one; commandReceiver drains it in the
     * same call that fills it.
     */
    public ByteChunkQueue commandSender;

    /**
     * Static and replaced each time onCreate runs.
     */
    public static BleManager bleManager;
    public static boolean connected;
    /**
     * The 3-second interval subscription; disposing it is what stops the ticks.
     */
    public Disposable disposable;

    // the app's commands to the band and the system Bluetooth broadcasts, handled by BleManager
    public static final String[] BAND_ACTIONS = {
            "com.quadeTec.SensFit.ACTION_OTA_CONFIRMED",
            "com.quadeTec.SensFit.ACTION_SYNC_HR_DATA", "com.quadeTec.SensFit.ACTION_FACEBOOK_NOTIFICATION",
            "com.quadeTec.SensFit.ACTION_GET_HUMNMAN_BATTERY", "com.quadeTec.SensFit.ACTION_SET_PROFILE",
            "com.quadeTec.SensFit.ACTION_SET_PROTECT", "com.quadeTec.SensFit.ACTION_SET_SENSITIVITY",
            "com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST", "com.quadeTec.SensFit.ACTION_UPDATE_IMAGE",
            "com.quadeTec.SensFit.ACTION_SET_HR_PARAM", "com.quadeTec.SensFit.ACTION_INSTAGRAM_NOTIFICATION",
            "android.bluetooth.adapter.action.STATE_CHANGED", "com.quadeTec.SensFit.ACTION_SET_SMART_ALARM",
            "com.quadeTec.SensFit.ACTION_START_AUTO_SYNC", "com.quadeTec.SensFit.ACTION_START_MANUAL_SYNC",
            "com.quadeTec.SensFit.ACTION_MAIL_NOTIFICATION", "com.quadeTec.SensFit.ACTION_CLEAR_CALENDAR",
            "com.quadeTec.SensFit.ACTION_INCOMING_OFFHOOK", "com.quadeTec.SensFit.ACTION_SET_LONGSIT",
            "com.quadeTec.SensFit.ACTION_SET_VIBRATE", "com.quadeTec.SensFit.ACTION_SET_HUMMAND_BATTERY",
            "com.quadeTec.SensFit.ACTION_GET_HAND_ALARM", "com.quadeTec.SensFit.ACTION_GET_DETECTION_PARAM",
            "com.quadeTec.SensFit.ACTION_GET_DEVICE_INFO", "com.quadeTec.SensFit.ACTION_WECHAT_NOTIFICATION",
            "com.quadeTec.SensFit.ACTION_INCOMING_IDLE", "com.quadeTec.SensFit.ACTION_QQ_NOTIFICATION",
            "com.quadeTec.SensFit.ACTION_RESET_DEVICE", "com.quadeTec.SensFit.ACTION_SET_HAND_WASH",
            "com.quadeTec.SensFit.ACTION_SET_BLOOD_PRESSURE_TEST", "com.quadeTec.SensFit.ACTION_LINE_NOTIFICATION",
            "com.quadeTec.SensFit.ACTION_RECV_SMS", "com.quadeTec.SensFit.ACTION_SET_MEDICINE_ALARM",
            "com.quadeTec.SensFit.ACTION_SET_SELFIE", "com.quadeTec.SensFit.ACTION_FACEBOOK_MESSAGE_NOTIFICATION",
            "com.quadeTec.SensFit.ACTION_SET_DISPLAY", "com.quadeTec.SensFit.ACTION_FIND_WRISTBAND",
            "com.quadeTec.SensFit.ACTION_GET_HR_PARAM", "com.quadeTec.SensFit.ACTION_SET_PASSWORD",
            "com.quadeTec.SensFit.ACTION_WHATSAPP_NOTIFICATION", "com.quadeTec.SensFit.ACTION_TEST_AUDIO",
            "com.quadeTec.SensFit.ACTION_INCOMING_RINGING", "com.quadeTec.SensFit.ACTION_TWITTER_NOTIFICATION",
            "com.quadeTec.SensFit.ACTION_SET_HAND_ALARM", "com.quadeTec.SensFit.ACTION_WEATHER_DATA",
            "com.quadeTec.SensFit.ACTION_SET_NEAR_FACE", "android.bluetooth.device.action.BOND_STATE_CHANGED"};

    @Override
    public void onCreate() {
        super.onCreate();
        // All of BleManager's static fields below are set before its receiver is registered and
        // before connectByAddress is called.
        bleManager = new BleManager();
        connection = bleManager;
        commandSender = new ByteChunkQueue();
        BleManager.appContext = MyApplication.instance;
        // the notification that tells whether the band is bound
        BleManager.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26; on older versions NotificationCompat
        // ignores the "ble_service" channel id given to the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            BleManager.notificationManager.createNotificationChannel(
                    new NotificationChannel("ble_service", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        BleManager.notificationBuilder = new NotificationCompat.Builder(this, "ble_service")
                .setSmallIcon(BleManager.getNotificationIcon())
                .setContentTitle(getString(R.string.app_name));
        BleManager.findPhoneNotifier = new FindPhoneNotifier(this);

        IntentFilter filter = new IntentFilter();
        for (String action : BAND_ACTIONS) {
            filter.addAction(action);
        }
        // Both receivers are registered on the application context and must be unregistered on
        // that same context, as onDestroy does; RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
        // out.
        ContextCompat.registerReceiver(MyApplication.instance, bleManager.broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter commandFilter = new IntentFilter("com.sensfit.action.set_alarm");
        commandFilter.addAction("com.sensfit.action.read_alarm");
        commandFilter.addAction("com.sensfit.action.connect");
        ContextCompat.registerReceiver(MyApplication.instance, commandReceiver, commandFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // reconnect to the saved band unless the user disconnected it
        BleManager.initBluetooth2();
        String address = UserData.getTargetAddress();
        // Connects only if the saved address is non-empty and the manual-disconnect flag is false.
        if (!address.isEmpty() && !UserData.getManualDisconnect()) {
            connection.connectByAddress(address);
        }
        // every 3 s: reconnect when the band is lost, and the periodic sync
        disposable = Observable.interval(3, TimeUnit.SECONDS).doOnDispose(ServiceStartAction.INSTANCE)
                .subscribe(new ComponentToggleAction(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only works when started.
        return null;
    }

    @Override
    public void onDestroy() {
        // After super.onDestroy the subscription is disposed and both receivers registered in
        // onCreate are removed.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        MyApplication.instance.unregisterReceiver(bleManager.broadcastReceiver);
        MyApplication.instance.unregisterReceiver(commandReceiver);
    }

    public BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "com.sensfit.action.set_alarm": {
                    Objects.requireNonNull(commandSender);
                    Log.d("BleCommand", "setAlarm()");
                    // All stored alarms, in the order findAll returns them.
                    List list = BaseModel.findAll(AlarmModel.class);
                    // first packet carries up to three alarms, 40 bytes each after a 4-byte header
                    byte[] firstPacket = new byte[128];
                    // Both packets share one 128-byte layout: bytes 0 and 1 fixed, byte 2 the
                    // total alarm count, byte 3 the index of the packet's first alarm, then
                    // 40-byte alarm slots from offset 4. With 5 alarms the first packet holds
                    // alarms 0–2 at offsets 4, 44 and 84, the second holds alarms 3 and 4 at
                    // offsets 4 and 44, and both carry 5 in byte 2.
                    firstPacket[0] = -15;
                    firstPacket[1] = 32;
                    firstPacket[2] = (byte) list.size();
                    firstPacket[3] = 0;
                    // i <= 2 caps this packet at three alarms; with fewer, the unused slots stay
                    // zero.
                    for (int i = 0; i < list.size() && i <= 2; i++) {
                        byte[] alarmBytes = ((AlarmModel) list.get(i)).toByte();
                        System.arraycopy(alarmBytes, 0, firstPacket, i * 40 + 4, alarmBytes.length);
                    }
                    // Built even when there are three or fewer alarms, but queued below only when
                    // there are more.
                    byte[] secondPacket = new byte[128];
                    secondPacket[0] = -15;
                    secondPacket[1] = 32;
                    secondPacket[2] = (byte) list.size();
                    secondPacket[3] = 3;
                    for (int i = 3; i < list.size(); i++) {
                        byte[] alarmBytes = ((AlarmModel) list.get(i)).toByte();
                        System.arraycopy(alarmBytes, 0, secondPacket, (i - 3) * 40 + 4, alarmBytes.length);
                    }
                    if (list.size() > 3) {
                        commandSender.queue.add(secondPacket);
                    }
                    UUID serviceUuid = BleUuids.UUID_CC00;
                    UUID writeUuid = BleUuids.UUID_CC06;
                    // the first packet now, the queued one 300 ms later
                    BleManager.writeCharacteristic(writeUuid, firstPacket);
                    // Each queued packet is removed here and posted with the same 300 ms delay
                    // counted from now, so several queued packets would not be spaced apart from
                    // each other.
                    while (!commandSender.queue.isEmpty()) {
                        new Handler(Looper.getMainLooper()).postDelayed(new WriteBytesTask(commandSender.queue.remove(0)), 300);
                    }
                    break;
                }

                case "com.sensfit.action.read_alarm": {
                    Objects.requireNonNull(commandSender);
                    Log.d("BleCommand", "readAlarm() num: 0");
                    // Reading alarms writes one fixed three-byte request and queues nothing.
                    UUID serviceUuid = BleUuids.UUID_CC00;
                    UUID writeUuid = BleUuids.UUID_CC06;
                    // ask for the alarms from number 0
                    BleManager.writeCharacteristic(writeUuid, new byte[]{-13, 32, 0});
                    break;
                }

                case "com.sensfit.action.connect":
                    // The address is taken from the "device_address" extra and passed on without a
                    // check, so senders must include it.
                    String address = intent.getStringExtra("device_address");
                    connection.connectByAddress(address);
                    break;
            }
        }
    };

    /**
     * Swaps every byte pair after the two-byte header unless the header starts with 0xFF.
     */
    public static byte[] normalizeByteOrder(byte[] data) {
        // Works in place: the returned array is the one passed in, and arrays of two bytes or
        // fewer come back untouched.
        boolean isLittleEndian = false;

        if (data.length > 2) {
            // The header copy is used only for logging and the 0xFF check.
            byte[] header = Arrays.copyOfRange(data, 0, 2);
            for (int i=0; i<header.length; i++) {
                Log.i("BleService", "chkTextByteOrder() - header["+i+"] = "+String.format("%x", header[i]));
            }

            // Example: {0x01, 0x02, 0x41, 0x00, 0x42, 0x00} has no 0xFF at index 0, so it becomes
            // {0x01, 0x02, 0x00, 0x41, 0x00, 0x42}; the two header bytes never move.
            if (header[0] == (byte)0xff) {
                Log.i("BleService", "little endian");
                isLittleEndian = true;
            } else {
                Log.i("BleService", "big endian");
                isLittleEndian = false;
            }

            if (!isLittleEndian) {
                // Swaps pairs from index 2; with an odd length the last byte is left in place.
                for (int i = 2; i + 1 < data.length; i+=2) {
                    byte tmp = data[i];
                    data[i] = data[i+1];
                    data[i+1] = tmp;
                }
            }
        }
        return data;
    }
}
