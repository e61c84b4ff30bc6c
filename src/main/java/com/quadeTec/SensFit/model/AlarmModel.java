/*
 * Alarm record that converts to and from a 40-byte device frame. toByte packs the status, hour and
 * minute, a repeat-day bitmask in byte 3, and the name as two-byte characters from byte 4;
 * alarmModel reads a frame back. setAlarm_id derives its value from hour and minutes, so both must
 * be set first.
 */
package com.quadeTec.SensFit.model;

import com.velvatra.BleService;

import data.db.model.BaseModel;

import java.io.Serializable;
import java.util.Calendar;

public class AlarmModel extends BaseModel implements Serializable {
    private long id;
    private long alarm_id;
    private String status;
    private String hour;
    private String minutes;
    private String repeat_time;
    private String name;
    private int alarm_tag;

    public long getAlarm_id() {
        return alarm_id;
    }

    public int getAlarm_tag() {
        return alarm_tag;
    }

    public String getHour() {
        return hour;
    }

    public long getId() {
        return id;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getName() {
        return name;
    }

    public String getRepeat_time() {
        return repeat_time;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Stores the next time the alarm goes off, in epoch millis: today at hour:minutes, or tomorrow
     * if that time has passed. At 14:30 with hour "9" and minutes "15", 9 is less than 14, so the
     * result is tomorrow at 09:15. Seconds and milliseconds are kept from the current time. Throws
     * NumberFormatException if hour or minutes is null or not numeric.
     */
    public void setAlarm_id(long alarm_id) {
        Calendar c = Calendar.getInstance();
        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMinute = c.get(Calendar.MINUTE);
        int hour = Integer.parseInt(this.hour);
        int minute = Integer.parseInt(minutes);
        if (hour < nowHour || (hour == nowHour && minute < nowMinute)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
        }else {
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
        }
        this.alarm_id = c.getTimeInMillis();
    }

    public void setAlarm_tag(int alarm_tag) {
        this.alarm_tag = alarm_tag;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepeat_time(String repeat_time) {
        this.repeat_time = repeat_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public byte[] toByte() {
        byte[] result = new byte[40];
        // Only "open", in any letter case, gives 1; every other status gives 0.
        result[0] = (byte) (status.equalsIgnoreCase("open") ? 1 : 0);
        result[1] = (byte) Integer.parseInt(hour);
        result[2] = (byte) Integer.parseInt(minutes);
        // 设置repeat_time
        String[] repeat_times = repeat_time.split(";");
        for (int i = 0; i < repeat_times.length; i++) {
            if (repeat_times[i].equals(""))
                break;
            result[3] |= 1 << Integer.parseInt(repeat_times[i]);
        }
        // 设置name
        try {
            if (name.length() > 0) {
                // The Unicode charset writes a two-byte byte-order mark first; the copy skips it,
                // so the name starts at byte 4. Encoding errors are printed and leave the name
                // bytes at zero.
                byte[] buffer = name.getBytes("Unicode");
                BleService.normalizeByteOrder(buffer);
                System.arraycopy(buffer, 2, result, 4, buffer.length - 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a device frame into an alarm. Only bits 1 to 7 of byte 3 are read, giving a list like
     * "1;3;". From byte 4, each byte pair is swapped into b behind a byte-order mark. j counts
     * characters up to the first zero pair, and the decoded string is cut to j. For example,
     * datas[4]=0x41 and datas[5]=0 become b[2]=0, b[3]=0x41, which decodes to one character.
     */
    public static AlarmModel alarmModel(byte datas[]) {
        AlarmModel alarm = new AlarmModel();
        alarm.status = datas[0] == 0 ? "close" : "open";
        // Java bytes are signed, so values above 127 come out as negative text.
        alarm.hour = datas[1] + "";
        alarm.minutes = datas[2] + "";
        StringBuffer sb = new StringBuffer();
        for (int i = 1; i < 8; i++) {
            if ((datas[3] >> i & 1) != 0)
                sb.append(i + ";");
        }
        alarm.setRepeat_time(sb.toString());
        byte[] b = new byte[40];
        int j = 0;
        for (int i = 4; i < datas.length; i += 2) {
            b[i - 2] = datas[i + 1];
            b[i - 1] = datas[i];
            if (datas[i + 1] == 0x00 && datas[i] == 0x00)
                break;
            j++;
        }
        // FE FF tells the Unicode decoder the pairs are big-endian, which matches the swap done in
        // the loop.
        b[0] = (byte) 0xFE;
        b[1] = (byte) 0xFF;
        try {
            alarm.setName(new String(b, "Unicode").substring(0, j));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alarm;
    }
}
