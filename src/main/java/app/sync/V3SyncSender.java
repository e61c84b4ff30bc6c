/*
 * Sends data-sync commands to the band on characteristic CC06 through BleManager, and repeats each
 * one until cancelled or out of tries. Every send method stores a resendId and its arguments in
 * fields, writes only when connected, and always posts resendRunnable 6 s later on the shared
 * static handler. cancelCallback2 removes that pending repeat and resets the try count; without
 * it, the runnable reissues the last command through the same send method. The fields hold one
 * command at a time, so a new send replaces what a pending repeat will reissue.
 */
package app.sync;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quadeTec.SensFit.localdata.UserData;

import app.ble.BleManager;
import app.ble.BleUuids;

public class V3SyncSender {
    /**
     * resendRunnable reads the sender through this field, so it acts on the most recently
     * constructed one.
     */
    public static V3SyncSender instance;
    /**
     * Values 1 to 9 select the command in resendRunnable; the initial -1 matches no case, so a
     * firing then does nothing and does not repost.
     */
    public int resendId = -1;
    /**
     * Reset only by cancelCallback2, so it keeps counting across different commands until then.
     */
    public int resendCount = 0;

    /**
     * This and the fields below hold the arguments of the last call to each send method, for
     * resendRunnable to replay.
     */
    public int syncValue;

