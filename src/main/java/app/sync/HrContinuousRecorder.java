/*
 * Turns a device's continuous heart-rate upload into stored records. A 0x10 header packet sets the
 * start time, the sample interval and the sync flag. Each following 0x11 packet carries up to 128
 * one-byte samples, which are saved as ContinuousModel rows stamped with the time of their first
 * sample. The fields carry state between packets, so a header must arrive before any data packet:
 * the header creates samples and calendar and sets minuteOfDay. Raw packets are also written to an
 * external log file, which is closed as soon as a packet reports that the upload is over.
 */
package app.sync;

import android.util.Log;

import com.quadeTec.SensFit.model.ContinuousModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HrContinuousRecorder {
    private static final String TAG = "HRContinus";
    public String address;
    public V3SyncSender listener;
    public List<Integer> samples;
    public FileLogger logFile;
    public long baseTime;
    public int minuteOfDay;
    public boolean syncFlag;
    public int intervalMinutes;
    /**
     * Sequence number that the next stored data packet must reach; packets numbered below it are
     * logged but not saved.
     */
    public int nextNumber = -1;
    /**
     * Bytes at the start of the next packet's payload that belong to a power-off entry cut off at
     * the end of the previous packet, so they are skipped.
     */
    public int pendingOffset = 0;
    public Calendar calendar;
    public boolean started = false;

    public HrContinuousRecorder(
            String address,
            V3SyncSender listener) {
        this.address = address;
        this.listener = listener;
    }

    /**
     * Returns true while more packets are expected, that is after a usable header or after a data
     * packet holding the full 128 samples. A short packet or an unknown command returns false and
     * closes the log.
     */
    public boolean parsePacket(byte[] data) {

        // Called first for every packet, whatever its command.
        this.listener.cancelCallback2();

        boolean isValid = false;

        switch (data[1] & 0xff) {
            case 0x10:
                baseTime = 0;
                nextNumber = 0;
                samples = new ArrayList<Integer>();
                pendingOffset = 0;
                calendar = Calendar.getInstance();

                // Header layout: bytes 2 to 7 are the year offset from 2000, month, day, hour,
                // minute and second; byte 8 is the sync flag; byte 9 is the sample interval in
                // minutes.
                int year = (data[2] & 0xff) + 2000;
                int month = data[3] & 0xff;
                int day = data[4] & 0xff;
                int hour = data[5] & 0xff;
                int minute = data[6] & 0xff;
                int second = data[7] & 0xff;
                syncFlag = (data[8] & 0xff) == 0x01;
                intervalMinutes = data[9] & 0xff;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                try {

                    String timeStr = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d",
                            year, month, day, hour, minute, second);

                    Date tmpDate = sdf.parse(timeStr);
                    baseTime = tmpDate.getTime();

                    // Start times older than seven days are moved forward by whole blocks of 64
                    // samples. Example with a 1-minute interval and a start eight days ago: delta
                    // is 86400 s, or 1440 minutes, and 1440 / 64 = 22.5 truncates to 22, so
                    // nextNumber is 22 and baseTime moves 22 * 64 = 1408 minutes later.
                    final long toCompareTime = System.currentTimeMillis() / 1000 - (3600 * 24 * 7);

                    if (toCompareTime > (baseTime / 1000)) {
                        final long delta = toCompareTime - (baseTime / 1000);
                        nextNumber = (int) (((int) delta) / 60 / 64.0F / intervalMinutes);  // 換算成有幾筆資料. interval 會變化...
                        final long addDelta = nextNumber * 64L * intervalMinutes * 60 * 1000;  // 往後推這麼多 ms 數.
                        baseTime += addDelta;
                    }

                    calendar.setTimeInMillis(baseTime);
                    // Minutes since local midnight of the first sample, used to find where a batch
                    // crosses into the next day.
                    minuteOfDay = calendar.get(Calendar.MINUTE) + calendar.get(Calendar.HOUR_OF_DAY) * 60;
                    Log.d(TAG, "base Time: " + timeStr);

                    logFile = FileLogger.openInExternalDir("HR_RAW.txt", true);
                    logFile.write("Base Time: " + timeStr);
                    logFile.write(ProtocolV3Parser.bytesToHex(data));
                } catch (Exception e) {
                    baseTime = 0;
                    e.printStackTrace();
                }

                started = syncFlag;
                isValid =
                        year >= 2021 && baseTime != 0 && syncFlag;
                break;
            case 0x11:
                // The packet number is little-endian in bytes 2 and 3, byte 4 is the sample count,
                // and samples start at byte 5.
                int number_1 = (data[2] & 0xff);
                int number_2 = (data[3] & 0xff) << 8;
                int number = number_1 + number_2;
                int count = data[4] & 0xff;

                Log.d(TAG, "number " + number + " count " + count + " offset " + pendingOffset);

                Log.d(TAG, "num " + number + " number " + nextNumber);
                if (nextNumber <= number) {
                    final int step = 3;
                    List<Integer> miniNums = new ArrayList<>();
                    final int skip = pendingOffset;
                    pendingOffset = 0;
                    // Byte 0xfc is dropped. Byte 0xfe starts a power-off entry whose next three
                    // bytes form a 24-bit minute count, low byte first. Any other byte is one
                    // sample.
                    for (int i = skip; i < count; i++) {
                        final int value = data[i + 5] & 0xff;
                        if (value != 0xfc) {
                            if (value == 0xfe) {
                                // When the entry's three bytes run past the packet, the overflow
                                // is kept in pendingOffset. Example: a 133-byte packet with the
                                // marker at i = 126 (index 131) gives 126 + 8 - 133 + 1 = 2 bytes
                                // to skip next time.
                                if (i + 5 + step >= data.length) {
                                    pendingOffset = i + 5 + step - data.length + 1;
                                    break;
                                }

                                final int ops_1 = (data[i + 5 + step - 1] << 8) & 0xff00;
                                final int ops_2 = (data[i + 5 + step - 0] << 16) & 0xff0000;
                                final int minutes = ops_1 | ops_2 | (data[i + 5 + 1] & 0xff);
                                Log.d(TAG, "device power off: " + minutes + " minutes");
                                i += step;
                            } else {
                                miniNums.add(value);
                                pendingOffset = 0;
                            }
                        }
                    }

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

                    ContinuousModel model;

                    // Batches that run past midnight are split so that each row starts on a single
                    // day. Example: minuteOfDay 1400, interval 5 and 16 samples give 80 minutes,
                    // 40 of them past midnight, so splitIndex is 16 - 40 / 5 = 8: eight samples
                    // are stamped at 23:20 and eight at 00:00 the next day.
                    int min = miniNums.size() * intervalMinutes;
                    if (minuteOfDay + min > 24 * 60) {
                        final int splitIndex = miniNums.size() - (minuteOfDay + min - 24 * 60) / intervalMinutes;
                        model = new ContinuousModel();
                        model.setAddress(address);
                        model.setData(miniNums.subList(0, splitIndex).toString());
                        model.setRecv_time(calendar.getTimeInMillis());
                        model.setInterval(intervalMinutes);
                        model.save();

                        Log.d(TAG, formatter.format(model.getRecv_time()));

                        calendar.add(Calendar.MINUTE, splitIndex * intervalMinutes);

                        model = new ContinuousModel();
                        model.setInterval(intervalMinutes);
                        model.setData(miniNums.subList(splitIndex, miniNums.size()).toString());
                        model.setAddress(address);
                        model.setRecv_time(calendar.getTimeInMillis());
                        model.save();

                        Log.d(TAG, formatter.format(model.getRecv_time()));

                        calendar.add(Calendar.MINUTE, (miniNums.size() - splitIndex) * intervalMinutes);
                        minuteOfDay = calendar.get(Calendar.MINUTE) + calendar.get(Calendar.HOUR_OF_DAY) * 60;
                    } else {
                        model = new ContinuousModel();
                        model.setAddress(address);
                        model.setData(miniNums.toString());
                        model.setInterval(intervalMinutes);
                        model.setRecv_time(calendar.getTimeInMillis());
                        model.save();

                        // A batch ending exactly at minute 1440 stays in this branch and is not
                        // split.
                        minuteOfDay += min;

                        calendar.add(Calendar.MINUTE, min);
                        Log.d(TAG, formatter.format(model.getRecv_time()));
                    }

                    samples.addAll(miniNums);
                    Log.d("HRContinus", miniNums.toString());

                    nextNumber += count;

                    isValid = count == 128;
                } else {
                    // A packet numbered below nextNumber is not saved, yet a full one still keeps
                    // the upload going.
                    isValid = false || count == 128;
                }

                if (logFile != null) {
                    logFile.write(ProtocolV3Parser.bytesToHex(data));
                }

                if (!isValid) {
                    started = false;
                }
                break;
        }  // switch (data[1] & 0xff)

        if (!isValid) {
            if (logFile != null) {
                logFile.stop2();
                logFile = null;
            }
        }
        return isValid;
    }  // public boolean parsePacket(byte[] data)

    /**
     * 0x12 counts as a record command here, although parsePacket has no case for it, so such a
     * packet returns false there.
     */
    public static boolean isRecordCommand(int command) {
        return command == 0x10 ||
                command == 0x11 ||
                command == 0x12;
    }
}
