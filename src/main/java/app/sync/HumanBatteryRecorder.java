/*
 * Collects a device's battery-record upload and turns it into per-minute daily values. onPacket
 * logs each packet as hex and dispatches on byte 1. A 0x00 header goes to parseHeader, which
 * resets state and fixes the start time; a 0x01 packet of 16-bit values goes to parseRecord; a
 * 0x02 end marker closes the log. A record packet with fewer than 64 values ends the upload and
 * triggers flushSamples. flushSamples saves summary entries as HummanBatteryModel rows and writes
 * the remaining values, one per minute from baseTime, into comma-separated files of 1440 slots per
 * day.
 */
package app.sync;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.HummanBatteryModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HumanBatteryRecorder {

    /**
     * Held by onPacket for all packet work, so two calls never interleave; flushSamples,
     * parseHeader and parseRecord take no lock themselves.
     */
    public final Object lock = new Object();
    public long baseTime = 0;
    public int count = 0;
    /**
     * Set from header byte 10, or 5 when that byte is zero; it is also saved as a per-address
     * setting.
     */
    public float scale = 5.0f;
    public boolean syncFlag;
    public int intervalMinutes;
    public List<Integer> values;
    public List<Integer> logValues;

    public FileLogger logFile;

    public boolean onPacket(byte[] data) {
        boolean isValid = false;
        synchronized (lock) {
            // openLog leaves logFile null when the storage permission is missing, so the open is
            // retried on every packet.
            if (logFile == null) {
                openLog("_Battery_Raw.txt");
            }

            if (logFile != null) {
                logFile.write(toHex(data));
            }
            switch (data[1] & 0xff) {
                case 0x00:
                    isValid = parseHeader(data);
                    break;
                case 0x01:
                    isValid = parseRecord(data);
                    // values is created by parseHeader, so a record packet before any header would
                    // find it null. Flushing happens only for a short packet that follows at least
                    // one stored value.
                    if (!isValid && values.size() != 0) {
                        if (logFile != null) {
                            logFile.stop2();
                        }
                        logFile = null;
                        flushSamples(baseTime);
                    }
                    break;
                case 0x02:
                    if (logFile != null) {
                        logFile.stop2();
                    }
                    logFile = null;
                    // Resetting count lets the next upload's packet numbers start from zero again.
                    count = 0;
                    break;
            }  // switch (data[1] & 0xff)
        }
        return isValid;
    }

    /**
     * Works on the values collected since the header. Markers 0xfffe and 0xfffc drop themselves
     * and the value after them, and 0xfffd starts a summary entry. Every other value is one
     * minute's reading.
     */
    public final void flushSamples(long baseTime) {
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(baseTime);

        List<Integer> modifiedVals = new ArrayList<Integer>();
        for (int i  = 0; i < values.size(); i++) {
            if ((values.get(i) == 0xfffe) || (values.get(i) == 0xfffc)) {  // ff/fe  fc
                // Together with the loop's own increment, this skips the marker and the one value
                // after it.
                i++;
            } else if (values.get(i) == 0xfffd) {
                // a summary entry needs three more values after the marker
                if (values.size() <= i + 3) {
                    // A summary cut short at the end of the list stops the whole pass, so no
                    // values after it are kept.
                    break;
                }

                Calendar lastTime = Calendar.getInstance();
                // The summary is filed under 23:59:59 of the day reached 10 minutes before the
                // time of the readings kept so far. Example: a start of 23:58 with three readings
                // kept gives 00:01; minus 10 minutes is 23:51, so the entry lands on the earlier
                // day.
                lastTime.setTimeInMillis(this.baseTime + modifiedVals.size() * 60 * 1000L - 10 * 60 * 1000);

                lastTime.set(Calendar.HOUR_OF_DAY, 23);
                lastTime.set(Calendar.MINUTE, 59);
                lastTime.set(Calendar.SECOND, 59);

                HummanBatteryModel hummanBatteryModel = new HummanBatteryModel();
                hummanBatteryModel.setAddress(UserData.getDataAddress());
                hummanBatteryModel.setRecvDate(lastTime.getTimeInMillis());
                // Summary layout after the marker: percent, then minutes, then kcal.
                hummanBatteryModel.setMinute(values.get(i + 2));
                hummanBatteryModel.setCurrentKcal(values.get(i + 3));
                hummanBatteryModel.setPercent(values.get(i + 1));
                hummanBatteryModel.save();

                i += 3;
            } else {
                modifiedVals.add(values.get(i));
            }
        }

        try {
            currentCal.setTimeInMillis(this.baseTime);
            int startMinuteOfDay = currentCal.get(Calendar.HOUR_OF_DAY) * 60 + currentCal.get(Calendar.MINUTE);

            // Existing day files are loaded first, so minutes that this upload doesn't cover keep
            // their stored values.
            int[] todayValues = loadDayValues(currentCal, "human_battery");
            int[] todayLog = loadDayValues(currentCal, "human_battery_log");
            int offset = 0;
            for (int k = 0; k < modifiedVals.size(); k++) {
                // offset is the index of the first value on the current day, so slot numbers
                // restart at zero after midnight. Example: a start of 1438 gives slots 1438 and
                // 1439 for k = 0 and 1. At k = 2 the slot reaches 1440, so the day is saved, the
                // next day is loaded and offset becomes 2; k = 3 then lands in slot 1.
                int minuteOfDay = startMinuteOfDay + k - offset;
                if (minuteOfDay < 24 * 60) {  // still today.
                    todayValues[minuteOfDay] = modifiedVals.get(k);
                    todayLog[minuteOfDay] = logValues.get(k);
                } else {
                    saveDayValues(todayValues, currentCal);
                    currentCal.add(Calendar.DAY_OF_MONTH, 1);
                    todayValues = loadDayValues(currentCal, "human_battery");
                    todayLog = loadDayValues(currentCal, "human_battery_log");

                    minuteOfDay = 0;
                    startMinuteOfDay = 0;
                    offset = k;

                    todayValues[minuteOfDay] = modifiedVals.get(k);
                    todayLog[minuteOfDay] = logValues.get(k);
                }
            }

            // Saves the last day touched, which the loop itself does not save.
            saveDayValues(todayValues, currentCal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }  // private void flushSamples(long baseTime)



    /**
     * Reads the file named keyword_YYYYMMDD_address.txt, with colons stripped from the address and
     * the month shifted from Calendar's zero-based value. Values fill slots in order up to 1440,
     * and slots without a value stay zero. On an unreadable file or a bad number the error is
     * logged and the slots filled so far are kept.
     */
    public final int	[] loadDayValues(Calendar calendar, String keyword) {  // keyword = "human_battery" || "human_battery_log"
        final String address = UserData.getDataAddress().replace(":", "");
        final String fileName = String.format(Locale.CHINA, keyword + "_%04d%02d%02d" + "_%s.txt",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE),
                address);

        int[] dayValues = new int[24 * 60];
        try {
            File file = MyApplication.instance.getDir(fileName, Context.MODE_APPEND);
            if (file.exists()) {
                FileInputStream fis = MyApplication.instance.openFileInput(fileName);

                if (fis.available() != 0) {
                    byte[] bytes = new byte[fis.available()];
                    fis.read(bytes);  // example: 4,6,18,1,1,1,1,9,9,5,8,4,4,6,2,6....
                    String str = new String(bytes);
                    String[] newStr = str.split(",");
                    for (int i = 0; i < newStr.length && i < 24 * 60; i++) {
                        dayValues[i] = Integer.parseInt(newStr[i]);
                    }
                }

                fis.close();
            }
        } catch (Exception e) {
            Log.e("HumanBattery", "no file " + fileName);
        }

        return dayValues;
    }

    /**
     * Closes any current log first. It then opens a new one in the app's external "MS Log" folder,
     * named by the current time to the millisecond plus fileName, and writes the device address as
     * its first line. On API 23 and later it returns without a log when storage write permission
     * is not granted.
     */
    public final void openLog(String fileName) {
        Log.d("HumanBattery", "initLog()");
        if (Build.VERSION.SDK_INT >= 23) {
            MyApplication app = MyApplication.instance;
            if (app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.e("HumanBattery", "log error permission ");
                return;
            }
        }

        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault());
        String date = sf.format(new java.util.Date());
        if (logFile != null) {
            logFile.stop2();
            logFile = null;
        }
        fileName = date + fileName;
        File rootFile = MyApplication.instance.getExternalFilesDir("MS Log");
        String logFilePath = rootFile.getAbsoluteFile() + "/" + fileName;
        logFile = new FileLogger(logFilePath);
        String address = UserData.getDataAddress();
        logFile.write("device address: " + address);
    }

    /**
     * Bytes 2 to 7 hold the date and time, with the year offset from 2000; byte 8 is the sync
     * flag, byte 9 the interval in minutes and byte 10 the scale. Returns true only for a year
     * from 2021 on, a parsed time and a set sync flag.
     */
    public final boolean parseHeader(byte[] data) {
    	
        baseTime = 0;  // if base time is 0, then there is problem or something....
        count = 0;
        values = new ArrayList<>();
        logValues = new ArrayList<>();
        final int year = (data[2] & 0xff) + 2000;
        final int month = data[3] & 0xff;
        final int day = data[4] & 0xff;
        final int hour = data[5] & 0xff;
        final int minute = data[6] & 0xff;
        final int second = data[7] & 0xff;
        syncFlag = (data[8] & 0xff) == 0x01;
        intervalMinutes = data[9] & 0xff;
        scale = data[10] == 0 ? 5.0f : data[10] & 0xff;
        UserData.saveSetting(UserData.getDataAddress() + "_scale", scale);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        
        try {
            String timeStr = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d",
                    year, month, day, hour, minute, second);

            Date tmpDate = formatter.parse(timeStr);
            baseTime = tmpDate.getTime();
            final long toCompareTime = System.currentTimeMillis() / 1000 - (3600 * 24 * 7);

            // Start times more than seven days old move forward by whole blocks of 64 intervals,
            // and count becomes the number of blocks skipped. For example, a 1-minute interval and
            // a start eight days ago give 22 blocks, or 1408 minutes.
            if (toCompareTime > (baseTime / 1000)) {
                final long delta = toCompareTime - (baseTime / 1000);
                count = (int) (((int) delta) / 60 / 64.0F / intervalMinutes);
                final long addDelta = count * 64L * intervalMinutes * 60 * 1000;
                baseTime += addDelta;
            }
            Log.d("HumanBattery", "base Time: " + timeStr);
        } catch (Exception e) {
            baseTime = 0;
            e.printStackTrace();
        }

        return year >= 2021 && baseTime != 0 && syncFlag;
    }

    public final boolean parseRecord(byte[] data) {
        final int end = 6;
        boolean isValid = false;
        if (data.length < end) {
            return isValid;
        }

        // The packet number is little-endian in bytes 2 and 3, the value count is byte 4, and
        // values start at byte 5.
        final int packetNumber = (data[2] & 0xff) + ((data[3] & 0xff) << 8);  // packet 內部有流水號.
        final int length = data[4] & 0xff;

        Log.i("HumanBattery", "parse Record --> number: " + packetNumber + " count: " + length);

        if (length <= 64) {
            // Packets numbered below count are ignored; count then advances by the number of
            // values stored, not by one.
            if (count <= packetNumber) {
                for (int i = 0; i < length; i++) {
                    final int u16Addr = end - 1 + i * 2;  // u16Addr = 5, 7, 9, ...
                    // Each value is two bytes, low byte first: bytes 0x34 then 0x12 give 0x1234.
                    final int value =
                            ((data[u16Addr + 1] << 8)  & 0xffff) +
                                    (data[u16Addr    ] & 0xff  );
                    values.add(value);
                    logValues.add(value);
                }  // for (int i = 0; i < length; i++) -->

                count += length;
            }
        }

        Log.d("HumanBattery", "battery record: " + values.toString());

        // This holds even for a packet skipped by its number, so only a short packet ends the
        // upload.
        isValid = length == 64 ? true : false;  // a full packet carries 64 values.

        return isValid;
    }

    /**
     * Overwrites the human_battery file for the calendar's day with all 1440 slots joined by
     * commas, using the same naming scheme as loadDayValues; errors are only printed.
     */
    public final void saveDayValues(int[] todayValues, Calendar calendar) {
        try {
            final String address = UserData.getDataAddress().replace(":", "");
            final String fileName = String.format(Locale.CHINA, "human_battery" + "_%04d%02d%02d" + "_%s.txt",
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DATE),
                    address);
            Log.d("HumanBattery", "save file name: " + fileName);
            FileOutputStream dateOutputStream = MyApplication.instance.openFileOutput(fileName, Context.MODE_PRIVATE);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < todayValues.length; i++) {  // 1440
                stringBuffer.append(todayValues[i]);
                if (i < todayValues.length - 1) {
                    stringBuffer.append(",");
                }
            }
            dateOutputStream.write(stringBuffer.toString().getBytes());
            dateOutputStream.flush();
            dateOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes two uppercase hex digits per byte, each followed by a space; negative bytes print as
     * their unsigned value, so -1 gives FF.
     */
    public static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            stringBuffer.append(String.format("%02X ", bytes[i]));
        }
        return stringBuffer.toString();
    }
}  // public class HumanBatteryRecorder
