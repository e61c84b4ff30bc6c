/*
 * Decodes sleep and step packets from the device, saves them as StateModel and SleepTimeModel
 * records, and asks V3SyncSender for the next request. In each packet, the second byte selects the
 * kind: a header sets the base date and the record count, record pages are decoded against that
 * base, and a final summary triggers a delete command over BLE. Fields such as baseTime, year,
 * month, day, recordCount, startDays and lastSyncIndex carry state from one packet to the next, so
 * a header has to arrive before its pages. While they are open, each received packet is dumped as
 * hex to a raw log and the decoded values go to an info log; initLog2 opens both.
 */
package app.sync;

import android.Manifest.permission;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.quadeTec.SensFit.MyApplication;
import com.quadeTec.SensFit.localdata.UserData;
import com.quadeTec.SensFit.model.SleepTimeModel;
import com.quadeTec.SensFit.model.StateModel;

import app.common.text.util.StringUtils;
import app.ble.BleManager;
import app.ble.BleUuids;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ProtocolV3Parser {

    /**
     * Epoch milliseconds of the latest header's start time. Record times are computed as offsets
     * from this value.
     */
    public long baseTime;
    /**
     * Total minutes, in milliseconds, of the sleep records decoded so far for the current day.
     */
    public long offsetMillis;
    /**
     * Day count from the latest sleep header. Above 1, the next day is requested when a day
     * finishes; otherwise sleep analysis is requested.
     */
    public int days;
    public int hour, minute, second;
    public int year, month, day;
    /**
     * State of the last saved sleep record. It starts at 4, and a day that ends on any other state
     * gets a closing state-4 record.
     */
    public int lastState = 4;
    public Calendar calendar;
    /**
     * Day count from the first sleep header after a step packet; parseStepData resets it to -1.
     */
    public int startDays;
    /**
     * Number of records announced by whichever header, sleep or step, came last.
     */
    public int recordCount;
    public int totalRecords;
    public int interval;
    /**
     * Local-time format used both to parse header dates into baseTime and to print record times.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Both stay null when storage permission is missing, which is why every write checks for null
     * first.
     */
    public FileLogger infoLog, rawLog;
    /**
     * Start index of the last step page that triggered a request; it is reset to -1 by each step
     * header.
     */
    public int lastSyncIndex = -1;
    public V3SyncSender syncTracker = new V3SyncSender();

    /**
     * infoLog is always null at this point, so constructing a parser always tries to open a fresh
     * pair of log files.
     */
    public ProtocolV3Parser() {
        if(infoLog == null)
        {
            initLog2();
        }

    }

    /**
     * Produces uppercase two-digit hex with a space after each byte. For example, {0x0F, (byte)
     * 0xA0} gives "0F A0 "; negative bytes print unsigned.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            buffer.append(String.format("%02X ", bytes[i]));
        }
        return buffer.toString();
    }

    public final void initLog2() {
        // On Android 6.0 and later, missing write-storage permission returns early, leaving both
        // fields as they were. Otherwise any open logs are closed before two new timestamped files
        // are created.
        Log.d("ProtocolV3", "initLog()");
        if (Build.VERSION.SDK_INT>=23&& MyApplication.instance.checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
        {
            Log.e("ProtocolV3"  ,"log error permission ");
            return;
        }
        SimpleDateFormat dateFormat0 = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault());
        String timestamp = dateFormat0.format(new Date());
        String infoName = timestamp.concat("_Sleep.txt");
        String rawName = timestamp.concat("_V3_Raw.txt");
        File logDir =  MyApplication.instance.getExternalFilesDir("/MS Log/");
            if(!logDir.exists()){
                String infodir= MyApplication.instance.getExternalFilesDir("/MS Log").getAbsolutePath() + "/";
                File dir= new File(infodir);
                if (!dir.exists()){
                    dir.mkdirs();
                }
            }

        if(infoLog != null){
            infoLog.stop2();
            infoLog = null;
        }
        if(rawLog != null){
            rawLog.stop2();
            rawLog = null;
        }
        infoLog = new FileLogger(logDir.getAbsolutePath() + "/" + infoName);
        rawLog = new FileLogger(logDir.getAbsolutePath()+ "/" +  rawName);
        String dataAddress = UserData.getDataAddress();
        rawLog.write("device address: " + dataAddress);
        // Column header for the hex dump, with one column for each byte of a 20-byte packet.
        rawLog.write("   00 01 02 03 04 05 06 07 08 09 10 11 12 13 14 15 16 17 18 19");
        infoLog.write("device address: " + dataAddress);
    }

    /**
     * @return: true if has more sleep data need to sync
     */
    public boolean parseSleepData(byte[] data) {
        // Expects data[1] to hold the packet type and the fixed fields of that type to be present.
        // Only the record loops check data.length.
        Log.d("ProtocolV3", "parseSleepData");
        String txt = "";
        // This runs for every packet, before its type is examined.
        syncTracker.cancelCallback2();
        if (infoLog == null) {
            initLog2();
        }
        if (rawLog != null) {
            rawLog.write(StringUtils.builderOf("").append(bytesToHex(data)).toString());
        }

        // Day header: total, date, start hour and minute, day count and record count, each read as
        // a signed byte, with the year stored as an offset from 2000.
        if (data[1] == (byte) 0x01) {
            Log.d("ProtocolV3", "parseSleepDay()");
            totalRecords = data[2];
            year = data[3] + 2000;
            month = data[4];
            day = data[5];
            hour = data[6];
            minute = data[7];
            days = data[8];
            recordCount = data[9];
            // Record offsets start again from the day's start time.
            offsetMillis = 0;

            // Only the first sleep header after a step packet sets startDays.
            if (startDays == -1) {
                startDays = days;
            }

            try {
                txt = String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d",
                        year, month, day, hour, minute, 0);
                // Parsed in local time with seconds fixed at 0. If parsing fails, baseTime keeps
                // the previous header's value.
                baseTime = dateFormat.parse(txt).getTime();
            }
            catch (Exception e){
                e.printStackTrace();
            }

            txt = String.format(Locale.ENGLISH, "sleep data start with: %04d-%02d-%02d %02d:%02d:%02d days: %d",
                    year, month, day, hour, minute, 0, days);
            if (infoLog != null) {
                infoLog.write(txt);
            }
            // The calendar keeps the current time of day and is used only for the day arithmetic
            // after the last page.
            calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, this.year);
            calendar.set(Calendar.MONTH, this.month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, this.day);

            Log.d("ProtocolV3", txt);

            // A day with no records closes both logs and ends the sync. Otherwise the first page,
            // from index 0, is requested.
            if (recordCount != 0) {
                syncTracker.syncSleep2(this.year-2000,this.month,this.day,0);
            } else {
                if (infoLog != null) {
                    infoLog.stop2();
                    infoLog = null;
                    rawLog.stop2();
                    rawLog = null;
                }
                return false;
            }
            // recordCount is nonzero here, so the result is true only when the year is 2021 or
            // later.
            return recordCount != 0 && year>= 2021;
        }

        // Record page: total, the count already synced and the records in this packet, followed by
        // three bytes per record.
        if (data[1] == (byte) 0x02) {
            Log.d("ProtocolV3", "parseSleepDay()");
            String addr = UserData.getDataAddress();
            int total_length = data[2];
            int count_already = data[3];
            int count_record = data[4];
            Log.d("ProtocolV3", StringUtils.buildLabeled("total: ", total_length, " start ", count_already, " count ")
                    .append(count_record).append(" num ").append(totalRecords)
                    .append(" recordCount " ).append( recordCount).toString());


            // The bound keeps bytes 5+3i through 7+3i inside the packet, so a short packet yields
            // fewer records than count_record.
            for (int i = 0; i < count_record && 7 + 3 * i < data.length; i++) {
                // The top bit is dropped, and states above 5 are stored as 4.
                int state = data[5 + 3 * i] & 0x7f;
                if (state > 5) {
                    state = 4;
                }
                // Duration in minutes, little-endian with byte 6 low. For example, 0x2C, 0x01
                // gives 300, so the next record starts 18,000,000 ms later.
                int minutes = (data[7 + 3 * i] << 8) & 0xffff;
                minutes |= data[6 + 3 * i] & 0xff;
                StateModel model = new StateModel();
                model.setAddress(addr);
                model.setIsSync(1);
                model.setIsCurrent(0);
                model.setBaseTime(baseTime);
                // Each record is stamped at baseTime plus the minutes of all earlier records of
                // the day.
                model.setRecvTime(baseTime + offsetMillis);
                model.setState(state);
                model.setMins(minutes);
                model.save();
                lastState = model.getState();
                String logStr = String.format(Locale.ENGLISH, "%s {%02X, %5d}", dateFormat.format(new Date(baseTime + offsetMillis)), data[5 + i * 3] & 0xff, minutes);
                Log.d("ProtocolV3", StringUtils.appendLabel(logStr, " recvTime: ").append(model.getRecvTime()).toString());
                offsetMillis += minutes * 60000L;

                if (infoLog != null) {
                    infoLog.write(logStr);
                }
            }

            // Another page is requested while the new index is below total_length - 1. For
            // example, with a total of 40, an already-synced count of 30 plus 6 records gives 36
            // and requests from 36, while 39 would end the day.
            count_already += count_record;
            if (count_already < total_length - 1) {
                syncTracker.syncSleep2(this.year-2000,this.month,this.day,count_already);
            } else {
                // With days above 1, the next calendar day is requested through
                // startSync2(startDays - days + 1); for example, startDays 3 and days 3 give 1.
                if (days > 1) {
                    calendar.add(Calendar.DATE, 1);
                    this.year = calendar.get(Calendar.YEAR);
                    this.month = calendar.get(Calendar.MONTH) + 1;
                    this.day = calendar.get(Calendar.DATE);
                    syncTracker.startSync2(startDays - this.days + 1);
                } else {
                    // On the last day, the calendar moves back startDays - 1 days (2 for startDays
                    // 3) and that date goes to analySleep2. The 0x04 branch later reads these
                    // fields for its delete command.
                    calendar.add(Calendar.DATE, - this.startDays + 1);
                    this.year = calendar.get(Calendar.YEAR);
                    this.month = calendar.get(Calendar.MONTH) + 1;
                    this.day = calendar.get(Calendar.DATE);
                    syncTracker.analySleep2(this.year-2000,this.month, this.day);
                }
                // A day whose last record is not state 4 gets a zero-minute state-4 record at its
                // end time.
                if (lastState != 4) {
                    StateModel model = new StateModel();
                    model.setAddress(addr);
                    model.setIsSync(1);
                    model.setIsCurrent(0);
                    model.setBaseTime(baseTime);
                    model.setRecvTime(baseTime + offsetMillis);
                    model.setState(4);
                    model.setMins(0);
                    model.save();
                }
            }

            return true;
        }
        // Type 0x03 is only logged. The local year, month and days shadow the fields, which stay
        // unchanged.
        if ( data[1] == (byte) 0x03){
            int year = data[2] + 2000;
            int month = data[3];
            int days= data[4];
            int count = data[5];
            Log.d("ProtocolV3", String.format(Locale.ENGLISH,"delete: %04d-%02d-%02d count:%d",year,month,days,count));
            return false;
        }
        // Daily summary: month and day of the first entry, the entry count, then five bytes per
        // entry. The year comes from the year field.
        if ( data[1] == (byte) 0x04){
            int month = data[2];
            int day = data[3];
            int count = data[4];
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, this.year);
            c.set(Calendar.MONTH, month-1);
            c.set(Calendar.DAY_OF_MONTH, day);
            String addr = UserData.getDataAddress();
            String Buff = "";
            // Light and deep are 16-bit little-endian values (0x68, 0x01 gives 360), and awake is
            // one unsigned byte. The bound keeps all five bytes of entry i in range.
            for (int i =0; i<count && 9 + i*5 < data.length;i++){
                int light = data[5+ i*5];
                light =  light & 0xFF;
                light |= (data[6+ i*5] << 8) &  0xFFFF;
                int deep = data[7+i*5];
                deep  = deep & 0xFF;
                deep |= (data[8+i*5] << 8) & 0xFFFF;
                int awake= data[9+ i*5] & 0xFF;
                SleepTimeModel  model = new SleepTimeModel();
                model.setAddress(addr);
                model.setDeep(deep);
                model.setLight(light);
                model.setAwake(awake);
                model.setRecv_date(String.format(Locale.CHINA, "%04d-%02d-%02d",c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)));
                model.save();
                String logStr = String.format(Locale.ENGLISH, "%04d-%02d-%02d deep: %d light: %d awake: %d ",c.get(Calendar.YEAR),c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE),deep,light,awake);
                Buff= StringUtils.concat(Buff, logStr);
                if (infoLog != null) {
                    infoLog.write(logStr);
                }
                // Each entry is dated one day after the previous one, and Calendar carries the
                // date past the end of a month or year.
                c.add(Calendar.DATE, 1);

            }
            Log.d("ProtocolV3", Buff);

            // A summary ends the sync, so both logs are closed here.
            if (infoLog != null) {
                infoLog.stop2();
                infoLog = null;
                rawLog.stop2();
                rawLog = null;
            }
            // The delete command takes its date from the fields, not from the summary's first
            // date.
            int year4delete = this.year - 2000;
            int month4delete = this.month;
            int day4delete = this.day;
            // ask the device to delete the sleep data that was just synced
            Log.i("BleManager", "deleteN116Sleep()");
            BluetoothGatt gatt = BleManager.bluetoothGatt;
            if (gatt != null) {
                BluetoothGattService service = gatt.getService(BleUuids.UUID_CC00);
                if (service != null) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.UUID_CC06);
                    if (characteristic != null) {
                        // The command is 20 bytes with zeros after byte 5; the date bytes are year
                        // minus 2000, month and day.
                        BleManager.packetCount = 0;
                        byte[] command = new byte[20];
                        command[0] = (byte) 0xF9;
                        command[1] = 0x03;
                        command[2] = (byte) year4delete;
                        command[3] = (byte) month4delete;
                        command[4] = (byte) day4delete;
                        command[5] = 0x20;
                        characteristic.setValue(command);
                        BleManager.bluetoothGatt.writeCharacteristic(characteristic);
                        // The sent bytes go to the raw log of BleManager.currentRecord, which can
                        // be another parser. This parser's own rawLog was nulled just above.
                        ProtocolV3Parser parser = BleManager.currentRecord;
                        if (parser != null) {
                            parser.logSentBytes(command);
                        }
                    }
                }
            }
            return false;
        }
        // Type 0x00 carries start and end hours and minutes, which are only logged. It returns
        // true, as does any unknown type.
        if ((data[1] == (byte) 0x0)) {
            int sh = data[2];
            int sm = data[3];
            int eh = data[4];
            int em = data[5];

            Log.d("ProtocolV3", String.format(Locale.ENGLISH, "%02d:%02d ~ %02d:%02d", sh, sm, eh, em));
        }
        return true;
    }

    /**
     * @return true if has more data need sync
     */
    public boolean parseStepData(byte[] data) {
        // The packet has to start with 0xF8 and carry its type in data[1]. The raw dump is written
        // even for packets that this check rejects.
        Log.d("ProtocolV3", "parseStepData");
        syncTracker.cancelCallback2();
        if (infoLog == null) {
            initLog2();
        }
        if (rawLog != null) {
            rawLog.write(StringUtils.builderOf("").append(bytesToHex(data)).toString());
        }
        // Resetting startDays lets the next sleep header record the day count it starts from.
        startDays = -1;
        String sleepData = "";
        if (data[0] != (byte) 0xF8) {
            return false;
        }

        int steps;
        // Live status: a state byte, steps as 32-bit little-endian in bytes 3–6, and kcal as
        // 24-bit little-endian in bytes 7–9.
        if (data[1] == (byte) 0x00) {
            Log.d("ProtocolV3", "praseCurrentStep");
            int state = data[2];
            steps = data[3] & 0xff;
            steps |= (data[4] & 0xff) << 8;
            steps |= (data[5] & 0xff) << 16;
            steps |= (data[6] & 0xff) << 24;
            int kcal = data[7] & 0xff;
            kcal |= (data[8] & 0xff) << 8;
            kcal |= (data[9] & 0xff) << 16;
            String addr = UserData.getDataAddress();
            StateModel model = new StateModel();
            model.setRecvTime(System.currentTimeMillis());
            model.setState(state);
            model.setSteps(steps);
            model.setAddress(addr);
            model.save();
            // The broadcast carries state and steps; kcal is only logged.
            Intent smIntent = new Intent("com.quadeTec.SensFit.ACTION_ACTION_CHANGED");
            smIntent.putExtra("state", state);
            smIntent.putExtra("steps", steps);
            MyApplication.instance.sendBroadcast(smIntent);
            Log.d("ProtocolV3", "state: " + state + " steps: " + steps + " kcal: " + kcal);

            if (infoLog != null) {
                infoLog.write(StringUtils.buildLabeled("state: ", state, " steps: ", steps, " kcal: ").append(kcal).toString());
            }

            return true;
        } else if (data[1] == (byte) 0x01) {
            // Step header: start date and time, the interval in minutes, and a 16-bit
            // little-endian record count in bytes 9–10.
            Log.d("ProtocolV3", "parseStepSynctime");
            this.year = data[2] + 2000;
            this.month = data[3];
            this.day = data[4];
            hour = data[5];
            minute = data[6];
            second = data[7];
            interval = data[8] & 0xff;
            recordCount = data[9] & 0xff;
            recordCount |= (data[10] & 0xff) << 8;
            lastSyncIndex = -1;

            sleepData = String.format(Locale.ENGLISH, "baseTime %04d-%02d-%02d %02d:%02d:%02d interval: %d count: %d",
                    year, month, day, hour, minute, second, interval, recordCount);
            Log.d("ProtocolV3", sleepData);

            try {
                String timeText = String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d",
                        year, month, day, hour, minute, second);
                baseTime = dateFormat.parse(timeText).getTime();
                // The cutoff is seven days before now, in seconds; records older than the cutoff
                // are skipped.
                long currentTwoDaysAgo = System.currentTimeMillis() / 1000 - 7*24 * 3600;
                steps = 0;
                if (currentTwoDaysAgo > baseTime / 1000 ) {
                    // Whole intervals before the cutoff are skipped. For example, with interval 10
                    // and baseTime eight days ago, the 1440 minutes give cc 144, baseTime moves
                    // 1440 minutes forward, and the sync starts at index 144.
                    int cc = (int) (currentTwoDaysAgo - baseTime / 1000) / 60 / interval;
                    steps  = cc;
                    baseTime = baseTime + interval * cc * 60000L;
                }
            } catch (Exception e) {
                e.printStackTrace();
                steps = 0;
            }
            if(infoLog != null) {
                infoLog.write(sleepData);
            }
            // Records are requested, and true is returned, only when there are records and the
            // year is 2021 or later.
            if (recordCount != 0) {
                if(this.year >= 2021 ){
                    syncTracker.syncStep2(steps);
                }
                return this.year >= 2021 ;
            }else {
                return  false;
            }

        } else if (data[1] == (byte) 0x02) {
            // Data page: a 16-bit little-endian start index, a record count, then three-byte
            // little-endian step values.
            int start = data[2] & 0xff;
            start |= (data[3] << 8) & 0xff00;
            int count = data[4] & 0xff;

            Log.d("ProtocolV3", "parseSyncData() start: " + start + " count: " + count);
            if (infoLog != null) {
                infoLog.write("parseSyncData() start: " + start + " couparseSyncDatant: " + count);
            }
            // The array is sized by the packet's count, but the loop also stops at the packet end,
            // so entries past it stay 0.
            int[] stepArr = new int[count];
            for (int i = 0; i < count && 7 + i * 3 < data.length; i++) {
                stepArr[i] = data[5 + i * 3] & 0xff;
                stepArr[i] |= (data[6 + i * 3] & 0xff) << 8;
                stepArr[i] |= (data[7 + i * 3] & 0xff) << 16;

                int arrStart = 8 + i*3;
                // 0xfffffe marks a device state record; its minutes follow in the next three bytes
                if ( stepArr[i] == 0xfffffe ) {
                    // Unless at least one byte follows the three minute bytes, the rest of the
                    // page is dropped.
                    if (arrStart + 3 >= data.length) {
                        break;
                    }
                    int mins = data[arrStart] & 0xff | ((data[arrStart + 1] & 0xff) << 8)
                            | ((data[arrStart + 2] & 0xff) << 16);

                    StateModel model = new StateModel();
                    model.setBaseTime(this.baseTime);
                    // Record i of the page is stamped (start + i) intervals after baseTime. For
                    // example, start 20, i 2 and interval 5 give 110 minutes.
                    model.setRecvTime(this.baseTime + i*this.interval*60000L + start*this.interval*60000L);
                    model.setIsCurrent(0);
                    model.setIsSync(1);
                    model.setAddress(BleManager.getDeviceAddress());
                    model.setMins(mins);
                    model.setState(-1);
                    model.setSteps(0);
                    model.save();

                    if (infoLog != null) {
                        infoLog.write(dateFormat.format(new Date(model.getRecvTime())) + " device state : " + mins);
                    }
                    // The minute bytes fill the next slot, so i skips it, and the loop's own i++
                    // then moves past both.
                    i++;
                    continue;
                }

                StateModel model = new StateModel();
                model.setBaseTime(this.baseTime);
                model.setRecvTime(this.baseTime + i*this.interval*60000L + start*this.interval*60000L);
                model.setIsCurrent(0);
                model.setIsSync(1);
                model.setAddress(BleManager.getDeviceAddress());
                // Mins is built from the header's record count plus i, multiplied by the interval.
                model.setMins((this.recordCount + i)*this.interval);
                model.setState(1);
                model.setSteps(stepArr[i]);
                model.save();

                Log.d("ProtocolV3", new StringBuilder().append(dateFormat.format(new Date(model.getRecvTime()))).append(" steps: ").append(stepArr[i]).toString());
                if (infoLog != null) {
                    infoLog.write(dateFormat.format(new Date(model.getRecvTime())) + " steps: " + stepArr[i]);
                }
            }

            // Once start + count reaches recordCount, the device is asked to delete the records
            // and the sync ends.
            int next = start + count;

            if (next >= this.recordCount) {
                syncTracker.deleteStep2(this.recordCount);
                return false;
            } else {
                // A page whose start is not beyond the last requested one triggers no new request,
                // so a repeated packet does not fetch the same page twice.
                if (start > lastSyncIndex) {
                    syncTracker.syncStep2(next);
                    lastSyncIndex = start;
                }

            }
            return true;
        }
        return false;
    }

    /**
     * Outgoing bytes are logged with an "S: " prefix so they can be told apart from received
     * packets.
     */
    public void logSentBytes(byte[] buffer) {
        if (rawLog != null) {
            rawLog.write(StringUtils.builderOf("S: ").append(bytesToHex(buffer)).toString());

        }
    }
}
