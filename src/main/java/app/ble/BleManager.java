/*
 * Runs a wristband over Android BLE from static state and one BluetoothGattCallback, in which most
 * GATT completions read the integer commandState, set the next value and issue the next read,
 * descriptor write or command write. A connection walks through service discovery, a
 * firmware-version read that fills the DeviceFeatures flags, a battery read, notification enabling
 * on CC03, CC04 and CC05, a chain of settings writes on CC06 and then one history-sync handshake,
 * which ends with a time write. Incoming notifications are dispatched by characteristic and first
 * byte into stored records, broadcasts and follow-up writes. The FD00 service carries image and
 * firmware transfers, and an active SuotaSession takes over every callback. The BroadcastReceiver
 * turns app intents into CC06 writes, onTimerTick reconnects lost links and schedules periodic
 * syncs, and Handler poll loops gate each sync confirmation on flags that write completions set,
 * so each confirmation waits for the previous write to finish.
 */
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.quadeTec.SensFit.MainActivity;
import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.AlarmModel;
import com.quadeTec.SensFit.model.BloodPressureModel;
import com.quadeTec.SensFit.model.FaceModel;
import com.quadeTec.SensFit.model.HeartRateModel;
import com.quadeTec.SensFit.model.StateModel;

import app.ble.suota.SuotaSession;
import app.ble.suota.SuotaUuids;
import app.common.text.util.StringUtils;
import app.device.ble.suota.SuotaManager;
import app.dfu.ImageUpdater;
import app.dfu.UpdateListener;
import app.display.DisplaySetupTask;
import app.sync.FileLogger;
import app.sync.HrContinuousRecorder;
import app.sync.HumanBatteryRecorder;
import app.sync.ProtocolV3Parser;
import app.sync.RebootLog;
import app.sync.V3SyncSender;
import app.ui.calendar.CalendarAccountHelper;
import app.ui.calendar.CalendarEvent;
import app.ui.calendar.EventTimeComparator;
import app.util.CalendarState;
import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;
import ota.OtaManager;
import ota.OtaSearchCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The band engine: connection, service discovery, notifications, settings, history sync in the
 * three protocols, live reports, find phone, image push and OTA, and the app's BLE broadcast
 * commands (broadcastReceiver).
 */
public class BleManager {
    private static final String TAG = "BleManager";

    /**
     * Action broadcast by the OtaHeader constructor each time it parses a full 16-byte header,
     * with the image size under EXTRA_MXD_BIN_SIZE, so a progress view learns the total before any
     * chunk is counted through the separate progress action sent from the FD01 write path.
     */
    public static final String ACTION_MXD_OTA_SET_PROGRESS        = "com.quadeTec.SensFit.ACTION_MXD_OTA_SET_PROGRESS";
    public static final String EXTRA_MXD_BIN_SIZE                 = "mxd_bin_size";

    /**
     * Set when the write of a step record confirmation (commandState 32) completes. syncDataTask
     * and syncHistoryTask poll it every 100 ms and clear it before sending the next confirmation,
     * so each confirmation waits until the previous one has been written.
     */
    public static boolean blocked;
    /**
     * Becomes true once a step history packet (key 2) has arrived. syncHistoryTask then waits on
     * blocked, meaning the last record confirmation was written, instead of busyFlag, meaning only
     * the base confirmation was written, before it confirms the current record.
     */
    public static boolean syncHistoryMode;
    /**
     * Sequence number of the last step history packet, read as uint16 from bytes 2-3. Zero makes
     * syncDataTask wait on busyFlag and any other value on blocked; sendSetting echoes the value
     * back little-endian in its confirmation.
     */
    public static int syncDataType;
    /**
     * Set when the write of the heart-rate/blood-pressure start command (commandState 51)
     * completes; hrBpBaseTask waits for it before writing the base confirmation, so the
     * confirmation cannot overtake the start command.
     */
    public static boolean hrBpConfirmFlag;
    /**
     * Set when the heart-rate/blood-pressure base confirmation write (commandState 52) completes.
     * hrBpDataTask waits on it for record packet 0, and connectTask waits on it when the session
     * had no record packets at all.
     */
    public static boolean hrBpSyncConfirmed;
    /**
     * Set when a heart-rate/blood-pressure record confirmation write (commandState 53) completes;
     * record packets after the first, and the end confirmation after records, wait on it.
     */
    public static boolean hrBpAckReceived;
    /**
     * Becomes true once a heart-rate/blood-pressure record packet (key 6) has arrived, which makes
     * connectTask wait on hrBpAckReceived rather than hrBpSyncConfirmed before confirming the end.
     */
    public static boolean hrBpHistoryMode;
    /**
     * Sequence number of the last heart-rate/blood-pressure record packet, echoed by
     * sendHrBpSyncRecsConfirmed; zero selects the hrBpSyncConfirmed gate in hrBpDataTask, other
     * values the hrBpAckReceived gate.
     */
    public static int hrBpDataType;
    /**
     * Created afresh each time the time-set write (commandState 12) completes; its OSS client
     * lists update objects asynchronously and hands the listing to OtaSearchCallback.
     */
    public static OtaManager gattCallbackHelper;
    /**
     * Created on the first call-reject packet (0xf2 on CC04) and reused for later ones.
     */
    public static CallRejecter callback;
    /**
     * Context behind every broadcast in this class. initBluetooth2 fills it from
     * MyApplication.instance when it is still null, while OtaHeader and the GATT callbacks use it
     * without a check, so it has to be set before the first connection starts.
     */
    public static Context appContext;
    /**
     * Filled lazily by setDisplay, which reads the language code resource from it.
     */
    public static Resources resources;
    /**
     * The band's current update header, parsed from bytes 2-9 of an FD02 notification whose byte 1
     * is 1. matchesOtaHeader compares against it and sendVersionInfo copies its command, minor,
     * flags and checksum. It is cleared on every connection change and after the key packet is
     * written.
     */
    public static PacketHeader config;
    /**
     * Header of the image to be sent, parsed by matchesOtaHeader from the first 16 bytes of
     * lastPayload. It supplies the length and build for the version packet, the size bytes for the
     * size packet and the checksum bytes for the key packet.
     */
    public static OtaHeader cryptoState;
    public static OSS ossClient;
    public static BluetoothManager bluetoothManager;
    /**
     * Adapter loaded by initBluetooth2; disconnect2 acts only while it is set, and
     * connectByAddress retries initBluetooth2 when it is null.
     */
    public static BluetoothAdapter bluetoothAdapter;
    /**
     * The current link. Null means no link is wanted: every callback that finds it null
     * disconnects the reporting gatt, disconnect2 nulls it, and connectByAddress overwrites it
     * with a new connectGatt result.
     */
    public static BluetoothGatt bluetoothGatt;
    /**
     * Posts the status notification (id 5289) on each connection change and the find-phone
     * notification (id 5185); together with notificationBuilder it has to be set before the first
     * connection change.
     */
    public static NotificationManager notificationManager;
    public static androidx.core.app.NotificationCompat.Builder notificationBuilder;
    /**
     * Cleared on every connection change; the weather action writes only while it is false.
     */
    public static boolean isReady;
    /**
     * Holds BluetoothProfile.STATE_CONNECTED (2) or STATE_DISCONNECTED as set by
     * onConnectionStateChange; isConnected compares against 2, and disconnect2 writes 0.
     */
    public static int connectionState;
    /**
     * Set to 2 on connect and to 0 on a manual disconnect.
     */
    public static int counter;
    /**
     * Step of the connection and command state machine: 1 firmware read, 2 battery read, 3 to 5
     * notification enabling, 6 to 11 settings chain, 12 time set, 21 and 22 old and new sync
     * start, 31 to 33 step handshake, 34 protocol v3 sync, 51 to 54 heart-rate/blood-pressure
     * handshake, 71 find band, 72 find phone, 81 and 82 test switches, 93 and 94 log folders, 99
     * one-off command, 200 queued packets, 0 idle. A CC06 write completion acts on whatever value
     * is set when it arrives, so a command sets it before issuing its write.
     */
    public static int commandState;
    /**
     * Update service chosen by onServicesDiscovered: 1, 2 or 5 for the first matching service in
     * the list, 0 when none matches. The OTA-confirmed action starts a transfer only when it is 2,
     * and a connection change resets it to 0.
     */
    public static int packetIndex;
    /**
     * Bytes of lastPayload already written to FD01. Each FD01 write completion adds the chunk
     * length and compares the total with otaBinSize to choose the next chunk or the key packet.
     */
    public static int packetTotal;
    /**
     * Image size taken from the OtaHeader; reset together with the other transfer fields on a
     * connection change and after the key packet.
     */
    public static int otaBinSize;
    /**
     * Image bytes for the FD transfer. Its first 16 bytes are the OtaHeader; when the size packet
     * completes those bytes are cut off, so that packetTotal counts from the start of the data.
     */
    public static byte[] lastPayload;
    /**
     * Set by an FD02 notification whose bytes 1-2 are 0x02, 0x55. The key packet goes out once
     * this is set and every byte has been written, from whichever of the two events happens last.
     */
    public static boolean ackReceived;
    /**
     * Set when FD02 notifications are enabled outside an image update, cleared by setTime2 and by
     * the transfer resets. While it is set, sendDataPacket drops pushed content, and an arriving
     * band header immediately triggers the version packet.
     */
    public static boolean isReconnecting;
    /**
     * Holds the firmware version rather than an address: four hex bytes from the firmware read,
     * joined as minor.build.revision.major, or the empty string before that read. isNewFirmware
     * and isSmartNotifyOn parse its second field.
     */
    public static String deviceAddress = "";
    /**
     * Base time in milliseconds for step history records. Zero means unknown, and history records
     * arriving while it is zero are not stored.
     */
    public static long lastSyncTime;
    /**
     * Base time in milliseconds for heart-rate/blood-pressure records, with the same rule that
     * zero stops records from being stored.
     */
    public static long hrBpTime;
    /**
     * True when the firmware build byte exceeds 73; for bands without protocol v3 it chooses the
     * new sync command over the old one.
     */
    public static boolean connecting;
    /**
     * Set when the sync start write completes (commandState 22, or 11 when protocol v3 is chosen);
     * syncBaseTask waits for it, so the base confirmation is written only after the start command
     * is done.
     */
    public static boolean isPendingReset;
    /**
     * Set when the base confirmation write (commandState 31) completes; syncDataTask waits on it
     * for record packet 0, and syncHistoryTask waits on it when no record packets came.
     */
    public static boolean busyFlag;
    /**
     * Packets of a medicine alarm; while commandState is 200 each CC06 write completion writes the
     * next one.
     */
    public static ArrayList<byte[]> pendingPackets = new ArrayList<>();
    /**
     * Number of packets queued in pendingPackets; the 200 state stops when queueIndex reaches this
     * count.
     */
    public static int attempts = 0;
    /**
     * Index in pendingPackets of the packet written last.
     */
    public static int queueIndex = 0;
    /**
     * Set when the profile is requested at the end of notification enabling and cleared when the
     * profile report (0xf3, 0x1c) arrives.
     */
    public static boolean isConnecting = false;
    /**
     * Image updater shared by every connection. While its writing flag is set, FD02 notifications,
     * FD01 write completions and the FD02 descriptor completion go to it instead of to the
     * firmware transfer.
     */
    public static ImageUpdater buffer = new ImageUpdater();
    /**
     * Protocol v3 parser, created after the firmware read only when the v3 flag is set. When it is
     * null, 0xf8 and 0xf9 packets fall through to the generic CC04 bit-mask decoding.
     */
    public static ProtocolV3Parser currentRecord = null;
    /**
     * Recorder for 0xfa packets with sub 0 to 2, created after the firmware read only when the
     * human battery flag is set.
     */
    public static HumanBatteryRecorder dataHandler = null;
    /**
     * Continuous heart-rate recorder, created only when the continuous flag is set and a v3 parser
     * exists, because it is built on that parser's syncTracker.
     */
    public static HrContinuousRecorder alarmListener = null;
    /**
     * Read when the find-phone write completes (commandState 72) for its findPhoneShown flag.
     */
    public static FindPhoneNotifier findPhoneNotifier = null;
    public static RealTimeReporter sRealTimeData;
    public static PushMessageManager commandSender;
    /**
     * While true, isWeatherSupported returns false and onTimerTick skips its periodic startSync.
     */
    public static boolean suspended;
    /**
     * Tick counter for reconnect attempts in onTimerTick; connectByAddress resets it to 0.
     */
    public static int reconnectCnt;
    /**
     * Grows by 3 on each onTimerTick while connected with human battery and no OTA; passing 300
     * may start a sync and passing 309 may write the time.
     */
    public static int packetCount;
    /**
     * Set after each service discovery; lets onTimerTick write the time once when a periodic sync
     * could not start in time.
     */
    public static boolean pendingTimeSync;
    public static BluetoothGattCallback gattCallback;
    /**
     * Each handler and runnable pair below is a poll loop that reposts itself every 100 ms until a
     * flag set by a write completion appears, then sends the next confirmation and stops.
     */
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
    /**
     * False while the battery descriptor write is still unconfirmed; any onDescriptorWrite sets
     * it, and disconnectTask reconnects only while it is false.
     */
    public static boolean isDisconnecting;
    public static Handler disconnectHandler;
    public static Runnable disconnectTask;

