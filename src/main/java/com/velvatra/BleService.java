package com.velvatra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.model.AlarmModel;
import com.xdandroid.hellodaemon.AbsWorkService;

import app.ble.command.BleConnection;
import app.ble.BleUuids;
import app.ble.ByteChunkQueue;

import data.db.model.BaseModel;

import sdk.ble.manager.BleManager;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Background service that turns app broadcasts into BLE actions: alarm set, alarm read and connect
 * by address.
 */
public class BleService extends AbsWorkService {

    public BleConnection connection;
    public ByteChunkQueue commandSender;

    public static BleManager bleManager;
    public static boolean connected;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered through the application instance, so it must be registered
        // on that same context.
        MyApplication.instance.unregisterReceiver(commandReceiver);
    }

    public BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Switching on a String throws a NullPointerException if the intent has no action.
            switch (action) {
                case "com.sensfit.action.set_alarm": {
                    Objects.requireNonNull(commandSender);
                    Log.d("BleCommand", "setAlarm()");
                    List list = BaseModel.findAll(AlarmModel.class);
                    // first packet carries up to three alarms, 40 bytes each after a 4-byte header
                    byte[] firstPacket = new byte[128];
                    firstPacket[0] = -15;
                    firstPacket[1] = 32;
                    // Both packets carry the full alarm count in byte 2; byte 3 is the index of
                    // the first alarm the packet holds, 0 or 3.
                    firstPacket[2] = (byte) list.size();
                    firstPacket[3] = 0;
                    for (int i = 0; i < list.size() && i <= 2; i++) {
                        byte[] alarmBytes = ((AlarmModel) list.get(i)).toByte();
                        // Alarm i lands at offset i * 40 + 4, so alarms 0, 1 and 2 start at bytes
                        // 4, 44 and 84.
                        System.arraycopy(alarmBytes, 0, firstPacket, i * 40 + 4, alarmBytes.length);
                    }
                    byte[] secondPacket = new byte[128];
                    secondPacket[0] = -15;
                    secondPacket[1] = 32;
                    secondPacket[2] = (byte) list.size();
                    secondPacket[3] = 3;
                    for (int i = 3; i < list.size(); i++) {
                        byte[] alarmBytes = ((AlarmModel) list.get(i)).toByte();
                        System.arraycopy(alarmBytes, 0, secondPacket, (i - 3) * 40 + 4, alarmBytes.length);
                    }
                    // The second packet is queued only when there are more than three alarms; it
                    // holds alarms from index 3 onward.
                    if (list.size() > 3) {
                        commandSender.queue.add(secondPacket);
                    }
                    UUID serviceUuid = BleUuids.SERVICE_UUID;
                    UUID writeUuid = BleUuids.WRITE_UUID;
                    throw null;
                }

                case "com.sensfit.action.read_alarm": {
                    Objects.requireNonNull(commandSender);
                    Log.d("BleCommand", "readAlarm() num: 0");
                    UUID serviceUuid = BleUuids.SERVICE_UUID;
                    UUID writeUuid = BleUuids.WRITE_UUID;
                    throw null;
                }

                case "com.sensfit.action.connect":
                    // Passes the address extra straight to the connection; a missing extra arrives
                    // there as null.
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
        boolean isLittleEndian = false;

        // Arrays of length 2 or less are returned unchanged.
        if (data.length > 2) {
            byte[] header = Arrays.copyOfRange(data, 0, 2);
            for (int i=0; i<header.length; i++) {
                Log.i("BleService", "chkTextByteOrder() - header["+i+"] = "+String.format("%x", header[i]));
            }

            if (header[0] == (byte)0xff) {
                Log.i("BleService", "little endian");
                isLittleEndian = true;
            } else {
                Log.i("BleService", "big endian");
                isLittleEndian = false;
            }

            if (!isLittleEndian) {
                // Swaps pairs from index 2; with an odd length the last step reads data[i+1] past
                // the end and throws.
                for (int i = 2; i < data.length; i+=2) {
                    byte tmp = data[i];
                    data[i] = data[i+1];
                    data[i+1] = tmp;
                }
            }
        }
        // The input array itself is modified and returned, not a copy.
        return data;
    }
}