    public int deleteStepValue;
    public int stepValue;
    public int syncParam1;
    public int syncParam2;
    public int syncParam3;
    public int syncParam4;
    public int sleepParam1;
    public int sleepParam2;
    public int sleepParam3;
    /**
     * One main-looper handler shared by all senders, since resendRunnable is static too.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    // Repeats the last command when no answer came in time; gives up after 5 tries.
    public static Runnable resendRunnable = new Runnable() {
        @Override
        public void run() {
            V3SyncSender sender = V3SyncSender.instance;
            // While an image update runs, the firing is dropped without reposting, which ends the
            // repeat chain.
            if (UserData.getIsOtaing())
                return;
            Log.e("V3Message", "resend() " + sender.resendCount + " resendid " + sender.resendId);
            // The count rises before the test: starting from 0, firings one to four resend and the
            // fifth stops without reposting.
            if (++sender.resendCount >= 5) {
                Log.e("V3Message", "resend timeout");
                return;
            }
            // Cases 1 to 5, 7 and 8 call the send method again, which sets the id and re-arms the
            // timer itself.
            switch(sender.resendId)
            {
                case 1:
                {
                    sender.startSync2(sender.syncValue);
                    break;
                }
                case 2:
                {
                    sender.syncSleep2(sender.syncParam1, sender.syncParam2, sender.syncParam3, sender.syncParam4);
                    break;
                }
                case 3:
                {
                    sender.deleteStep2(sender.deleteStepValue);
                    break;
                }
                case 4:
                {
                    sender.analySleep2(sender.sleepParam1, sender.sleepParam2, sender.sleepParam3);
                    break;
                }
                case 5:
                {
                    sender.syncStep2(sender.stepValue);
                    break;
                }
                case 6:
                {
                    // This command is written straight through BleManager, so the id and timer are
                    // set here.
                    Log.d("V3Message", "syncCurrent()");
                    sender.resendId = 6;
                    BleManager.syncCurrentStep();
                    handler.postDelayed(resendRunnable, 6000);
                    break;
                }
                case 7:
                {
                    sender.startSyncHeartRate();
                    break;
                }
                case 8:
                {
                    sender.syncHeartRateContinuous();
                    break;
                }
                case 9:
                {
                    Log.d("V3Message", "delHRContinus()");
                    sender.resendId = 9;
                    BleManager.deleteLastHrRecord();
                    handler.postDelayed(resendRunnable, 6000);
                    break;
                }
            }
        }
    };

    public V3SyncSender() {
        this.instance = this;
    }
    /**
     * Each argument goes out as a single byte, and the command is handed to currentRecord when one
     * exists.
     */
    public void analySleep2(int param1, int param2, int param3) {
        Log.d("V3Message", "analySleep()");
        resendId = 4;
        sleepParam3 = param3;
        sleepParam2 = param2;
        sleepParam1 = param1;
        Log.i("BleManager", "analySleep()");
        if (BleManager.isConnected() && BleManager.bluetoothGatt != null) {
            BleManager.packetCount = 0;
            byte[] command = {-7, 4, (byte) param1, (byte) param2, (byte) param3, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            BleManager.writeCharacteristic(BleUuids.UUID_CC06, command);
            ProtocolV3Parser listener = BleManager.currentRecord;
            if (listener != null) {
                listener.logSentBytes(command);
            }
        }
        // Armed even when nothing was written, so a send made while disconnected is tried again
        // later.
        handler.postDelayed(resendRunnable, 6000);
    }

    /**
     * Call this once the current command's answer has arrived; if it is not called, the repeat
     * fires 6 s after the send.
     */
    public void cancelCallback2() {
        Log.d("V3Message", "cancelCallback()");
        resendCount = 0;
        handler.removeCallbacks(resendRunnable);
    }

    public void deleteStep2(int date) {
        Log.d("V3Message", "deleteStep()");
        resendId = 3;
        deleteStepValue = date;
        Log.i("BleManager", "deleteN116Step()");
        if (BleManager.isConnected() && BleManager.bluetoothGatt != null) {
            BleManager.packetCount = 0;
            // The value goes low byte first, so 0x1234 becomes 34 12.
            byte[] command = {-8, 3, (byte) (date & 0xff), (byte) (date >> 8 & 0xff), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0};
            BleManager.writeCharacteristic(BleUuids.UUID_CC06, command);
            ProtocolV3Parser listener = BleManager.currentRecord;
            if (listener != null) {
                listener.logSentBytes(command);
            }
        }
        handler.postDelayed(resendRunnable, 6000);
    }

    /**
     * Only the low byte of dateOffset is sent; for example, 257 goes out as 1.
     */
    public void startSync2(int dateOffset) {
        Log.d("V3Message", "startSync()");
        resendId = 1;
        syncValue = dateOffset;
        Log.i("BleManager", "startN116SleepSync() " + dateOffset);
        if (BleManager.isConnected() && BleManager.bluetoothGatt != null) {
            byte[] command = {-7, 1, (byte) dateOffset, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            BleManager.packetCount = 0;
            // Queued push messages wait 5 s so they do not come between this command and its
            // answer.
            BleManager.commandSender.refreshLockTime();
            BleManager.writeCharacteristic(BleUuids.UUID_CC06, command);
            ProtocolV3Parser listener = BleManager.currentRecord;
            if (listener != null) {
                listener.logSentBytes(command);
            }
        }
        handler.postDelayed(resendRunnable, 6000);
    }

    /**
     * Unlike the record syncs, this checks only isConnected and hands the bytes to no parser; it
     * stores no arguments because it has none to replay.
     */
    public void startSyncHeartRate() {
        Log.d("V3Message", "startSyncHR()");
        resendId = 7;
        Log.i("BleManager", "sendStartSyncHRContinus()");
        if (BleManager.isConnected()) {
            BleManager.commandSender.refreshLockTime();
            BleManager.packetCount = 0;
            BleManager.writeCharacteristic(BleUuids.UUID_CC06, new byte[]{-6, 16});
        }
        handler.postDelayed(resendRunnable, 6000);
    }

    public void syncHeartRateContinuous() {
        Log.d("V3Message", "startSyncHR()");
        resendId = 8;
        // Read afresh on every send, so a repeat asks for the current next number rather than the
        // one first sent.
        int recordNumber = BleManager.alarmListener.nextNumber;
        Log.d("BleManager", "syncHRContinus() record --> number: " + recordNumber);
        if (BleManager.isConnected()) {
            BleManager.commandSender.refreshLockTime();
            BleManager.packetCount = 0;
            // Little-endian, so 300 gives 2C 01.
            byte[] numberBytes = {(byte) (recordNumber & 0xff), (byte) (recordNumber >> 8 & 0xff)};
            BleManager.writeCharacteristic(BleUuids.UUID_CC06, new byte[]{-6, 17, numberBytes[0], numberBytes[1]});
        }
        handler.postDelayed(resendRunnable, 6000);
    }

    /**
     * Each of the four values is cut to its low byte, so anything over 255 wraps; for example, 300
     * is sent as 0x2C.
     */
    public void syncSleep2(int year, int month, int day, int days) {
        Log.d("V3Message", "syncSleep()");
        resendId = 2;
        syncParam3 = day;
        syncParam2 = month;
        syncParam1 = year;
        syncParam4 = days;
        Log.i("BleManager", "syncSleep()");
        if (BleManager.isConnected() && BleManager.bluetoothGatt != null) {
            byte[] command = {-7, 2, (byte) year, (byte) month, (byte) day, (byte) days, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            BleManager.packetCount = 0;
            BleManager.writeCharacteristic(BleUuids.UUID_CC06, command);
            ProtocolV3Parser listener = BleManager.currentRecord;
            if (listener != null) {
                listener.logSentBytes(command);
            }
        }
        handler.postDelayed(resendRunnable, 6000);
    }

    public void syncStep2(int date) {
        Log.d("V3Message", "syncStep()");
        resendId = 5;
        stepValue = date;
        Log.i("BleManager", "syncN116Step()");
        if (BleManager.isConnected() && BleManager.bluetoothGatt != null) {
            BleManager.packetCount = 0;
            // Same low-byte-first layout as deleteStep2; the byte cast drops the higher bits, so
            // no mask is needed.
            byte[] command = {-8, 2, (byte) (date & 0xff), (byte) (date >> 8), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            BleManager.writeCharacteristic(BleUuids.UUID_CC06, command);
            ProtocolV3Parser listener = BleManager.currentRecord;
            if (listener != null) {
                listener.logSentBytes(command);
            }
        }
        handler.postDelayed(resendRunnable, 6000);
    }
}