    // --- Inner: PacketHeader ---
    public static class PacketHeader {
        public int payloadLength;
        public int command;
        public int minor;
        public int buildNumber;
        public int featureFlags;
        public int checksum;

        /**
         * The array needs at least 8 bytes, or an ArrayIndexOutOfBoundsException is thrown; the
         * FD02 notification path catches exceptions around this call.
         */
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
            // Size bytes 00 10 00 00 give binSize 0x00001000, which is 4096.
            this.binSize = (sizeBytes[3] & 0xFF) << 24
                    | (sizeBytes[2] & 0xFF) << 16
                    | (sizeBytes[1] & 0xFF) << 8
                    | (sizeBytes[0] & 0xFF);
            // Each construction, including each call of matchesOtaHeader, publishes the size to
            // otaBinSize and repeats the size broadcast.
            otaBinSize = binSize;
            Intent intent = new Intent(ACTION_MXD_OTA_SET_PROGRESS);
            intent.putExtra(EXTRA_MXD_BIN_SIZE, binSize);
            appContext.sendBroadcast(intent);
        }
    }

    static {
        // Builds the shared singletons and the GATT callback once per process. Handlers created
        // below with new Handler() attach to the Looper of the thread that first loads this class,
        // which therefore has to be a Looper thread; the watchdog handler uses the main Looper
        // explicitly.
        if (RealTimeReporter.instance == null) {
            RealTimeReporter.instance = new RealTimeReporter();
        }
        sRealTimeData = RealTimeReporter.instance;
        commandSender = new PushMessageManager();
        suspended = false;
        reconnectCnt = 0;
        packetCount = 0;
        pendingTimeSync = true;
        // The single callback passed to every connectGatt in connectByAddress. Its methods run on
        // a Bluetooth binder thread while the poll tasks run on their Handler threads, and both
        // sides share the plain static fields above.
        gattCallback = new BluetoothGattCallback() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // While a SUOTA session exists it consumes every notification; only its status
                // characteristic is translated into a message for the session's handler.
                if (SuotaSession.instance != null) {
                    if (characteristic.getUuid().equals(SuotaUuids.statusUuid)) {
                        // A status notification answers the last SUOTA request, so the request
                        // timeout is cancelled before the status is examined.
                        SuotaSession.timeoutHandler.removeCallbacks(SuotaSession.timeoutTask);

                        boolean isSuota = SuotaManager.instance.mode == 1;

                        // Format 17 is FORMAT_UINT8, so the status is read unsigned as 0..255.
                        int val = characteristic.getIntValue(17, 0);

                        Log.e("SuotaBLE",
                                String.format("SPOTA_SERV_STATUS notification: %#04x", val) + " " + characteristic.getUuid().toString());

                        int msg = -1;
                        int val777 = -1;
                        int val2 = -1;

                        // Maps the status into a what=2 message: 2 becomes arg1 5 in mode 1 and 8
                        // otherwise, 0x10 becomes arg1 3, and 1 or 3 go to arg2 in mode 1; in
                        // every other case the status only causes a message whose arg1 and arg2
                        // stay at -1.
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

                        // Because the status is unsigned, every branch leaves one of the three
                        // values at zero or above, so each status notification sends a message.
                        if (msg >= 0 || val777 >= 0 || val2 >= 0) {
                            Message mmm = new Message();
                            mmm.what = 2;
                            mmm.arg1 = msg;
                            mmm.arg2 = val777;

                            SuotaSession.messageHandler.sendMessage(mmm);
                        }
                    }
                    // Notifications from any other characteristic are dropped while the session
                    // exists.
                    return;
                }
                Log.i("BleManager", "onCharacteristicChanged " + gatt.getDevice().getName() + " " + gatt.getDevice().getAddress() + " " + characteristic.getUuid().toString() + " <- " + CalendarState.toHexString(characteristic.getValue()));
                // A notification after disconnect2 cleared the field comes from a link that is no
                // longer wanted, so that link is disconnected and nothing is processed.
                if (bluetoothGatt == null) {
                    gatt.disconnect();
                    return;
                }
                // Battery level
                if (characteristic.getUuid().equals(BleUuids.UUID_CC03)) {
                    // Byte 0 is the percentage and byte 7 the charging state; both are stored in
                    // settings and broadcast, as in the battery read during connection.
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
                    // Old-protocol data on CC05: byte 0 selects the base time (1), a history
                    // record (2), the current record (3) or the end of the sync (4).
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
                        // The parsed base time is kept in lastSyncTime for the history records
                        // that follow.
                        lastSyncTime = d.getTime();
                        Log.i("BleManager", "Base Time = " + lastSyncTime + ", " + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(lastSyncTime)));
                    } else if (flag == 2) {
                        Log.i("BleManager", "History");
                        // History layout: state in byte 2, steps as uint32 in bytes 3-6, minutes
                        // since the base as uint16 in bytes 7-8.
                        int state = characteristic.getIntValue(17, 2);
                        int steps = characteristic.getIntValue(20, 3);
                        int fartMins = characteristic.getIntValue(18, 7);

                        // Records are stored only once a base time is known; a base of 08:00 with
                        // 90 minutes gives a recvTime of 09:30.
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
                        // Current-record layout: state in byte 2, steps as uint32 in bytes 3-6,
                        // the band clock in bytes 7-12 and minutes as uint16 in bytes 13-14.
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

                        // Inside this fixed millisecond window the phone clock is used as
                        // recvTime, outside it the band's own time; every other field of the
                        // stored record is the same in both branches.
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

                        // The current record closes the data phase, so the app is told here that
                        // the sync ended, before the end packet arrives.
                        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SYNC_END");
                        appContext.sendBroadcast(intent);
                    } else if (flag == 4) {
                        // The end packet clears the base, stores the sync time and moves to
                        // commandState 12 with a time write; that write's completion finishes the
                        // session and starts the calendar sync and the update lookup.
                        Log.i("BleManager", "End");
                        lastSyncTime = 0;
                        UserData.saveSetting("last_sync_time_long", System.currentTimeMillis());
                        commandState = 12;
                        setTime2(bluetoothGatt);
                    }
                }
                if (characteristic.getUuid().equals(BleUuids.UUID_CC04)) {
                    // On CC04, byte 0 separates reports, sync data and command responses; a value
                    // not matched by one of the flag checks below falls through to the bit-mask
                    // decoding at the end.
                    int flag = characteristic.getIntValue(17, 0);
                    if (flag == 0xf2) {
                        if (callback == null) {
                            callback = new CallRejecter();
                        }
                        // Byte 1 of the packet is handed to rejectCall.
                        callback.rejectCall(characteristic.getIntValue(17, 1));
                        return;
                    }
                    if (flag == 0xf4) {
                        // Byte 1 values 1 to 3 belong to the new step sync and 5 to 7 to the
                        // heart-rate/blood-pressure sync; any other value is ignored.
                        int typeoff = characteristic.getIntValue(17, 1);

                        if (typeoff == 1 || typeoff == 2 || typeoff == 3) {
                            processNewSync(characteristic);
                        } else if (typeoff == 5 || typeoff == 6 || typeoff == 7) {
                            processHrBpSync(characteristic);
                        }
                        return;
                    }
                    if (flag == 0xf3) {
                        // 0xf3 packets are reports keyed by byte 1.
                        int sub = characteristic.getIntValue(17, 1);

                        if (sub == 0x14) {
                            // live blood pressure report
                            RealTimeReporter reporter = sRealTimeData;
                            // Live blood pressure: systolic in byte 2, diastolic in byte 3; it is
                            // stored with the phone's local time as text and passed to the
                            // reporter's dataSink when one is set.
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
                            DataSink listener = reporter.dataSink;
                            if (listener != null) {
                                listener.showResult(systolic, diastolic);
                            }
                        } else if (sub == 0x18) {
                            // A find-phone request is answered by writing the echo {0xF3, 0x18}
                            // under commandState 72; the ringing itself starts only when that echo
                            // write completes.
                            commandState = 72;
                            Log.i("BleManager", "findPhoneResponse()");
                            if (bluetoothGatt != null) {
                                BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                                if (service != null) {
                                    BluetoothGattCharacteristic command = service.getCharacteristic(BleUuids.UUID_CC06);
                                    if (command != null) {
                                        command.setValue(new byte[]{-13, 24});
                                        gatt.writeCharacteristic(command);
                                    }
                                }
                            }
                        } else if (sub == 0x1a) {
                            // Face-touch time: byte 2 equal to 1 means calendar fields in bytes
                            // 3-8 with a two-digit year; any other value means bytes 2-5 carry
                            // seconds little-endian.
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
                                // Bytes 2-5 of 10 00 00 00 give 16 seconds, which is 16000 ms; an
                                // all-zero value falls back to the phone clock.
                                long low = (long) (bytes[2] & 0xff) | bytes[3] << 8 & 0xff00 | bytes[4] << 16 & 0xff0000;
                                timeSeconds = (bytes[5] << 24 & 0xff000000 | low) * 1000L;
                                if (timeSeconds == 0L) {
                                    timeSeconds = System.currentTimeMillis();
                                }
                            }

                            sRealTimeData.reportTouchFace2(timeSeconds);
                        } else if (sub == 0x1c) {

                            // Profile report: byte 2 is stored as sex, 3 as age, 4 as height, 5 as
                            // weight, 6 as band location, 7 as unit (0 for kilometers), 8-9 as the
                            // uint16 step goal, 10 near face, 11 hand washing, 12 sensitivity and
                            // 13 vibration; the locals msg and unit hold sex and age.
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

                            UserData.saveSetting("user_sex", msg);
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

                            // State 5 here means the profile was requested at the end of
                            // notification enabling instead of continuing the chain; this report
                            // resumes the chain with the vibration write under commandState 6.
                            if (commandState == 5) {
                                commandState = 6;
                                setVibrate2(gatt, UserData.getMessageShock());
                            }

                            sRealTimeData.reportSensitivity2();
                        } else if (sub == 0x23) {
                            CalendarState.reportScene(characteristic.getValue());
                        } else if (sub == 0x24) {
                            // Any nonzero byte 2 counts as vibration on; the value is stored and
                            // broadcast.
                            int enable = characteristic.getIntValue(17, 2);
                            UserData.setMessageShock(!(enable == 0));
                            Intent intent2 = new Intent("com.quadeTec.SensFit.ACTION_REPORT_VIBRATE");
                            intent2.putExtra("message_shock", !(enable == 0));
                            appContext.sendBroadcast(intent2);
                        } else if (sub == 0x25) {
                            boolean enable = characteristic.getIntValue(17, 2) != 0;
                            // Continuous heart-rate settings: enable in byte 2, minutes in byte 3.
                            // The report answers a pushed request, so the push queue moves on to
                            // its next package afterwards.
                            int mins = characteristic.getIntValue(17, 3);
                            Intent intent2 = new Intent("com.quadeTec.SensFit.ACTION_REPORT_HR_PARAM");
                            intent2.putExtra("contius_minute", mins);
                            intent2.putExtra("continus_enalbe", enable);
                            UserData.saveSetting("contius_minute", mins);
                            appContext.sendBroadcast(intent2);
                            commandSender.nextPackage2();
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
                        // Command responses: byte 1 names the command being answered, and user
                        // reads the same byte 2 as mResult, but signed.
                        int type = characteristic.getIntValue(17, 1);
                        int mResult = characteristic.getIntValue(17, 2);
                        int user = characteristic.getIntValue(33, 2);

                        if (type == 5) {
                            Intent intent2 = new Intent("com.quadeTec.SensFit.ACTION_SET_MEDICINE_CHANGE");
                            intent2.putExtra("success", characteristic.getIntValue(17, 2));

                            appContext.sendBroadcast(intent2);
                        } else {
                            // A weather response with a nonzero result ends handling at this
                            // point.
                            if (type == 7 && mResult != 0) {
                                Log.d("BleManager", "weather sucess!");
                                return;
                            }
                            if (type == 10) {

                                byte[] bytes = characteristic.getValue();

                                // Device info is big-endian, unlike most packets: flash size in
                                // bytes 3-6, width in 7-8, height in 9-10, bits per pixel in 11
                                // and format in 12; bytes 3-6 of 00 10 00 00 give 1048576.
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
                                // The image updater keeps these parameters for later transfers;
                                // the display setup task runs on the main thread only while the
                                // push manager is not busy.
                                buffer.setImageParams(imgPxWidth, imgPxHeight, flash_size, bpp, mintFormat);

                                if (!commandSender.busy) {
                                    Handler handleCalendar = new Handler(Looper.getMainLooper());
                                    handleCalendar.post(DisplaySetupTask.INSTANCE);
                                }
                            } else if (type == 6) {
                                // A calendar response puts the engine back to idle.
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
                        return;
                    }
                    if (flag == 0xf5) {
                        if (DeviceFeatures.hasMusic()) {
                            // Byte 1 selects the control: 1 toggles according to whether music is
                            // playing, 2 and 3 step to the previous and next track; nothing is
                            // done unless the band has the music flag.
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
                        // Protocol v3 step data: a false result from parseStepData schedules
                        // StepSyncRetryTask one second later; without a parser these packets fall
                        // through to the checks below.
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
                            // Protocol v3 sleep data: a false result from parseSleepData ends the
                            // sync through ProtocolSyncEndTask after 500 ms.
                            boolean success = currentRecord.parseSleepData(characteristic.getValue());

                            if (!success) {
                                new Handler(Looper.getMainLooper()).postDelayed(new ProtocolSyncEndTask(gatt), 500);
                            }
                            return;
                        }
                    }
                    if (flag == 0xfa) {
                        int sub = characteristic.getIntValue(17, 1);
                        // Sub 0 to 2 are human battery packets and need dataHandler to exist. When
                        // onPacket returns false, sub 2 or a count of at most 1 ends the sync,
                        // anything else asks for the next part; true posts HrSyncDoneTask. Each
                        // follow-up waits 500 ms.
                        boolean isHRData = sub == 0 || sub == 1 || sub == 2;
                        if (isHRData) {
                            if (!dataHandler.onPacket(characteristic.getValue())) {
                                if (sub == 2 || dataHandler.count <= 1) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new SyncEndTask(gatt), 500);
                                } else {
                                    new Handler(Looper.getMainLooper()).postDelayed(HrSyncNextTask.INSTANCE, 500);
                                }
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(HrSyncDoneTask.INSTANCE, 500);
                            }
                        } else if (HrContinuousRecorder.isRecordCommand(sub)) {
                            // Continuous heart-rate records: with no further record the last one
                            // is deleted on the band, except after sub 0x12, and the sync ends;
                            // otherwise the listener asks for the next record.
                            boolean haveNext = alarmListener.parsePacket(characteristic.getValue());
                            if (!haveNext) {
                                if (sub != 0x12) deleteLastHrRecord();
                                new Handler(Looper.getMainLooper()).postDelayed(new SyncEndTask(gatt), 500);

                            } else {
                                alarmListener.listener.syncHeartRateContinuous();
                            }
                        }
                        return;
                    }

                    // Generic packet: bytes 0-1 read as a little-endian bit mask. Exactly 128 is a
                    // sleep log that is only logged; otherwise the first set bit in the order 6,
                    // 3, 2, 5 wins and no such bit means an activity update. Bytes 0x20, 0x00 give
                    // 32, bit 5, a heart-rate report.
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
                        // The heart rate is in byte 10.
                        sRealTimeData.reportHeartRate(characteristic.getIntValue(17, 10));
                    } else {
                        // Activity update: state in byte 2, steps as uint32 in bytes 3-6.
                        int state = characteristic.getIntValue(17, 2);

                        int steps = characteristic.getIntValue(20, 3);

                        Log.i("BleManager", "state = " + state);
                        Log.i("BleManager", "steps = " + steps);

                        // With bit 1 set and bit 0 clear, the stored record takes today's last
                        // saved step count from getProgress instead of the packet's; the broadcast
                        // below carries the packet's steps in every case.
                        if (bit1 == 1) {
                            if (bit0 == 1) {
                                processCurrent(state, steps);
                            } else {
                                processCurrent(state, (int) getProgress());
                            }
                        } else {
                            processCurrent(state, steps);
                        }

                        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_ACTION_CHANGED");
                        intent.putExtra("state", state);
                        intent.putExtra("steps", steps);
                        appContext.sendBroadcast(intent);
                    }
                }

                /* audio data*/

                if (characteristic.getUuid().equals(BleUuids.UUID_AF02)) {
                    // Audio data and commands are forwarded raw to the app as byte arrays.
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
                    // During an image update every FD02 notification belongs to the updater.
                    if (buffer.writing) {
                        buffer.handleResponse(characteristic.getValue());
                    } else if (characteristic.getValue()[1] == 0x01) {
                        // Byte 1 equal to 1 carries the band's header in bytes 2-9. It can arrive
                        // before or after the FD02 descriptor write; whichever comes second sends
                        // the version packet, and here that happens only when the descriptor
                        // completion already set isReconnecting.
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
                        // An ack with 0x55 in byte 2 sends the key packet at once if every byte is
                        // already written; otherwise the FD01 completion that writes the last
                        // bytes sends it.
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
                    // String reads of version, layout, MTU and extension go out as what=0 with the
                    // text in obj; status, address, data and length reads as what=3 with a code 1
                    // to 4 and the value; patch data as what=2 with code 5 and its uint32 value;
                    // reads of other characteristics send nothing.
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
                    // A firmware read with status 1 drops the link instead of continuing the
                    // chain.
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
                    // Acted on only in state 1, so a later read of the same characteristic does
                    // not rerun the setup.
                    if (characteristic.getUuid().equals(BleUuids.UUID_CC02) && commandState == 1) {
                        int major;
                        int minor;
                        int build;
                        int revision;
                        try {
                            // Bytes 11-14 are major, minor, build and revision. They are joined in
                            // hex as minor.build.revision.major, so major 1, minor 0x52, build
                            // 0x4A and revision 3 give "52.4A.03.01".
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
                            // Builds below 53 store new_formula false, all others true.
                            UserData.saveSetting("new_formula", Boolean.FALSE);
                        } else if (build >= 53) {
                            UserData.saveSetting("new_formula", Boolean.TRUE);
                        }
                        deviceAddress = String.format("%02X", Integer.valueOf(minor)) + "." +
                                String.format("%02X", Integer.valueOf(build)) + "." +
                                String.format("%02X", Integer.valueOf(revision)) + "." +
                                String.format("%02X", Integer.valueOf(major));
                        Log.i("BleManager", "" + deviceAddress);

                        UserData.saveSetting("firmware_version", deviceAddress);
                        // feature flag
                        DeviceFeatures.setFlag("has_pwd", DeviceFeatures.readCharacteristicBit(characteristic, 15, 0));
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
                        // The protocol v3 flag is forced off when the stored user name contains
                        // any of three fixed substrings; the same test is repeated for continuous
                        // heart rate and for alarm names.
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
                        DeviceFeatures.setFlag("has_alarm_name", chkAlarmName);
                        Log.i("DeviceCapability", "chkAlarmName " + chkAlarmName);
                        boolean has_aboce_8307 = DeviceFeatures.readCharacteristicBit(characteristic, 15, 5);
                        DeviceFeatures.setFlag("has_aboce_8307", has_aboce_8307);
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
                        // Builds up to 73 use the old sync and continue the chain only when the
                        // band is bonded; without a bond the chain stops after the version read,
                        // with no battery read and no notifications. Newer builds continue without
                        // the check.
                        if (build <= 73) {
                            connecting = false;
                            Log.i("BleManager", "sNewSync = " + connecting);
                            // Check whether the device is bonded
                            Iterator<BluetoothDevice> iterator = bluetoothAdapter.getBondedDevices().iterator();
                            boolean isBonded = false;
                            // isBonded ends true when any named bonded device has the connected
                            // address; a null connected device forces false for that entry.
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
                        // The recorders are rebuilt on every firmware read so each connection
                        // starts empty; the continuous recorder needs the v3 parser's syncTracker.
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

                        if (DeviceFeatures.hasContinuous() && currentRecord != null) {
                            alarmListener = new HrContinuousRecorder(bluetoothGatt.getDevice().getAddress(), currentRecord.syncTracker);
                        } else {
                            alarmListener = null;
                        }
                    }
                    UUID uuid = characteristic.getUuid();
                    UUID batteryUuid = BleUuids.UUID_CC03;
                    // The battery read in state 2 is stored and broadcast, then the chain moves to
                    // state 3 and enables battery notifications.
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
                                    // 0x2902 is the client characteristic configuration
                                    // descriptor; writing ENABLE_NOTIFICATION_VALUE to it switches
                                    // notifications on at the band, which
                                    // setCharacteristicNotification alone does not do.
                                    BluetoothGattDescriptor descriptor = battery.getDescriptor(BleUuids.UUID_2902);
                                    if (descriptor != null) {
                                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        currentGatt.writeDescriptor(descriptor);
                                        // disconnect if the descriptor write is not confirmed in time
                                        isDisconnecting = false;
                                        // If no onDescriptorWrite arrives within 5 s,
                                        // disconnectTask opens a new connection to the same
                                        // address.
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

                        // On success, memDev writes of 0xfe000000 post 9 and other memDev writes
                        // post 3 in steps 2 and 3; GPIO map writes post 4; patch length writes
                        // post 5 in mode 1 and the initial 7 otherwise; control writes complete a
                        // pending action and post nothing.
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

                        // Only positive codes are posted; -1 means the write needs no message.
                        if (msg > 0) {
                            Message mmm = new Message();
                            mmm.what = 2;
                            mmm.arg1 = msg;

                            SuotaSession.messageHandler.sendMessage(mmm);
                        }
                    } else {
                        // A failed write on one of the four step characteristics posts what=-1
                        // with arg1 0xffff; failures on other characteristics are ignored.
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

                // Only successful writes advance anything here; after a failure commandState stays
                // where it is until a reset.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.i("BleManager", "onCharacteristicWrite " + gatt.getDevice().getName() + " " + gatt.getDevice().getAddress() + " " + characteristic.getUuid().toString() + " -> " + CalendarState.toHexString(characteristic.getValue()) + " status = " + status);
                    byte[] value = characteristic.getValue();
                    UUID uuid = characteristic.getUuid();
                    UUID commandUuid = BleUuids.UUID_CC06;
                    // For command writes, the completion first moves the state machine by
                    // commandState, then inspects the bytes just written for follow-ups.
                    if (uuid.equals(commandUuid)) {
                        new SimpleDateFormat("", Locale.getDefault());
                        switch (commandState) {
                            // Settings chain: each completion issues the next setting, from
                            // vibration (6) to long sit, protect, smart alarm, profile, and then
                            // display or old sync.
                            case 6:
                                commandState = 7;
                                setLongSit2(gatt, UserData.getLongSitEnable());
                                break;
                            case 7:
                                commandState = 8;
                                setProtect2(gatt, (Boolean) UserData.getPreference("protect_device", Boolean.FALSE));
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
                                // has_screen is false only when the device name is exactly the
                                // empty string; a null name counts as having a screen.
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
                                // A band without a screen skips the display write and goes
                                // straight to the old sync.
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
                                // The time is written: the engine goes idle, and the calendar is
                                // pushed once per connection because a connection change resets
                                // sync_calendar to false.
                                commandState = 0;
                                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_SET_TIME_SUCCESSFUL");
                                appContext.sendBroadcast(intent1);
                                // Sync the calendar once after the time has been set
                                if (UserData.getCalendarNotify() && !(Boolean) UserData.getPreference("sync_calendar", Boolean.FALSE) && DeviceFeatures.hasCalendar()) {
                                    UserData.saveSetting("sync_calendar", Boolean.TRUE);
                                    clearCalendar2(bluetoothGatt);
                                }
                                Log.i("BleManager", "");
                                // look for a newer firmware on the update server
                                gattCallbackHelper = new OtaManager(appContext);
                                gattCallbackHelper.initOssClient();
                                ossClient = gattCallbackHelper.ossClient;
                                ListObjectsRequest listRequest = new ListObjectsRequest("mcube-ota");
                                listRequest.setMaxKeys(500);
                                ossClient.asyncListObjects(listRequest, new OtaSearchCallback(gattCallbackHelper));
                                break;
                            }
                            case 21: {
                                // The old sync start has been written, so the app is told syncing
                                // started.
                                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_START_SYNCING");
                                appContext.sendBroadcast(intent1);
                                break;
                            }
                            case 22: {
                                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_START_SYNCING");
                                appContext.sendBroadcast(intent1);
                                // The new sync start has been written: the app is told, and the
                                // base confirmation poll is released.
                                isPendingReset = true;
                                break;
                            }
                            case 31:
                                // Handshake gates: each marks the previous confirmation write as
                                // finished for the poll tasks.
                                busyFlag = true;
                                break;
                            case 32:
                                blocked = true;
                                break;
                            case 33:
                                // The current confirmation is written and the step handshake is
                                // over. With DeviceFeatures not ready and no
                                // heart-rate/blood-pressure sync the session ends with the
                                // sync-end broadcast and a time write; otherwise that sync starts
                                // under state 51. The value here is {0xF4, 0x03} from
                                // sendSyncCurrConfirmed2, so the byte test passes.
                                cancelSyncTasks();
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
                                // Gates of the heart-rate/blood-pressure handshake, one per
                                // confirmation write.
                                hrBpConfirmFlag = true;
                                break;
                            case 52:
                                hrBpSyncConfirmed = true;
                                break;
                            case 53:
                                hrBpAckReceived = true;
                                break;
                            case 54: {
                                // The end confirmation is written: the session ends as the step
                                // sync does, with the sync-end broadcast and a time write.
                                cancelPollTasks();
                                Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_SYNC_END");
                                appContext.sendBroadcast(intent1);

                                commandState = 12;
                                setTime2(gatt);
                                break;
                            }
                            case 71: {
                                // The find-band command has been written; the engine goes idle and
                                // the app is told.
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
                                // Vibrates once with the notifier's pattern; a repeat index of -1
                                // means no repeat.
                                FindPhoneNotifier.vibrator.vibrate(FindPhoneNotifier.vibratePattern, -1);
                                // In the foreground a broadcast opens the find-phone screen; in
                                // the background notification 5185 is posted unless it is already
                                // active. Either way findPhoneShown blocks repeats until
                                // ResetFindPhoneFlagTask runs 38 s later.
                                if (FindPhoneNotifier.inForeground) {
                                    if (!notifier.findPhoneShown) {
                                        Log.i("AAAAA", "set isFindPhoneShown = true");
                                        notifier.findPhoneShown = true;
                                        Intent intent1 = new Intent("com.quadeTec.SensFit.ACTION_LAUNCH_FIND_PHONE_ACTIVITY");
                                        MyApplication.instance.sendBroadcast(intent1);
                                        new Handler(Looper.getMainLooper()).postDelayed(new ResetFindPhoneFlagTask(notifier), 38000L);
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
                                // One-off commands return the engine to idle.
                                commandState = 0;
                                break;
                            case 93:
                                // Folder commands create the named folder under the external
                                // storage root when it does not exist under the log directory,
                                // then go idle.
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

                        // After the state switch, the bytes just written pick follow-ups: the time
                        // packet {0x04, 0x00} enables music control when supported, {0xF1, 0x04}
                        // moves weather to the next day, and 0xF2 or {0xF1, 0x06} packets advance
                        // the push queue.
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
                                        // {0xF1, 0x03, 0x27, 0x01} switches music control on; the
                                        // completion of this write passes through this method
                                        // again under commandState 0.
                                        byte[] value1 = new byte[]{-15, 3, 39, 1};

                                        characteristic1.setValue(value1);
                                        bluetoothGatt.writeCharacteristic(characteristic1);
                                    }
                                }

                            }
                        } else if (d1 == 0xf1 && d2 == 0x04) {
                            Log.d("WeatherMessage", "nextDay()");
                            CalendarState.weatherSender.nextDay();
                        } else if (d1 == 0xf2 || (d1 == 0xf1 && d2 == 0x06)) {
                            commandSender.nextPackage2();
                        }
                    } else if (!characteristic.getUuid().equals(BleUuids.UUID_0102_2B12)) {
                        UUID changedUuid = characteristic.getUuid();
                        UUID patchUuid = BleUuids.UUID_FD02;
                        if (changedUuid.equals(patchUuid)) {
                            // During an image update FD02 completions are ignored here, because
                            // the updater advances on notifications.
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
                                // The size packet has been written: the 16-byte header is cut off,
                                // the counter reset and the first 20-byte chunk sent to FD01, so
                                // an array of 16 plus 50 bytes becomes 50 data bytes.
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
                                // During an image update the updater writes its next chunk.
                                buffer.writeNext2();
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
                // Every change, connect or disconnect, first clears the per-link sync, push, SUOTA
                // and transfer state, so none of it carries into the next link.
                Log.i("BleManager", "onConnectionStateChange() - status = " + status + ", newState = " + newState);

                // Reset state so that a reconnection starts clean
                isReady = false;
                UserData.setIsOtaing(false);
                deviceAddress = "";
                packetIndex = 0;
                lastSyncTime = 0;
                hrBpTime = 0;
                packetCount = 0;
                connecting = false;

                // Dropping the SUOTA session sends every later callback down the normal path
                // again.
                SuotaSession.instance = null;
                SuotaSession.pendingWrite = null;
                SuotaSession.messageHandler = null;
                SuotaSession.connectedGatt = null;
                SuotaSession.lastActivityTime = 0;

                SuotaManager.instance = null;

                DeviceFeatures.ready = false;

                // Resetting sync_calendar lets the next time write push the calendar again.
                UserData.saveSetting("sync_calendar", Boolean.FALSE);
                if (currentRecord != null) {
                    if (currentRecord.infoLog != null)
                        currentRecord.infoLog.stop2();
                    if (currentRecord.rawLog != null)
                        currentRecord.rawLog.stop2();
                    currentRecord.infoLog = null;
                    currentRecord.rawLog = null;
                    V3SyncSender tracker = currentRecord.syncTracker;
                    // The v3 resend task is cancelled and the pending resend id cleared.
                    V3SyncSender.handler.removeCallbacks(V3SyncSender.resendRunnable);
                    tracker.resendId = -1;
                }
                if (alarmListener != null) {
                    if (alarmListener.logFile != null) {
                        alarmListener.logFile.stop2();
                    }
                    alarmListener.logFile = null;
                }

                if (commandSender != null) {
                    // The push queue is emptied and its timeout cancelled.
                    commandSender.busy = false;
                    commandSender.messages.clear();
                    PushMessageManager.handler.removeCallbacks(PushMessageManager.timeoutTask);
                }

                if (buffer != null) {
                    String address = gatt.getDevice().getAddress();
                    // Zeroed image parameters mean a later image push needs a fresh device-info
                    // reply (type 10).
                    buffer.setImageParams(0, 0, 0, 0, 0);
                }
                packetTotal = 0;
                otaBinSize = 0;
                lastPayload = null;
                ackReceived = false;
                isReconnecting = false;
                config = null;
                cryptoState = null;
                commandState = 0;
                cancelSyncTasks();
                cancelPollTasks();
                Log.d("BleManager", "resetPushParas()");

                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    // A connect for a link that disconnect2 already dropped is disconnected at
                    // once.
                    if (bluetoothGatt == null) {
                        gatt.disconnect();
                        return;
                    }
                    // Setup the proper states and counter
                    connectionState = BluetoothProfile.STATE_CONNECTED;
                    counter = 2;

                    // Blocks the callback thread for 2 s before service discovery starts.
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
                    notificationBuilder.setContentText(appContext.getResources().getString(R.string.device_bound));
                    // The status notification switches to the bound text.
                    notificationManager.notify(5289, notificationBuilder.build());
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
                        UserData.setIsOtaing(false);
                        UpdateListener stateListener = buffer.listener;
                        if (stateListener != null) {
                            stateListener.reportFinish(false);
                        }
                        buffer.listener = null;
                    }
                    // Unless the user disconnected, the link reconnects: status 128 closes it and
                    // opens a new one to the same address, any other status reuses it with
                    // connect(), and with Bluetooth off nothing happens here while onTimerTick
                    // keeps retrying.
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
                        // Because counter is set to 0 just before the check, the unbound text is
                        // the one shown.
                        counter = 0;
                        String contentText = "";
                        if (counter == 2) {
                            contentText = appContext.getResources().getString(R.string.device_bound);
                        } else {
                            contentText = appContext.getResources().getString(R.string.device_unbound);
                        }
                        notificationBuilder.setContentText(contentText);

                        notificationManager.notify(5289, notificationBuilder.build());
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
                // Any descriptor completion, successful or not, disarms the watchdog set after the
                // battery read.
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
                        // Bands with heart-rate/blood-pressure sync request the profile {0xF3,
                        // 0x1C}, then the hand-wash alarm 500 ms later and ResetGattTask at 1 s;
                        // the profile report resumes the chain from state 5. Other bands continue
                        // with the vibration write at once.
                        if (DeviceFeatures.hasHrBpSync()) {
                            BluetoothGatt currentGatt = bluetoothGatt;
                            Log.i("BleManager", "getProfile() ");
                            if (currentGatt != null) {
                                BluetoothGattService service = currentGatt.getService(BleUuids.UUID_CC00);
                                if (service != null) {
                                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                                    if (characteristic != null) {
                                        characteristic.setValue(new byte[]{-13, 28});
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

                    // For FD02 during an image update the updater's setParams is called; otherwise
                    // update notifications are now on, isReconnecting is set, and the version
                    // packet goes out once the band header is known and matches.
                    if (descriptor.getCharacteristic().getUuid().equals(BleUuids.UUID_FD02)) {
                        if (buffer.writing) {
                            buffer.setParams();
                            return;
                        }
                        isReconnecting = true;

                        // Send the version info once the header matches
                        if ((config == null) || !matchesOtaHeader()) return;

                        sendVersionInfo(gatt);
                    } else if (descriptor.getCharacteristic().getUuid().equals(BleUuids.UUID_AF01)) {
                        // Audio command notifications are on, so audio data notifications on AF02
                        // are enabled next.
                        Log.i("BleManager", "setAudioDataNotify()");
                        BluetoothGattService service = gatt.getService(BleUuids.UUID_AF00);
                        if (service != null) {
                            Log.i("BleManager", "found aduio service");
                            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_AF02);
                            if (characteristic != null) {
                                Log.i("BleManager", "found aduio data");
                                gatt.setCharacteristicNotification(characteristic, true);
                                BluetoothGattDescriptor descriptor2 = characteristic.getDescriptor(BleUuids.UUID_2902);
                                if (descriptor2 != null) {
                                    Log.i("BleManager", "found aduio data description");
                                    descriptor2.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    gatt.writeDescriptor(descriptor2);
                                }
                            }
                        }
                    }
                } else {
                    // A failed descriptor write drops the link.
                    disconnect2();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // Discovery starts the chain only for bands with the CC00 service; it also records
                // the update service and two support flags.
                Log.i("BleManager", "onServicesDiscovered - status = " + status);
                if (bluetoothGatt == null) return;

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Re-arms the one-time time write that onTimerTick may perform during this
                    // connection.
                    pendingTimeSync = true;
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
                    // The first update service in list order decides packetIndex; each
                    // non-matching service before it writes 0, and FF00 stops the search leaving
                    // 0.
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
                            break;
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
                        // The chain starts at state 1 with the firmware read on CC02; its reply
                        // drives the rest of the setup.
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
        // Polls until the start write has completed (isPendingReset), then writes the base
        // confirmation {0xF4, 0x01} under state 31; busyFlag is cleared first, so the record poll
        // waits for this write's completion.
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
        // For record packet 0 waits for the base confirmation write, for later packets for the
        // previous record confirmation write, then confirms the packet's sequence number through
        // sendSetting.
        syncDataTask = new Runnable() {
            @Override
            public void run() {
                if (syncDataType == 0) {
                    if (busyFlag) {
                        syncDataHandler.removeCallbacks(syncDataTask);
                        busyFlag = false;
                        sendSetting(bluetoothGatt, syncDataType);
                    } else {
                        syncDataHandler.removeCallbacks(syncDataTask);
                        syncDataHandler.postDelayed(syncDataTask, 100L);
                    }
                } else if (blocked) {
                    syncBaseHandler.removeCallbacks(syncBaseTask);
                    blocked = false;
                    sendSetting(bluetoothGatt, syncDataType);
                } else {
                    syncDataHandler.removeCallbacks(syncDataTask);
                    syncDataHandler.postDelayed(syncDataTask, 100L);
                }
            }
        };
        syncHistoryHandler = new Handler();
        // Confirms the current record after the base confirmation write when there were no
        // records, or after the last record confirmation write otherwise.
        syncHistoryTask = new Runnable() {
            @Override
            public void run() {
                if (!syncHistoryMode) {
                    if (busyFlag) {
                        syncBaseHandler.removeCallbacks(syncBaseTask);
                        busyFlag = false;
                        sendSyncCurrConfirmed2(bluetoothGatt);
                    } else {
                        syncHistoryHandler.removeCallbacks(syncHistoryTask);
                        syncHistoryHandler.postDelayed(syncHistoryTask, 100L);
                    }
                } else if (blocked) {
                    syncHistoryHandler.removeCallbacks(syncHistoryTask);
                    blocked = false;
                    sendSyncCurrConfirmed2(bluetoothGatt);
                } else {
                    syncHistoryHandler.removeCallbacks(syncHistoryTask);
                    syncHistoryHandler.postDelayed(syncHistoryTask, 100L);
                }
            }
        };
        hrBpBaseHandler = new Handler();
        // Writes the heart-rate/blood-pressure base confirmation {0xF4, 0x05} under state 52 once
        // the start command's write has completed.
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
        // Confirms a heart-rate/blood-pressure record packet once the preceding confirmation write
        // has completed: the base confirmation for packet 0, the previous record confirmation for
        // later ones.
        hrBpDataTask = new Runnable() {
            @Override
            public void run() {
                if (hrBpDataType == 0) {
                    if (hrBpSyncConfirmed) {
                        hrBpDataHandler.removeCallbacks(hrBpDataTask);
                        hrBpSyncConfirmed = false;
                        sendHrBpSyncRecsConfirmed(bluetoothGatt, hrBpDataType);
                    } else {
                        hrBpDataHandler.removeCallbacks(hrBpDataTask);
                        hrBpDataHandler.postDelayed(hrBpDataTask, 100L);
                    }
                } else if (hrBpAckReceived) {
                    hrBpBaseHandler.removeCallbacks(hrBpBaseTask);
                    hrBpAckReceived = false;
                    sendHrBpSyncRecsConfirmed(bluetoothGatt, hrBpDataType);
                } else {
                    hrBpDataHandler.removeCallbacks(hrBpDataTask);
                    hrBpDataHandler.postDelayed(hrBpDataTask, 100L);
                }
            }
        };
        connectHandler = new Handler();
        // Despite its name this is the heart-rate/blood-pressure end poll: it waits on the base
        // confirmation write when no records came, on the last record confirmation otherwise, then
        // writes {0xF4, 0x07}.
        connectTask = new Runnable() {
            @Override
            public void run() {
                if (!hrBpHistoryMode) {
                    if (hrBpSyncConfirmed) {
                        hrBpBaseHandler.removeCallbacks(hrBpBaseTask);
                        hrBpSyncConfirmed = false;
                        sendHrBpSyncEndConfirmed(bluetoothGatt);
                    } else {
                        connectHandler.removeCallbacks(connectTask);
                        connectHandler.postDelayed(connectTask, 100L);
                    }
                } else if (hrBpAckReceived) {
                    connectHandler.removeCallbacks(connectTask);
                    hrBpAckReceived = false;
                    sendHrBpSyncEndConfirmed(bluetoothGatt);
                } else {
                    connectHandler.removeCallbacks(connectTask);
                    connectHandler.postDelayed(connectTask, 100L);
                }
            }
        };
        isDisconnecting = false;
        disconnectHandler = new Handler(Looper.getMainLooper());
        // Watchdog: when the battery descriptor write has not completed, a new connection is
        // opened to the same address.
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

    public BleManager() {
        // Hands the same push manager to the CalendarState in app.calendar, so both queue onto one
        // sender.
        app.calendar.CalendarState.pushMessageManager = commandSender;
    }

    /**
     * Nulls bluetoothGatt so that later callbacks from this link disconnect themselves; the gatt
     * is not closed, and nothing happens when the adapter or link is absent. A new link comes only
     * from connectByAddress.
     */
    public static void disconnect2() {
        if (bluetoothAdapter != null && bluetoothGatt != null) {
            Log.d("BleManager", "disconnect()");
            bluetoothGatt.disconnect();
            bluetoothGatt = null;
            connectionState = 0;
        }
    }

    public static String getDeviceAddress() {
        // Needs a live link; with bluetoothGatt null this throws NullPointerException. The record
        // savers call it while a link exists.
        return bluetoothGatt.getDevice().getAddress();
    }

    public static BluetoothDevice getConnectedDevice() {
        if (bluetoothGatt == null) {
            return null;
        }
        return bluetoothGatt.getDevice();
    }

    public static boolean isConnected() {
        // 2 is BluetoothProfile.STATE_CONNECTED as stored by onConnectionStateChange.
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
        // {0xF1, 0x0A} asks for device info; the reply arrives as a 0xf1 response of type 10 and
        // sets the image parameters.
        deviceInfoChar.setValue(new byte[]{-15, 10});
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
        // {0xF3, 0x23}; the 0xf3 notification with sub 0x23 is passed to
        // CalendarState.reportScene.
        deviceInfoChar.setValue(new byte[]{-13, 35});
        gatt.writeCharacteristic(deviceInfoChar);
    }

    public static int getNotificationIcon() {
        // From Android 6.0 the transparent icon is used, except for two brands matched
        // case-insensitively, which keep the launcher icon.
        String device = Build.BRAND;
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
        return useWhiteIcon && !device.equalsIgnoreCase("vivo") && !device.equalsIgnoreCase("oppo")
                ? R.drawable.transparent_notification : R.mipmap.ic_launcher;

    }

    public static float getProgress() {
        // Returns today's last stored step count for the current data address, from records with
        // state 1 or 2 between local midnight and 23:59:59, taking the newest by recvTime; 0 when
        // there is none. A parse failure leaves both bounds at 0, so nothing matches.
        String address = UserData.getDataAddress();
        long start;
        long end;
        long nowMillis = System.currentTimeMillis();
        SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String currentTime = dateOnlyFormat.format(new Date(nowMillis));
        String endTime = currentTime + " 23:59:59";
        start = 0L;
        end = 0L;

        try {
            start = dateOnlyFormat.parse(currentTime).getTime();

            end = dateTimeFormat.parse(endTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        float progress;
        // The query is built by concatenation, with the address inside single quotes.
        String myQuery ="recvTime BETWEEN "+ start+" AND "+end+" AND address='" + address + "' AND (State=1 OR State=2)";
        ClusterQuery myQueryDao = DataSupport.where(myQuery);
        myQueryDao.mOrderBy="recvTime ASC";
        List myList=myQueryDao.find(StateModel.class, false);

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
        // The manager is cached, while the adapter is fetched again on every call; false means one
        // of them is not available.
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
        // Creates the folder under the external storage root with mkdirs; an existing folder is
        // left as is.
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
        // Old-protocol ring alert {0x03, 0x01}; used for bands without a screen and as the
        // fallback of the newer call alerts.
        incomingChar.setValue(new byte[]{3, 1});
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
        // Typed content is queued through the push manager; it is dropped while the update channel
        // is open, and also when there is no link or no CC06.
        if (!isReconnecting) {
            commandSender.push2(dataType, configJson);
            return;
        }
        Log.d("BleManager", "isSyncTime " + isReconnecting);
    }

    public static void logBytesAsHex(byte[] data) {
        // Joins the bytes as two-digit uppercase hex with colons, so {0x02, 0xAB} logs "02:AB".
        StringBuilder hexString = new StringBuilder();
        for (byte b : data) {
            if (hexString.length() > 0) {
                hexString.append(':');
            }
            hexString.append(String.format("%02X", b));
        }
        Log.i("BleManager", "printByteToHex() - " + hexString.toString());
    }


    public static void readBattery2(BluetoothGatt gatt) {

        // Has no null check on gatt; callers pass the gatt from the callback itself.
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
        // Stops the heart-rate/blood-pressure polls and clears their gates, so a new handshake
        // starts from nothing.
        hrBpBaseHandler.removeCallbacks(hrBpBaseTask);
        hrBpDataHandler.removeCallbacks(hrBpDataTask);
        connectHandler.removeCallbacks(connectTask);
        hrBpConfirmFlag = false;
        hrBpSyncConfirmed = false;
        hrBpAckReceived = false;
        hrBpHistoryMode = false;
        hrBpDataType = 0;
    }

    public static void cancelSyncTasks() {
        // Stops the step sync polls and clears their gates and sequence data, so a new handshake
        // starts from nothing.
        syncBaseHandler.removeCallbacks(syncBaseTask);
        syncDataHandler.removeCallbacks(syncDataTask);
        syncHistoryHandler.removeCallbacks(syncHistoryTask);
        isPendingReset = false;
        busyFlag = false;
        blocked = false;
        syncHistoryMode = false;
        syncDataType = 0;
    }

    public static void sendVersionInfo(BluetoothGatt gatt) {
        // Nine bytes: 0x01, the image length little-endian, the band's command and minor, the
        // image build little-endian, and the band's flags and checksum. Needs config and
        // cryptoState; both callers reach it only after matchesOtaHeader returned true.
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
        // Layout: 0xF1, 0x02, then fixed 1 bytes except the time format in byte 3, lift-to-view in
        // byte 9, the language code in byte 12 and the blood-pressure switch in byte 13.
        payload[0] = (byte) 241;
        payload[1] = 2;
        payload[2] = 1;
        int timeFormat = (int) UserData.getPreference("display_time_format", 0);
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
            // The language code resource is parsed as decimal; any failure sends 0.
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
        // Layout {0x07, enable, minutes little-endian} with a default of 60 minutes; 90 gives 5A
        // 00 and 300 gives 2C 01.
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
        // Turns on FD02 notifications; the descriptor completion then continues either the image
        // update or the firmware transfer.
        BluetoothGattService service = gatt.getService(BleUuids.UUID_FD00);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic charac = service.getCharacteristic(BleUuids.UUID_FD02);
        if (charac == null) {
            return;
        }
        gatt.setCharacteristicNotification(charac, true);

        BluetoothGattDescriptor desc = charac.getDescriptor(BleUuids.UUID_2902);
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

        // Ten bytes: 0xF1, 0x01, sex, age, height, weight, wrist, unit (0 for kilometers, else 1)
        // and the goal little-endian; a goal of 10000 (0x2710) gives 0x10, 0x27. Single-byte
        // fields keep only their low 8 bits, so a height of 300 is sent as 44.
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
        // Layout {0x06, 0 or 1}.
        charac.setValue(new byte[]{6, (byte) (enable ? 1 : 0)});
        gatt.writeCharacteristic(charac);
    }

    // Sets smart alarm
    public static void setSmartAlarm2(BluetoothGatt gatt) {
        // Two layouts: with hasDefaultFlag the named-alarm packets, otherwise one 14-byte packet
        // holding at most three alarms.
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
            List<AlarmModel> alarms = DataSupport.findAll(AlarmModel.class);
            // Alarms 0..2 go in the first packet, the rest in the second, 40 bytes each
            byte[] firstPacket = new byte[128];
            // Header 0xF1, 0x20, the total alarm count and the index of the first alarm in the
            // packet. The second packet goes out only with more than three alarms, 300 ms later
            // through WriteBytesTask, and both go through writeCharacteristic on the static link
            // rather than the gatt argument.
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
            List<AlarmModel> alarms = DataSupport.findAll(AlarmModel.class);
            byte[] payload = new byte[14];
            for (int i = 0; i < 14; i++) {
                payload[i] = 0;
            }
            // Legacy layout: 0x0C, 1 if any alarm exists, then 4-byte entries at 2, 6 and 10:
            // enabled when the status equals "open" ignoring case, hour, minute and a weekday
            // mask; alarms after the third are left out.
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
                    // A repeat text of "1;3;5" sets bits 1, 3 and 5, giving 0x2A; an empty text
                    // stops before setting any bit.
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
        // The guard checks the static link but the write uses the argument. Layout {0x04, 0x00,
        // yy, MM, dd, HH, mm, ss} with a 1-based month, so 2024-03-05 14:07:09 gives 04 00 18 03
        // 05 0E 07 09.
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
        // Clearing the update-channel flag lets pushed content through again.
        BleManager.isReconnecting = false;
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(System.currentTimeMillis());
        myCharacteristic.setValue(new byte[]{(byte) 4, (byte) 0, (byte) (currentTime.get(Calendar.YEAR) % 2000), (byte) (currentTime.get(Calendar.MONTH) + 1), (byte) currentTime.get(Calendar.DAY_OF_MONTH), (byte) currentTime.get(Calendar.HOUR_OF_DAY), (byte) currentTime.get(Calendar.MINUTE), (byte) currentTime.get(Calendar.SECOND)});
        boolean timeSet = gatt.writeCharacteristic(myCharacteristic);

        Log.d("BleManager", "set time finish " + timeSet);
        if (currentRecord != null) {
            // With a v3 parser the current step sync follows after 500 ms; ReconnectTask is posted
            // after 1.5 s in every case.
            new Handler(Looper.getMainLooper()).postDelayed(BleManager::syncCurrentStep, 500);
        }
        new Handler(Looper.getMainLooper()).postDelayed(ReconnectTask.instance, 1500);

    }

    /**
     * Turns app broadcasts into band commands, mostly on CC06. Setting commandState 99 before a
     * write marks a one-off, so its completion returns to idle without touching the chain; some
     * actions set 21, 22, 34, 71, 81 or 82 for their own completion handling, and actions that set
     * nothing leave the current value, under which their completion is then handled.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Running index for the hex decoding of the hand-wash alarm.
            int index = 0;
            switch (action) {
                case "com.quadeTec.SensFit.ACTION_SYNC_HR_DATA":
                    {
                        // Needs the continuous heart-rate recorder to exist.
                        HrContinuousRecorder recorder = BleManager.alarmListener;
                        recorder.started = true;
                        recorder.listener.startSyncHeartRate();
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_FACEBOOK_NOTIFICATION":
                    // Notification pattern: no link means nothing; a band without a screen gets
                    // the old alert {0x05, 0x02}; with smart notify and non-empty content the
                    // content is pushed with type 19; otherwise the old alert is sent.
                    // push_content has to be present when has_content is true.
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
                    if (!DeviceFeatures.hasHumanBattery()) {
                        Log.e("BleManager", "device not support humman battery");
                        break;
                    }
                    // {0xF3, 0x26}; the 0xf3 reply with sub 0x26 is saved by the reporter.
                    BleManager.writeCharacteristic(BleUuids.UUID_CC06, new byte[]{-13, 38});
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
                        StringUtils.logValue("setSensitivity() ", sensitivity, "BleManager");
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
                        // Levels: 0 sends 750, 500, 175, 3000 and 15; 1 sends peak 2250 and count
                        // 12; 2 sends peak 0 and count 8; any other level sends zeros. Layout
                        // 0xF1, 0x03, 0x1D, level, four 16-bit little-endian thresholds, count;
                        // 3000 (0x0BB8) goes out as B8 0B.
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
                        characteristic.setValue(new byte[]{-15, 3, 29, (byte) sensitivity, (byte) upperBound, (byte) (upperBound >> 8),
                                (byte) middleBound, (byte) (middleBound >> 8), (byte) lowerBound, (byte) (lowerBound >> 8),
                                (byte) peakThreshold, (byte) (peakThreshold >> 8), (byte) minCount});
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_HEART_RATE_TEST":
                    {
                        boolean heartRateTest = intent.getBooleanExtra("heart_rate_test", false);
                        // The state is set before the link checks, so the next CC06 write
                        // completion returns to idle even when this write is never issued.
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
                            characteristic.setValue(new byte[]{-15, 3, 19, 1});
                        } else {
                            characteristic.setValue(new byte[]{-15, 3, 19, 0});
                        }
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_UPDATE_IMAGE":
                    {
                        // Needs a link; the FD00 characteristics are handed to the updater when
                        // the service exists, then FD02 notifications are enabled, whose
                        // completion calls setParams while the updater is writing.
                        ImageUpdater updater = BleManager.buffer;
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
                case "com.quadeTec.SensFit.ACTION_OTA_CONFIRMED":
                    // The downloaded firmware goes over the MXD update service, whose transfer
                    // starts once the band's notifications on it are on.
                    if (BleManager.packetIndex == 2) {
                        BleManager.enableNotification(BleManager.bluetoothGatt);
                    }
                    break;
                case "com.quadeTec.SensFit.ACTION_SET_HR_PARAM":
                    {
                        // The minutes are stored even when the band lacks the feature; the packet
                        // {0xF1, 0x03, 0x25, enable, minutes} is sent through the push queue.
                        int enable = intent.getBooleanExtra("continus_enalbe", false) ? 1 : 0;
                        int minute = intent.getIntExtra("contius_minute", 1);
                        Log.i("BleManager", "setHRContinus() " + (enable != 0) + " minute: " + minute);
                        UserData.saveSetting("contius_minute", minute);
                        if (!DeviceFeatures.hasContinuous()) {
                            Log.e("BleManager", "device not support 24 hour heart rate");
                            break;
                        }
                        ArrayList<byte[]> list = new ArrayList<>();
                        list.add(new byte[]{-15, 3, 37, (byte) enable, (byte) minute});
                        BleManager.commandSender.pushRaw(list);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_INSTAGRAM_NOTIFICATION":
                    // Same pattern as the other notifications, with content type 22.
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
                    // 11 is BluetoothAdapter.STATE_TURNING_ON: an existing link reconnects,
                    // otherwise the stored target address is connected when it is not empty.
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
                    // Chooses the sync exactly as the chain does after the display write: old sync
                    // without a screen, then v3, new or old.
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 21;
                        BleManager.startOldSync2(BleManager.bluetoothGatt);
                        break;
                    }
                    if (DeviceFeatures.hasProtocolV3()) {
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
                        // Pushes content type 24 only when text is present; connection checks are
                        // only those inside sendDataPacket.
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
                    // Call state: a band without a screen gets {0x03, 0x00}, a non-v3 band with
                    // older firmware gets {0xF2, 0x01, 0x00}, and otherwise a type-3 push with
                    // empty text.
                    if (!BleManager.isConnected()) {
                        return;
                    }
                    if (!DeviceFeatures.hasScreen()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOffCallOld(BleManager.bluetoothGatt);
                        break;
                    }
                    if (!DeviceFeatures.hasProtocolV3() && !BleManager.isNewFirmware()) {
                        BleManager.commandState = 99;
                        BleManager.notifyOffCallNew(BleManager.bluetoothGatt);
                        break;
                    }
                    BleManager.notifyPushIncoming2(3, "");
                    break;
                case "com.quadeTec.SensFit.ACTION_SET_LONGSIT":
                    {
                        boolean longSit = intent.getBooleanExtra("long_sit", false);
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
                        if (!DeviceFeatures.hasHumanBattery()) {
                            Log.e("BleManager", "device not support humman battery");
                            break;
                        }
                        // Layout 0xF1, 0x03, 0x26, enable, then the interval 1 little-endian;
                        // battery_minute is stored as 1.
                        byte[] interval = {(byte) 1, (byte) 0};
                        UserData.saveSetting("battery_minute", 1);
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
                        // {0xF3, 0x1C}; the 0xf3 report with sub 0x1c updates the stored settings,
                        // and the chain resumes from it only in state 5.
                        characteristic.setValue(new byte[]{-13, 28});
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
                    // Content goes out as type 17 only on firmware passing isNewFirmware; every
                    // other case sends notifyOtherAppNew with app flag 1.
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
                    if (!DeviceFeatures.hasProtocolV3() && !BleManager.isNewFirmware()) {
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
                    // Content goes out as type 18 only on firmware passing isNewFirmware; every
                    // other case sends notifyOtherAppNew with app flag 2.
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
                        // {0xF1, 0x03, 0x1F, 0x01}.
                        characteristic.setValue(new byte[]{-15, 3, 31, 1});
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_HAND_WASH":
                    {
                        BluetoothGatt gatt = BleManager.bluetoothGatt;
                        boolean handWash = UserData.getDetectionHandWashing();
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
                        // {0xF1, 0x03, 0x1B, 0 or 1} from the stored hand-washing switch.
                        if (handWash) {
                            characteristic.setValue(new byte[]{-15, 3, 27, 1});
                        } else {
                            characteristic.setValue(new byte[]{-15, 3, 27, 0});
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
                        // {0xF1, 0x03, 0x14, 0 or 1}, with commandState 82 set first so the
                        // completion returns to idle.
                        if (bloodPressureTest) {
                            characteristic.setValue(new byte[]{-15, 3, 20, 1});
                        } else {
                            characteristic.setValue(new byte[]{-15, 3, 20, 0});
                        }
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_LINE_NOTIFICATION":
                    // Has no connection or screen checks and sends nothing without content; text
                    // goes out as type 23.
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
                    // A band without a screen gets {0x05, 0x01}; newer firmware with content
                    // pushes type 16 directly, without sendDataPacket's update-channel gate;
                    // otherwise notifySms.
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
                        characteristic.setValue(new byte[]{5, 1});
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                    if (BleManager.isNewFirmware()) {
                        if (intent.getBooleanExtra("has_content", false)) {
                            String content = intent.getStringExtra("push_content");
                            if (content.length() != 0) {
                                BleManager.commandSender.push2(16, content);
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
                            // The queue starts only from idle: the first packet is written under
                            // state 200 and the rest follow from write completions. Otherwise the
                            // shared list is cleared and the request dropped.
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
                        // {0x09, 0 or 1}.
                        if (selfie) {
                            characteristic.setValue(new byte[]{9, 1});
                        } else {
                            characteristic.setValue(new byte[]{9, 0});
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
                        // Under state 71 the completion of {0x08, 0x01} broadcasts that the band
                        // was found.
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
                        characteristic.setValue(new byte[]{8, 1});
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
                        // {0xF3, 0x25}; the reply is the 0xf3 report with sub 0x25.
                        BleManager.writeCharacteristic(BleUuids.UUID_CC06, new byte[]{-13, 37});
                        break;
                    }
                case "com.quadeTec.SensFit.ACTION_SET_PASSWORD":
                    {
                        // Action types: 0 set the first password, 1 change it, 2 cancel it, 3
                        // reset, 4 verify; other values do nothing. Each packet starts 0xF1, 0x08
                        // and the type, password bytes use the platform default charset, and the
                        // band answers with a 0xf1 response of type 4.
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
                                        // Verify: 0xF1, 0x08, 0x04, byte length, password bytes.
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
                                    // Reset carries no password: {0xF1, 0x08, 0x03}.
                                    characteristic.setValue(new byte[]{-15, 8, 3});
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
                                // Cancel: 0xF1, 0x08, 0x02, byte length, password bytes.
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
                            // Change: the new password, at most 8 bytes, sits in bytes 4-11 and
                            // the old one from byte 12; the array is old length + 13, so one zero
                            // byte trails. New "1234" with old "0000" gives 17 bytes.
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
                        // First password: a fixed 12-byte packet; a password longer than 8 bytes
                        // is not copied, but its length still goes into byte 3.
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
                        // Enables audio command notifications; the descriptor completion then
                        // enables audio data notifications.
                        gatt.setCharacteristicNotification(characteristic, true);
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.UUID_2902);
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
                        // Ringing: skipped during OTA; a band without a screen gets {0x03, 0x01};
                        // a non-v3 band with older firmware gets notifyIncomingNew; otherwise a
                        // type-3 push with the number, which notifyPushIncoming2 may replace by a
                        // contact name.
                        if (!BleManager.isConnected()) {
                            Log.d("BleManager", "getConnectionState false");
                            return;
                        }
                        if (!DeviceFeatures.hasScreen()) {
                            BleManager.commandState = 99;
                            BleManager.notifyIncomingOld(BleManager.bluetoothGatt);
                            break;
                        }
                        if (UserData.getIsOtaing()) {
                            Log.d("BleManager", "");
                            return;
                        }
                        String incomingNumber = intent.getStringExtra("incoming_number");
                        if (!DeviceFeatures.hasProtocolV3() && !BleManager.isNewFirmware()) {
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
                        // The stored hex text is decoded two characters per byte, so "0A1B"
                        // becomes {0x0A, 0x1B}, and an odd last character is ignored; fewer than
                        // 20 bytes are replaced by the fixed packet 0xF1, 0x03, 0x23 padded with
                        // zeros.
                        int length = reminder.length() / 2;
                        byte[] bs = new byte[length];
                        // each pair of characters is decoded into one byte
                        for (; index < length; index++) {
                            int start = index * 2;
                            int middle = start + 1;
                            bs[index] = Byte.valueOf((byte) Integer.decode(StringUtils.newBuilder("0x").append(reminder.substring(start, middle))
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
                        // Weather bytes are written unchanged, only with a link, with isReady
                        // false and while isWeatherSupported reports the push queue idle.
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
                        Log.i("BleManager", StringUtils.newBuilder("setTouchFace() ").append(nearFace ? "true" : "false").toString());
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
                        // {0xF1, 0x03, 0x1A, 0 or 1} from the stored near-face switch.
                        if (nearFace) {
                            characteristic.setValue(new byte[]{-15, 3, 26, 1});
                        } else {
                            characteristic.setValue(new byte[]{-15, 3, 26, 0});
                        }
                        gatt.writeCharacteristic(characteristic);
                        break;
                    }
                case "android.bluetooth.device.action.BOND_STATE_CHANGED":
                    {
                        int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", -1);
                        BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        // Logs the new bond state only when it concerns the connected device.
                        if (BleManager.getConnectedDevice() != null && device.getAddress().equals(BleManager.getConnectedDevice().getAddress())) {
                            StringUtils.logValue("bondState = ", bondState, "BleManager");
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    };

    public static void clearCalendar2(BluetoothGatt gatt) {
        // Replaces the band's calendar: the first queued calendar message (type 0) is dropped,
        // events from local midnight on are read and sorted, and a start packet {0xF1, 0x06, 0x01}
        // plus up to 30 event packets numbered in bytes 3-4 are queued. Needs CC06 and, from
        // Android 6.0, calendar permission; any exception is logged and the calendar is left
        // unsent.
        Log.i("BleManager", "clearCalendar() ");
        if (gatt != null) {
            try {
                BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                if (service != null && service.getCharacteristic(BleUuids.UUID_CC06) != null && (Build.VERSION.SDK_INT < 23 || appContext.checkSelfPermission("android.permission.READ_CALENDAR") == 0)) {
                    PushMessageManager pushMessageManager = commandSender;
                    for (int i = 0; i < pushMessageManager.messages.size(); i++) {
                        if (pushMessageManager.messages.get(i).type == 0) {
                            pushMessageManager.messages.remove(i);
                            break;
                        }
                    }
                    ArrayList packets = new ArrayList();
                    Calendar today = Calendar.getInstance();
                    today.set(Calendar.HOUR_OF_DAY, 0);
                    today.set(Calendar.MINUTE, 0);
                    today.set(Calendar.SECOND, 0);
                    today.set(Calendar.MILLISECOND, 0);
                    long timeInMillis = today.getTimeInMillis();
                    List events = CalendarAccountHelper.queryEvents(appContext, timeInMillis);
                    Collections.sort(events, EventTimeComparator.INSTANCE);
                    if (events.isEmpty()) {
                        // No events: the start packet and an empty event list {0xF1, 0x06, 0x02,
                        // 0, 0} are queued.
                        packets.add(new byte[]{-15, 6, 1});
                        packets.add(new byte[]{-15, 6, 2, 0, 0});
                        commandSender.pushRaw(packets);
                        Log.i("BleManager", "calendar event is empty");
                        return;
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i2 = 0; i2 < events.size() && i2 < 30; i2++) {
                        CalendarEvent event = (CalendarEvent) events.get(i2);
                        String title = event.title;
                        // The ids of all handled events are stored comma-separated.
                        stringBuffer.append(event.eventId).append(",");
                        long startTime = event.startTime;
                        long endTime = event.endTime;
                        Calendar dayStart = Calendar.getInstance();
                        dayStart.setTimeInMillis(startTime);
                        Calendar eventEnd = Calendar.getInstance();
                        eventEnd.setTimeInMillis(endTime);
                        int reminder = event.minute;
                        // Events spanning several days are split into one packet per day
                        if (eventEnd.get(Calendar.DAY_OF_MONTH) != dayStart.get(Calendar.DAY_OF_MONTH) || eventEnd.get(Calendar.MONTH) != dayStart.get(Calendar.MONTH)) {
                            do {
                                Calendar dayEnd = (Calendar) dayStart.clone();
                                dayEnd.set(Calendar.HOUR_OF_DAY, 23);
                                dayEnd.set(Calendar.MINUTE, 59);
                                // Only days from today on produce packets, and only the first such
                                // day carries the reminder. An event from Monday 22:00 to
                                // Wednesday 02:00 gives Monday 22:00-23:59 with the reminder,
                                // Tuesday 00:00-23:59 and Wednesday 00:00-02:00.
                                if (dayStart.getTimeInMillis() >= today.getTimeInMillis()) {
                                    byte[] packet = buildReminderPacket(dayStart, Math.min(endTime, dayEnd.getTimeInMillis()), reminder, title);
                                    if (packet != null) {
                                        packets.add(packet);
                                    }
                                    reminder = 0;
                                }
                                if (packets.size() >= 30) {
                                    break;
                                }
                                dayStart.add(Calendar.DAY_OF_MONTH, 1);
                                dayStart.set(Calendar.HOUR_OF_DAY, 0);
                                dayStart.set(Calendar.MINUTE, 0);
                                dayStart.set(Calendar.SECOND, 0);
                            } while (dayStart.getTimeInMillis() <= eventEnd.getTimeInMillis());
                        } else {
                            byte[] packet = buildReminderPacket(dayStart, endTime, event.minute, title);
                            if (packet != null) {
                                packets.add(packet);
                            }
                        }
                        if (packets.size() >= 30) {
                            break;
                        }
                    }
                    UserData.saveSetting("calendar_events_id", stringBuffer.toString());
                    // Every event packet gets the total and its own index; the start packet is
                    // added in front afterwards, so it is not counted.
                    int total = Math.min(30, packets.size());
                    for (int i4 = 0; i4 < packets.size(); i4++) {
                        byte[] packet = (byte[]) packets.get(i4);
                        packet[3] = (byte) total;
                        packet[4] = (byte) i4;
                    }
                    packets.add(0, new byte[]{-15, 6, 1});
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
        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) {
            return;
        }
        // {0x01, 0 or 1}; under commandState 6 its completion starts the settings chain.
        if (enable) {
            characteristic.setValue(new byte[]{1, 1});
        } else {
            characteristic.setValue(new byte[]{1, 0});
        }
        gatt.writeCharacteristic(characteristic);
    }

    public static void sendPayload(BluetoothGatt gatt, byte[] payload) {
        // Writes one chunk to FD01; the write completion sends the next.
        BluetoothGattService service = gatt.getService(BleUuids.UUID_FD00);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_FD01);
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
        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) {
            return;
        }
        // {0xF4, 0x04}; callers set commandState 51 before it.
        characteristic.setValue(new byte[]{-12, 4});
        gatt.writeCharacteristic(characteristic);
    }

    public static void sendKeyPacket(BluetoothGatt gatt) {
        // {0x03, 4 checksum bytes}; its completion clears the transfer state.
        BluetoothGattService service = gatt.getService(BleUuids.UUID_FD00);
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_FD02);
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
        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) {
            return;
        }
        // {0xF4, 0x00}; under state 22 the completion announces syncing and releases the base
        // poll.
        characteristic.setValue(new byte[]{-12, 0});
        gatt.writeCharacteristic(characteristic);
    }

    public static void processNewSync(BluetoothGattCharacteristic characteristic) {
        // New step sync packets, keyed by byte 1: 1 base time, 2 history records, 3 current
        // record; each stores what it can and schedules the poll that confirms it.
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
            // An all-zero base means no data: the base stays 0, so records are not stored, but the
            // base is still confirmed.
            if (year == 0 && month == 0 && day == 0 && hour == 0 && minute == 0 && second == 0) {
                Log.i("BleManager", "no data");
                lastSyncTime = 0L;
            } else {
                String century = "20";
                String dateText = century + year + "/" + month + "/" + day + " " + hour + ":" + minute + ":" + second;
                Date date = null;
                try {
                    date = simpleDateFormat.parse(dateText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                lastSyncTime = date.getTime();
                StringBuilder sb = new StringBuilder();
                sb.append("lastSyncTime = ");
                sb.append(lastSyncTime);
                sb.append(", ");
                sb.append(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(lastSyncTime)));
                Log.i("BleManager", sb.toString());
            }
            // The base confirmation waits in syncBaseTask until the start write has completed.
            syncBaseHandler.postDelayed(syncBaseTask, 100L);
            return;
        }
        if (key == 2) {
            Log.i("BleManager", "History");
            syncHistoryMode = true;
            // Sequence number as uint16 in bytes 2-3, record count in byte 4.
            int seq = characteristic.getIntValue(18, 2).intValue();
            int num = characteristic.getIntValue(17, 4).intValue();
            Log.i("BleManager", "seq = " + seq);
            Log.i("BleManager", "num = " + num);
            // Each record is 5 bytes: state (1), minutes from base (2), steps (2)
            for (int i = 0; i < num; i++) {
                // Records start at byte 5, so record 1 occupies bytes 10-14; with a base of 08:00
                // and 30 minutes, the record is stored at 08:30.
                int stateOffset = (i * 5) + 5;
                int state = characteristic.getIntValue(17, stateOffset).intValue();
                int minsOffset = stateOffset + 1;
                int mins = characteristic.getIntValue(18, minsOffset).intValue();
                int stepsOffset = minsOffset + 2;
                int steps = characteristic.getIntValue(18, stepsOffset).intValue();
                if (lastSyncTime > 0) {
                    Log.i("BleManager", "state = " + state);
                    Log.i("BleManager", "steps = " + steps);
                    Log.i("BleManager", "fartMins = " + mins);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("history time = ");
                    long baseTime = lastSyncTime;
                    long offset = ((long) mins) * 60 * 1000;
                    sb2.append(baseTime + offset);
                    sb2.append(", ");
                    SimpleDateFormat historyFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Date historyDate = new Date();
                    historyDate.setTime(lastSyncTime + offset);
                    sb2.append(historyFormat.format(historyDate));
                    Log.i("BleManager", sb2.toString());
                    StateModel stateModel = new StateModel();
                    stateModel.setIsSync(1);
                    stateModel.setIsCurrent(0);
                    stateModel.setRecvTime(lastSyncTime + offset);
                    stateModel.setBaseTime(lastSyncTime);
                    stateModel.setMins(mins);
                    stateModel.setState(state);
                    stateModel.setSteps(steps);
                    stateModel.setAddress(getDeviceAddress());
                    stateModel.save();
                }
            }
            syncDataType = seq;
            syncDataHandler.postDelayed(syncDataTask, 100L);
            return;
        }
        if (key == 3) {
            Log.i("BleManager", "Current");
            SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // Current-record layout: state in byte 2, minutes in bytes 3-4, steps in bytes 5-6,
            // band clock in bytes 7-12.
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
            // Only records outside this fixed window are stored. State 6 is stored as state 1 at
            // phone time with 0 minutes; any state other than 1 and 2 adds a second record with
            // isSync and isCurrent 99 and state 1.
            if (time < 1467302400000L || time > 1467907200000L) {
                Log.i("BleManager", "state = " + state);
                Log.i("BleManager", "steps = " + steps);
                if (state != 6) {
                    StateModel stateModel2 = new StateModel();
                    stateModel2.setIsSync(1);
                    stateModel2.setIsCurrent(1);
                    stateModel2.setRecvTime(time);
                    stateModel2.setBaseTime(lastSyncTime);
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
                        stateModel3.setBaseTime(lastSyncTime);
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
            // Stores the sync time, schedules the current confirmation and clears the base for the
            // next session.
            UserData.saveSetting("last_sync_time_long", System.currentTimeMillis());
            syncHistoryHandler.postDelayed(syncHistoryTask, 100L);
            lastSyncTime = 0L;
        }
    }

    public static void startOldSync2(BluetoothGatt gatt) {
        Log.i("BleManager", "startOldSync()");
        if (gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
        if (characteristic == null) {
            return;
        }
        // {0x02, 0x01} starts the old sync, whose data then arrives on CC05.
        characteristic.setValue(new byte[]{2, 1});
        gatt.writeCharacteristic(characteristic);
    }

    public static void processHrBpSync(BluetoothGattCharacteristic characteristic) {
        // Heart-rate/blood-pressure sync packets, keyed by byte 1: 5 base time, 6 records, 7 end.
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
            // An all-zero base ends the sync for the app, yet the base is still confirmed through
            // hrBpBaseTask.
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
            hrBpHistoryMode = true;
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
                    // The second value selects the record type: 0 stores a heart rate from the
                    // first value, 1 is only logged, 4 stores a face touch, anything else a blood
                    // pressure with systolic first. A record with 3600 seconds lands one hour
                    // after the base; heart rate time is stored as millisecond text, blood
                    // pressure time as a local date.
                    if (secondValue == 0) {
                        HeartRateModel heartRateModel = new HeartRateModel();
                        heartRateModel.setHeartRate(firstValue);
                        heartRateModel.setReceive_time(String.valueOf(hrBpTime + offset));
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
            hrBpDataType = seq;
            hrBpDataHandler.postDelayed(hrBpDataTask, 100L);
            return;
        }
        if (key == 7) {
            Log.i("BleManager", "Hr/Bp sync end.");
            // The end confirmation is scheduled and the base cleared.
            connectHandler.postDelayed(connectTask, 100L);
            hrBpTime = 0L;
        }
    }

    public static void startSync() {
        Log.i("BleManager", "");
        // Starts only while isWeatherSupported reports the push queue free; the tick counter is
        // reset, the push lock time refreshed and PeriodicPingTask posted after 500 ms.
        if (!isWeatherSupported()) {
            return;
        }
        packetCount = 0;
        commandSender.refreshLockTime();
        new Handler(Looper.getMainLooper()).postDelayed(PeriodicPingTask.instance, 500L);
    }

    public static void processCurrent(int currentState, int steps) {
        Log.i("BleManager", "procRealtime() - state = " + currentState + ", steps = " + steps);
        // Realtime record stored at phone time with no sync flags.
        StateModel stateModel = new StateModel();
        stateModel.setRecvTime(System.currentTimeMillis());
        stateModel.setState(currentState);
        stateModel.setSteps(steps);
        stateModel.setAddress(getDeviceAddress());
        stateModel.save();
    }

    public static void syncCurrentStep() {
        // Has the same gate as startSync; CurrentStepSyncTask runs 1.5 s later.
        if (!isWeatherSupported()) {
            return;
        }
        Log.i("BleManager", "sync116nCurrentStep()");
        new Handler(Looper.getMainLooper()).postDelayed(CurrentStepSyncTask.instance, 1500L);
    }

    public static void sendSetting(BluetoothGatt gatt, int seq) {
        StringUtils.logValue("sendSyncRecsConfirmed() - seq = ", seq, "BleManager");
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                if (characteristic != null) {
                    // {0xF4, 0x02, seq little-endian} under state 32, so seq 258 gives 02 01;
                    // blocked is cleared first so the next poll waits for this write's completion.
                    byte[] bytes = {(byte) (seq & 255), (byte) ((seq >> 8) & 255)};
                    blocked = false;
                    commandState = 32;
                    characteristic.setValue(new byte[]{-12, 2, bytes[0], bytes[1]});
                    gatt.writeCharacteristic(characteristic);
                }
            }
        }
    }

    public static void writeCharacteristic(UUID uuid, byte[] data) {
        // Looks up the characteristic only inside CC00; nothing happens without a link, data or
        // the characteristic.
        if (bluetoothGatt != null && data != null) {
            BluetoothGattService service = bluetoothGatt.getService(BleUuids.UUID_CC00);
            if (service == null) {
                return;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic == null) {
                return;
            }
            characteristic.setValue(data);
            bluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    public static void sendSyncCurrConfirmed2(BluetoothGatt gatt) {
        Log.i("BleManager", "sendSyncCurrConfirmed()");
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                if (characteristic != null) {
                    // {0xF4, 0x03} under state 33, whose completion ends the step sync.
                    commandState = 33;
                    characteristic.setValue(new byte[]{-12, 3});
                    gatt.writeCharacteristic(characteristic);
                }
            }
        }
    }

    public static void writeCharacteristicBytes(byte[] value) {
        // Writes to 2B12 in service 1912; their completions skip the FD transfer handling.
        if (bluetoothGatt == null) return;
        BluetoothGattService service = bluetoothGatt.getService(BleUuids.UUID_0102_1912);
        if (service == null) return;
        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(BleUuids.UUID_0102_2B12);
        if (characteristic == null) return;
        characteristic.setValue(value);
        bluetoothGatt.writeCharacteristic(characteristic);
    }

    public static byte getBit(int b, int i) {
        // Returns bit i of b as 0 or 1, so getBit(0x24, 2) is 1; a negative byte is sign-extended,
        // and bit 7 still reads correctly.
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
        // Twenty bytes: 0xF4, 0x06, seq little-endian and zero padding, under state 53; the ack
        // flag is cleared first so the next poll waits for this write.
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
        // {0xF4, 0x07} under state 54, whose completion ends the session with a time write.
        commandState = 0x36;
        characteristic.setValue(new byte[]{(byte) 0xF4, 7});
        gatt.writeCharacteristic(characteristic);
    }

    public static boolean isNewFirmware() {
        boolean newFirmware = false;
        try {
            // Parses the second field of deviceAddress, which holds the build byte, as hex and
            // reports true from 0x50 up; "52.4A.03.01" gives 0x4A = 74, so false. An empty value
            // or too few fields give false.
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
        // {0xF2, 0x02, 0x01, 0x00, 0x00, 0x00}.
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
        // A null number falls back to the old ring alert under state 99. Otherwise the number is
        // cut to 254 characters and, when contacts are readable, every phone row is compared with
        // spaces removed from the stored number; the last matching row with a non-blank name
        // supplies the pushed text.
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
            PushMessageManager sender = commandSender;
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
        // Builds 0xF2, 0x01, length, text, where the text is the number or, for the first contact
        // whose stored number without spaces equals it, the contact name in GB2312. The length of
        // the number is its character count. A NullPointerException, SecurityException or
        // IllegalStateException falls back to the old ring alert under state 99.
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
                                nameBytes = contactName.getBytes("GB2312");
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
                                                // Two-byte characters are added while the count is
                                                // at most 15 and single bytes while it is at most
                                                // 16, so the name holds at most 17 bytes; 20 ASCII
                                                // letters keep the first 17.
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
        // {0x03, 0x00}.
        characteristic.setValue(new byte[]{3, 0});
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
        // {0xF2, 0x01, 0x00}.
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
        // {0x05, 0x02}.
        characteristic.setValue(new byte[]{5, 2});
        gatt.writeCharacteristic(characteristic);
    }

    public static void notifyOtherAppNew(BluetoothGatt gatt, int apps) {
        Log.i(TAG, "notifyOtherApp_New()");
        // Skipped during OTA. Layout 0xF2, 0x02, 0x00, 0x01 and two app bytes: app 1 gives 1, 0,
        // app 2 gives 0, 1, anything else 0, 0.
        if (gatt == null || UserData.getIsOtaing()) return;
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
        // Reads the same build field as isNewFirmware, with a threshold of 0x60; a non-hex field
        // throws NumberFormatException.
        if (!deviceAddress.equals("")) {
            int minor = Integer.parseInt(deviceAddress.split("\\.")[1], 16);
            enabled = minor >= 0x60;
            Log.i(TAG, "" + enabled + "" + minor);
        }
        return enabled;
    }

    public static boolean isWeatherSupported() {
        // True only when the push queue is empty, not busy, its last send was more than 5 s ago
        // and suspended is false. While pushes are active it also clears the continuous recorder's
        // started flag and cancels the v3 resend.
        long now = System.currentTimeMillis();
        boolean v3Active = !commandSender.messages.isEmpty()
                || commandSender.busy
                || commandSender.sentTime + 5000L > now;
        if (v3Active) {
            if (alarmListener != null) alarmListener.started = false;
            if (currentRecord != null) {
                Log.d("V3Message", "stop() ");
                V3SyncSender.handler.removeCallbacks(V3SyncSender.resendRunnable);
            }
        }
        return !v3Active && !suspended;
    }

    public static boolean deleteLastHrRecord() {
        if (alarmListener == null) return false;
        // Returns false with no recorder or a closed gate and true otherwise; a nextNumber of at
        // most 1 writes nothing, while 5 sends 0xFA, 0x12, 0x04, 0x00.
        int idx = alarmListener.nextNumber;
        Log.d(TAG, "delHRContinus() record --> number: " + idx);
        if (!isWeatherSupported()) return false;
        commandSender.refreshLockTime();
        if (alarmListener == null || idx <= 1) return true;
        idx--;
        byte lo = (byte) (idx & 0xFF);
        byte hi = (byte) ((idx >> 8) & 0xFF);
        writeCharacteristic(BleUuids.UUID_CC06, new byte[]{-6, 18, lo, hi});
        return true;
    }

    public static byte[] concatBytes(byte[] a, byte[] b) {
        // New array holding a followed by b; neither input is changed.
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static boolean connectByAddress(String address) {
        // Connects with autoConnect false and overwrites bluetoothGatt with the new link; true
        // means connectGatt was issued, not that the link is up. The reconnect counter is reset.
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
        // Bytes 3-4 stay 0 for clearCalendar2 to number; bytes 5-9 are filled only for a
        // non-negative reminder. A start of 09:30 with reminder 15 puts 09:15 in bytes 8-9 and
        // 09:30 in bytes 13-14.
        Calendar time = (Calendar) calendar.clone();
        byte[] packet = null;
        try {
            // Java's "Unicode" charset writes the byte-order mark FE FF and big-endian UTF-16;
            // normalizeEndian swaps to little-endian and the mark is dropped, so "Hi" becomes 48
            // 00 69 00 with length 4.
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
        // Parses the image header, which also sets otaBinSize and broadcasts it, then compares it
        // with the band's header: command and minor each have to be zero or differ, and the build
        // has to be nonzero and either equal the band's build or come with flags equal to the
        // band's minor and checksum equal to the band's command.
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
        // A first byte of 0xFF means a little-endian mark and leaves the array as is; otherwise
        // bytes are swapped in pairs from index 2, keeping the mark in place. Works in place and
        // returns the same array; arrays of 2 bytes or fewer and an odd last byte are untouched.
        if (b.length > 2) {
            byte[] slice = Arrays.copyOfRange(b, 0, 2);
            boolean littleEndian = slice[0] == -1;
            if (littleEndian) {
                Log.i(TAG, "little endian");
            } else {
                Log.i(TAG, "big endian");
            }
            if (!littleEndian) {
                for (int i = 2; i + 1 < b.length; i += 2) {
                    byte tmp = b[i];
                    b[i]     = b[i + 1];
                    b[i + 1] = tmp;
                }
            }
        }
        return b;
    }

    public void onTimerTick() {
        // With no link the post-increment connects on the fifth tick after a reset, and
        // connectByAddress resets the counter. Ticks while a link exists skip this branch.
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
        Log.i(TAG, StringUtils.builder("sDisposable -> syncSencods: ").append(packetCount).toString());
        if (isConnected() && DeviceFeatures.hasHumanBattery() && !UserData.getIsOtaing()) {
            // 300 is reached on the 100th tick. If no sync could start by then, the 104th tick
            // reaches 312, past 309, and writes the time once while pendingTimeSync is still true.
            packetCount += 3;
            boolean weatherOk = isWeatherSupported();
            if (packetCount >= 300 && alarmListener != null && !alarmListener.started
                    && weatherOk && !UserData.getIsOtaing()) {
                pendingTimeSync = false;
                if (!suspended) startSync();
                packetCount = 0;
            }
            if (packetCount > 309 && pendingTimeSync) {
                pendingTimeSync = false;
                setTime2(bluetoothGatt);
                packetCount = 0;
            }
        }
    }
}
