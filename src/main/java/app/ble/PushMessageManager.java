/*
 * Queues text and raw byte messages for the band and writes them over characteristic CC06 one byte
 * array at a time. sendCurrent writes the head message's current array, sets busy and arms a 1.5 s
 * timeout. nextPackage2 cancels that timeout and calls sendNext2, which clears busy, advances the
 * index and removes the head once its last array is written. push2, pushRaw and nextPackage2
 * change the queue under the static lock. The timeout task works on the static instance set by the
 * latest constructor. For 5 s after refreshLockTime, sends are put off by re-arming the timeout.
 */
package app.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.localdata.UserData;

import app.sync.FileLogger;
import app.sync.HumanBatteryRecorder;
import app.sync.LogUploader;
import app.sync.RebootLog;
import app.common.text.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PushMessageManager {

    /**
     * Set by every constructor call. The static timeout task acts on this instance alone and does
     * nothing while it is null.
     */
    public static PushMessageManager instance = null;
    /**
     * Guards the queue and the busy flag across push2, pushRaw, nextPackage2 and the timeout's
     * resend.
     */
    public static final Object lock = new Object();
    /**
     * Bound to the main looper, so timeoutTask runs on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs 1.5 s after a send or a lock deferral. During OTA it drops the whole queue; otherwise
     * it resends the head at its current index, so the last unacknowledged packet is
     * resent.
     */
    public static Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if(instance!=null){
                if(UserData.getIsOtaing()){
                    Log.d("PushMessage","timeout and is ota");
                    instance.busy = false;
                    instance.messages.clear();
                    handler.removeCallbacks(timeoutTask);
                }else{
                    synchronized (lock) {
                        instance.busy = false;
                        if (!instance.messages.isEmpty()) {
                            Log.d("PushMessage","reSend()");
                            PushPacket packet = instance.messages.get(0);
                            // After the first send the index points at the packet still awaiting
                            // an ack, so that packet is the one resent.
                            Log.d("PushMessage", "reSend index " + packet.index);
                            // sendCurrent still applies the 5 s lock window, so inside that window
                            // this task only re-arms itself for another 1.5 s.
                            instance.sendCurrent();
                        }
                    }
                }
            }
        }
    };

    /**
     * True from a write until sendNext2 or the timeout clears it. While it is true, sendCurrent
     * writes nothing.
     */
    public boolean busy;
    public List<PushPacket> messages;
    /**
     * Start of the 5 s window in which sendCurrent holds back writes. It is 0 at construction, so
     * the first send is not held back.
     */
    public long lastSendTime;
    /**
     * Wall-clock time of the latest packet write.
     */
    public long sentTime = 0;
    public Context context;

    public PushMessageManager() {
        messages = new ArrayList<>();
        lastSendTime = 0;
        busy = false;
        instance = this;
        context = MyApplication.instance;
    }

    public boolean hasSyncPending() {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).type == 0x7f)
                return true;
        }
        return false;
    }

    /**
     * Starts the 5 s window. Sends requested inside it are retried by the timeout every 1.5 s
     * until the window has passed.
     */
    public void refreshLockTime() {
        lastSendTime = System.currentTimeMillis();
    }

    /**
     * The pending resend is cancelled first, so the timeout cannot write the same packet again
     * after the queue has moved on.
     */
    public void nextPackage2() {
        Log.d("PushMessage","nextPackage()");
        handler.removeCallbacks(timeoutTask);
        synchronized (lock) {
            sendNext2();
        }
    }

    public void push2(int type, String message) {
        Log.d("PushMessage","push() "+ type);
        if(UserData.getIsOtaing()){
            Log.d("PushMessage","push() is OTA " );
            return;
        }
        synchronized (lock) {
            Log.d("PushMessage","push() "+ message);
            // Types 3 and 1 go to the head of the queue instead of being appended and
            // deduplicated, and any packet in flight is dropped for them. busy stays set, so the
            // new head is written only after the timeout or nextPackage2 clears it.
            if (type == 3 || type == 1) {
                if (busy && messages.size() >= 1) {
                    messages.remove(0);
                }
                // An empty message also queues a second packet with no text. Because both are
                // inserted at index 0, the new packet ends up first and the empty one second.
                if (message.length() < 1) {
                    messages.add(0, new PushPacket(type, ""));
                }
                PushPacket pushPacket = new PushPacket(type, message);
                messages.add(0, pushPacket);
                sendCurrent();
                return;
            }
            // An empty message would make a packet with no data, which is never sent or acked.
            if (message.length() < 1) {
                return;
            }

            PushPacket pushPacket = new PushPacket(type, message);

            // equals compares type and text, so a text already queued with the same type is
            // ignored, even when part of it has already been sent.
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).equals(pushPacket)) {
                    Log.d("PushMessage","message repeat " + message);
                    return;
                }
            }
            messages.add(pushPacket);
            sendCurrent();
        }
    }

    /**
     * Raw packets are appended with type 0 and no message, so neither hasSyncPending nor the
     * duplicate check in push2 ever matches them.
     */
    public void pushRaw(List<byte[]> packets) {
        if(UserData.getIsOtaing()){
            Log.d("PushMessage","push() is OTA " );
            return;
        }
        synchronized (lock) {
            messages.add(new PushPacket(packets));
            sendCurrent();
        }
    }

    public final void sendCurrent() {
        if (busy) {
            Log.d("PushMessage","push message is busy");
            return;
        }
        // Math.abs also treats a clock set backwards as inside the window. The timeout is re-armed
        // only when something is waiting to be sent.
        if (Math.abs(System.currentTimeMillis() - lastSendTime) < (5 * 1000)) {
            if (!messages.isEmpty()) {
                handler.removeCallbacks(timeoutTask);
                handler.postDelayed(timeoutTask, 1500);
            }
            Log.d("PushMessage","push message is lock");
            return;
        }

        if (messages.isEmpty()) {
            return;
        }

        PushPacket packet = messages.get(0);
        // first is cleared here, so the next sendNext2 call advances index instead of sending this
        // packet as new.
        packet.first = false;
        Log.d("PushMessage", StringUtils.newBuilder("send ").append(packet.toString()).toString());

        byte[] b = null;
        // When index is past the end, nothing is written, busy stays false and no timeout is
        // posted.
        if (packet.index < packet.packets.size()) {
            b = packet.packets.get(packet.index);
        }

        if (b != null) {
            // The timeout is armed before the write, so a write that gets no nextPackage2 call is
            // resent 1.5 s later.
            handler.postDelayed(timeoutTask, 1500);
            busy = true;
            sentTime = System.currentTimeMillis();
            // Each written packet is appended as hex, after a timestamp, to PushMessage.txt in
            // external storage. The file is opened and closed again for every write.
            String receiveData = HumanBatteryRecorder.toHex(b);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss sss ", Locale.CHINA);
            FileLogger logger = FileLogger.openInExternalDir("PushMessage.txt", true);
            logger.write(format.format(System.currentTimeMillis()) + receiveData);
            logger.stop2();
            BleManager.writeCharacteristic(BleUuids.UUID_CC06, b);
        }
    }

    /**
     * Called under the lock from nextPackage2. Example for a message of three arrays: after array
     * 0 is written, two calls write index 1 and then 2. The next call reaches index 3, equal to
     * the size, so the message is removed.
     */
    public final void sendNext2() {
        Log.d("PushMessage","sendNext()");
        busy = false;

        if (messages.isEmpty()) {
            return;
        }

        boolean increased = true;
        PushPacket packet = messages.get(0);
        // A head that was never written is sent as it is, without advancing its index.
        if (packet.first) {
            Log.d("PushMessage","sendNext() isFirst()");
            sendCurrent();
            return;
        } else {
            packet.index++;
            if (packet.index < packet.packets.size()) {
                Log.d("PushMessage","sendNext() increase()");
                sendCurrent();
                return;
            }
            increased = false;
        }

        // Reached only after the head's last array has been written, because every other path
        // returns earlier.
        if (!increased) {
            // Finishing a 0x7f message starts the reboot-log sync, unless an OTA is running. It
            // sets up fresh buffers, posts a LogUploader to run 30 s later and writes a fixed
            // 20-byte command to CC06.
            if (messages.get(0).type == 0x7f) {
                Log.d("RebootLog", "startSync()");
                if(!UserData.getIsOtaing()){
                    RebootLog.rebootLog = new StringBuffer();
                    RebootLog.rebootValues = new StringBuffer();
                    RebootLog.handler = new Handler(Looper.getMainLooper());
                    RebootLog.timeoutTask = new LogUploader();
                    RebootLog.handler.postDelayed(RebootLog.timeoutTask, 30000);
                    Context context = BleManager.appContext;
                    Log.i("BleManager", "startSyncRebootLog() true");
                    byte[] rebootLog = {(byte) -15, (byte) 30, (byte) 2, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
                    BleManager.writeCharacteristic(BleUuids.UUID_CC06, rebootLog);
                }
            }

            // The recursive call handles the new head. A fresh head still has first set, so it is
            // written at once, unless busy or the lock window holds it back.
            messages.remove(0);
            sendNext2();
        }
    }

    /**
     * One queued message. Its byte arrays are kept in packets, and because this is an inner class
     * it needs a PushMessageManager instance to be created.
     */
    public class PushPacket {
        public int type;
        public String message;
        // true send first time
        public boolean first = true;
        /**
         * Position in packets of the array to write next. sendNext2 advances it each time it runs
         * on a packet that has already been written.
         */
        public int index = 0;
        public List<byte[]> packets;

        public PushPacket(List<byte[]> packets) {
            this.index = 0;//array index
            this.packets = packets;
        }

        public PushPacket(int type, List<byte[]> packets) {
            this.type = type;//识别码
            this.packets = packets;
            this.index = 0;//array index
        }

        /**
         * Type 3 with empty text becomes one 3-byte packet: F2, 03, 00. Any other text is cut to
         * 48 characters, or 254 for types 1 and 3, and split into chunks of 8. Each chunk becomes
         * a 20-byte packet: F2, type, total character count, chunk number and 16 text bytes.
         * Example: 20 characters give chunks of 8, 8 and 4, numbered 0 to 2.
         */
        public PushPacket(int type, String msg) {
            this.type = type;//识别码
            this.message = msg;

            String str = "";
            if (type == 3 && msg.equals("")) {
                byte tmp1[] = {(byte) 0xf2};
                byte tmp2[] = {(byte) type};
                byte[] hmd = BleManager.concatBytes(tmp1, tmp2);
                List<byte[]> packets = new ArrayList<>();
                byte tmp0[] = {(byte) 0x00};
                packets.add(BleManager.concatBytes(hmd, tmp0));
                this.packets = packets;
                return;
            }

            List<byte[]> packets = new ArrayList<>();
            int cLength = msg.length();
            StringUtils.logNumber("notifyPushMsg() - cLength = ", cLength, "PushMessage");
            int limit = 48;
            if(type == 3 || type == 1){
                limit = 254;
            }
            // The character count written into every packet is the length after this cut.
            if (cLength > limit) {
                msg = msg.substring(0, limit);
                cLength = msg.length();
            }

            int num = 0;
            byte tmp[] = new byte[16];
            // each packet carries up to 8 characters as 16 bytes of UTF-16
            for (int j = 0; j < cLength; ) {
                int len = 8;
                if (j+len > cLength) {
                    // Reached only for a final partial chunk, so the remainder is never 0. For
                    // example, 254 characters end with a 6-character chunk in the 32nd packet.
                    len = cLength % 8;
                    str = msg.substring(j, j + len);
                } else {
                    str = msg.substring(j, j + 8);
                }
                StringUtils.logText("str = ", str, "PushMessage");
                try {
                    // Output from the Unicode charset starts with a 2-byte byte-order mark. After
                    // normalizeEndian, the first two bytes are dropped, and shorter chunks are
                    // zero-padded to 16 bytes.
                    tmp = str.getBytes("Unicode");
                    BleManager.normalizeEndian(tmp);
                    tmp = Arrays.copyOfRange(tmp, 2, tmp.length);

                    if (tmp.length < 16) {
                        byte tmp3[] = new byte[16 - tmp.length];
                        tmp = BleManager.concatBytes(tmp, tmp3);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                byte tmp0[] = {(byte) 0xf2};
                byte tmp1[] = {(byte) type};
                byte tmp2[] = {(byte) cLength};//msg.length()
                byte tmp3[] = {(byte) num};
                byte j_0[] = BleManager.concatBytes(tmp0, tmp1);
                byte j_1[] = BleManager.concatBytes(j_0, tmp2);
                byte j1_1[] = BleManager.concatBytes(j_1, tmp3);
                byte j1_2[] = BleManager.concatBytes(j1_1, tmp);

                packets.add(j1_2);
                num++;
                j += len;
            }
            Log.d("PushMessage", StringUtils.newBuilder("size: ").append(packets.size()).toString());
            this.packets = packets;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof PushPacket) {
                PushPacket packet = (PushPacket) obj;

                if (packet.message != null && packet.type == type &&
                        packet.message.equals(message)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return StringUtils.newBuilder("type: ").append(type).append(" index: ").append(index).append(" size: ")
                    .append(packets.size()).append(" msg ").append(message).toString();
        }
    }
}
