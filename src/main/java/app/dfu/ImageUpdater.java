/*
 * Streams a binary image to a Bluetooth LE device over two GATT characteristics: commands and
 * replies use commandCharacteristic, and file chunks use dataCharacteristic. startUpdate stores
 * the file, sums its checksum and arms a 20 s UpdateTimeout. writeImageHeader then drives
 * setParams, which sends the speed and MTU steps one per 500 ms tick and then the 0xF6 header.
 * Device replies reach handleResponse, which records the MTU and, on each accepted 0xF6 reply,
 * reads the requested offset and window and calls writeNext2 to send one chunk. A watchdog
 * runnable and finishWrite end the transfer, and the listener is set to null once the outcome has
 * been reported.
 */
package app.dfu;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quadeTec.SensFit.localdata.UserData;

public class ImageUpdater {
    public BluetoothGattCharacteristic commandCharacteristic;
    public BluetoothGattCharacteristic dataCharacteristic;
    /**
     * Sent as header byte 3, with deviceType in byte 2; both are set by setImageParams.
     */
    public int imageKind = 0;
    public BluetoothGatt gatt;
    // set once the band's image service has been found
    public boolean serviceReady;
    /**
     * Set to null once a finish has been reported, so a later reply or timeout does not report
     * again through the null-checked paths.
     */
    public UpdateListener listener;
    /**
     * Points at the most recently constructed updater.
     */
    public static ImageUpdater instance;
    /**
     * Bytes sent into the device's current receive window; reset to 0 on each accepted reply and
     * compared with bufferSize in writeNext2.
     */
    public int bufferOffset;
    public int bufferSize;
    public int deviceType = 0;
    public int param = 0;
    /**
     * Holds 0, 1 or 2, as mapped by setImageParams.
     */
    public int mode = 0;
    public byte[] binData = new byte[0];
    /**
     * Sum of every byte read as unsigned; only its low 16 bits go into the header.
     */
    public int checksum = 0;
    public boolean pending = false;
    public byte binType = 0;
    public int extraParam = 0;
    /**
     * File position of the next chunk; set from the device's reply and advanced by each chunk
     * written.
     */
    public int dataOffset;
    /**
     * Set only when writeNext2 finds the whole file sent; the watchdog then uses the 5 s delay and
     * reports success.
     */
    public boolean atEnd = false;
    /**
     * Chunk length in bytes; 128 until an MTU reply replaces it.
     */
    public int mtuSize = 128;
    /**
     * True from startUpdate until the device accepts the header; UpdateTimeout fails the update if
     * it is still true after 20 s.
     */
    public boolean awaitingAck = false;
    /**
     * Becomes true when setParams moves on to the header, which stops the 500 ms repost.
     */
    public boolean paramsSent = false;
    /**
     * The set flags become true only when the write call returns true; the read flags become true
     * as soon as the write is tried, so each read is sent once.
     */
    public boolean mtuSet = false;
    public boolean speedSet = false;
    public boolean mtuRead = false;
    public boolean speedRead = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposted by setParams every 500 ms until paramsSent is true.
     */
    public Runnable paramRunnable = this::setParams;
    public Handler writeHandler = new Handler(Looper.getMainLooper());
    public boolean writing;
    /**
     * Watchdog posted after every writeNext2 call and removed when any reply arrives; if it fires
     * it ends the transfer, as success only if atEnd was set.
     */
    public Runnable writeRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("Dial", "handler runnable ");
            finishWrite(atEnd);
        }
    };

    public ImageUpdater() {
        instance = this;
    }

    /**
     * The first byte selects the case; an accepted 246 reply is read up to index 7.
     */
    public void handleResponse(byte[] bArr) {
        // Any reply cancels the pending chunk watchdog before it is handled.
        writeHandler.removeCallbacks(writeRunnable);
        if (bArr[0] == (byte) 243) {
            int b = bArr[1] & 0xFF;
            // The device-reported MTU less 3 bytes; a value below 128 falls back to 20. For
            // example, 150 gives 147 and 100 gives 20.
            mtuSize = b >= 128 ? b - 3 : 20;
            Log.d("Dial", "MTU: " + (bArr[1] & 0xFF));
        } else if (bArr[0] == (byte)0xF1) {
            Log.d("Dial", String.format("speed: %02X %02X", bArr[1], bArr[2]));
        } else if (bArr[0] != (byte) 246 && bArr[0] != (byte) 247) {
            Log.e("Dial", "parse data error");
        }
        else if ((bArr[0] & 0xFF) == 247) {
            writing = false;
            UserData.setIsOtaing(false);
            Log.d("Dial", "upate image " + (bArr[1] == 0 ? "falied" : "success"));
            UpdateListener updateListener = listener;
            if (updateListener != null) {
                updateListener.reportFinish(bArr[1] != 0);
            }
            listener = null;
        }
        else if (bArr[1] == 0) {
            Log.e("Dial", "Can't not update image");
            finishWrite(false);
            writing = false;
        } else {
            // Bytes 2-5: offset the device expects next, bytes 6-7: size of its receive buffer.
            dataOffset = ((bArr[2] << 24) + ((bArr[3] << 16) & 0x00FF0000) + ((bArr[4] << 8) & 0x0000FF00) + (bArr[5] & 0x000000FF));
            // Big-endian: bytes 02 00 give a 512-byte window, and offset bytes 00 00 02 00 give
            // offset 512.
            bufferSize = (((bArr[6] << 8) & 0xFF00) | (bArr[7] & 0xFF));
            bufferSize &= 0xFFFF;
            // A new window starts with nothing sent into it.
            bufferOffset = 0;
            Log.d("Dial", String.format("buffer size: %d %02X%02X offset: %d", bufferSize, bArr[6], bArr[7], dataOffset));
            // The header was accepted, so UpdateTimeout no longer fails the update.
            awaitingAck = false;
            // A zero window means the device takes no data, so the update is reported failed and
            // the link is dropped.
            if (bufferSize == 0) {
                writing = false;
                UserData.setIsOtaing(false);
                listener.reportFinish(false);
                gatt.disconnect();
                listener = null;
                return;
            }
            // In the code shown, chunks are sent only from here, one per accepted reply.
            writeNext2();
        }
    }

    /**
     * Resets every setParams step flag and computes the checksum but writes nothing;
     * writeImageHeader starts the exchange afterwards.
     */
    public void startUpdate(byte[] binData, byte binType) {
        Log.d("Dial", "setBinData()");
        this.binType = binType;
        this.paramsSent = false;
        this.writing = true;
        this.mtuSet = false;
        this.speedSet = false;
        this.mtuRead = false;
        this.speedRead = false;
        this.binData = binData;
        this.checksum = 0;
        for(int i = 0; i < this.binData.length; i++)
        {
            // For example, bytes FF 01 sum to 256.
            this.checksum += this.binData[i] & 0xFF;
        }
        Log.d("Dial", "bin file size: " +this.binData.length);
        Log.d("Dial", "checksum:" + this.checksum);
        awaitingAck = true;
        UserData.setIsOtaing(true);
        // The timeout is posted on the calling thread's looper, so that thread needs a Looper.
        new Handler(Looper.myLooper()).postDelayed(new UpdateTimeout(this), 20000);
    }

    /**
     * These values are read when writeImageHeader builds the header, so set them before that.
     */
    public void setImageParams(int deviceType, int imageKind, int param, int extraParam, int mode) {
        this.deviceType = deviceType;
        this.imageKind = imageKind;
        this.param = param;
        this.extraParam = extraParam;
        // Bit 1 takes priority: 6 (binary 110) gives 1, 4 gives 2, and 1 gives 0.
        this.mode = ((mode & 0x02) >> 1) == 1 ? 1 : ((mode & 0x04) >> 2) == 1 ? 2 : 0;

    }

    /**
     * Each call performs at most one step, in the order speed set, speed read, MTU set, MTU read,
     * header. A set step whose write is rejected is tried again on the next tick.
     */
    public final void setParams() {
        Log.d("Dial", "setParam()");
        if (!speedSet) {
            Log.d("Dial", "setSpeed()");
            commandCharacteristic.setValue(new byte[] {(byte)0xF0, 0x10, 0x20});
            speedSet = gatt.writeCharacteristic(commandCharacteristic);
        } else if (!speedRead) {
            speedRead = true;
            Log.d("Dial", "readSpeed()");
            commandCharacteristic.setValue(new byte[] {(byte)0xF1});
            gatt.writeCharacteristic(commandCharacteristic);
        } else if (!mtuSet) {
            Log.d("Dial", "setMTU()");
            commandCharacteristic.setValue(new byte[] {(byte)0xF2, (byte)0x96});
            mtuSet = gatt.writeCharacteristic(commandCharacteristic);
        } else if (!mtuRead) {
            mtuRead = true;
            Log.d("Dial", "readMTU()");
            commandCharacteristic.setValue(new byte[] {(byte)0xF3});
            // The reply sets mtuSize in handleResponse before the header goes out on a later tick.
            gatt.writeCharacteristic(commandCharacteristic);
        } else if (!paramsSent) {
            paramsSent = true;
            writeImageHeader();
        }

        // Reposts until the header has gone; after that no further ticks run.
        if (!paramsSent) {
            mainHandler.postDelayed(paramRunnable, 500);
        }
    }

    /**
     * Called with paramsSent false, it starts the setup chain; setParams calls it again with
     * paramsSent true to send the 18-byte header.
     */
    public void writeImageHeader() {
        if (!paramsSent) {
            setParams();
        } else {
            Log.d("Dial", "writeBinhead()");
            int fileSize = binData.length;
            byte[] payload = new byte[18];
            payload[0] = (byte) 0xF6;

            payload[1] = binType;
            payload[2] = (byte)deviceType;
            payload[3] = (byte)imageKind;
            payload[4] = 0;
            payload[5] = 0;
            payload[6] = 0x10;
            // The file size is big-endian, so 70000 becomes 00 01 11 70.
            payload[7] = (byte) ((fileSize >> 24) & 0xFF);
            payload[8] = (byte) ((fileSize >> 16) & 0xFF);
            payload[9] = (byte) ((fileSize >> 8) & 0xFF);
            payload[10] = (byte) (fileSize & 0xFF);
            // Only the low 16 bits of the checksum fit, so 0x12345 is sent as 23 45.
            payload[11] = (byte) ((checksum >> 8) & 0xFF);
            payload[12] = (byte) (checksum & 0xFF);
            payload[13] = 0x40;
            payload[14] = payload[15] = payload[16] = payload[17] = 0;
            Log.d("Dial","writeRequestImageUpdate");
            if (commandCharacteristic != null) {
                commandCharacteristic.setValue(payload);
                gatt.writeCharacteristic(commandCharacteristic);
            } else {
                Log.e("Dial","writeRequestImageUpdate");
            }
        }
    }


    /**
     * Writes at most one chunk from dataOffset into the current window, and arms the watchdog in
     * every case.
     */
    public void writeNext2() {
        Log.d("Dial","writeNext()");
        byte[] data;
        atEnd = false;
        // Nothing is sent once the file is done or the window is full.
        if (dataOffset >= 0 && dataOffset < binData.length && bufferOffset < bufferSize) {
            // Near the file end the rest of the file is taken, up to the room left in the window;
            // else the rest of the window once it
            // is within one MTU; else a full MTU. E.g. MTU 147, buffer 512, bufferOffset 441 gives
            // 71 bytes.
            if (dataOffset + mtuSize >= binData.length) {
                data = new byte[Math.min(binData.length - dataOffset, bufferSize - bufferOffset)];
            } else if (bufferOffset + mtuSize >= bufferSize) {
                data = new byte[bufferSize - bufferOffset];
            } else {
                data = new byte[mtuSize];
            }
            Log.d("Dial", "write data offset: " + dataOffset + " size: " + data.length);
            System.arraycopy(binData, dataOffset, data, 0, data.length);
            dataCharacteristic.setValue(data);
            gatt.writeCharacteristic(dataCharacteristic);
            dataOffset += data.length;
            bufferOffset += data.length;
            if (listener != null) {
                // For example, 4096 of 16384 bytes gives 0.25.
                float progress = (float) dataOffset / (float) binData.length;
                listener.reportProgress(progress);
            }
            // atEnd was cleared above, so after a chunk the watchdog waits 10 s and, if it fires,
            // reports failure.
            writeHandler.postDelayed(writeRunnable, this.atEnd ? 5000 : 10000);
            return;
        }
        // When the file is done, the watchdog fires after 5 s and reports success. When only the
        // window is full, it waits 10 s for the next reply and otherwise reports failure.
        if (dataOffset >= binData.length) {
            atEnd = true;
        }

        writeHandler.postDelayed(writeRunnable, this.atEnd ? 5000 : 10000);
    }

    /**
     * Sends the one-byte F7 end command, clears the busy flags, cancels the watchdog and passes z
     * to the listener if one is still set.
     */
    public final void finishWrite(boolean z) {
        Log.d("Dial","write data finish " + z);
        commandCharacteristic.setValue(new byte[]{(byte) 0xF7});
        gatt.writeCharacteristic(commandCharacteristic);
        writing = false;
        UserData.setIsOtaing(false);
        writeHandler.removeCallbacks(writeRunnable);
        UpdateListener updateListener = listener;
        if (updateListener != null) {
            updateListener.reportFinish(z);
        }
        listener = null;
    }
}
