/*
 * Decodes a device battery and energy packet into fields and exposes them for display and storage.
 * parseValue fills every decoded field from a byte array that must hold at least 20 bytes, or an
 * ArrayIndexOutOfBoundsException is thrown. recvDate, id and address are not in the packet and are
 * set through setters. toString prints recvDate as a local timestamp followed by the decoded
 * values, and update logs the receive time before handing it to the base class.
 */
package com.quadeTec.SensFit.model;

import android.util.Log;

import data.db.model.BaseModel;

import java.text.SimpleDateFormat;

public class HummanBatteryModel extends BaseModel {
    private long id ;
    private boolean enable;
    private int interval;
    private int fullBattery;
    private int currentBattery;
    private int currentKcal;
    private int scale ;
    private int percent;
    private int minute = 1;
    private long recvDate;
    private String address;

    // Values start at byte 2; multi-byte values are little-endian.
    public void parseValue(byte[] data) {
        // Any nonzero byte counts as enabled.
        enable = data[2] != 0x00;
        interval = data[3] & 0xff;
        // Each shifted byte is masked to its own position so that sign extension of a negative
        // byte cannot spill into higher bits; for example, bytes 0x10, 0x27, 0x00, 0x00 give
        // 0x2710 = 10000.
        fullBattery = (data[4] & 0xff) | ((data[5] << 8) & 0xff00)| ((data[6] << 16) & 0xff0000) | ((data[7] << 24) & 0xff000000);
        currentBattery = (data[8] & 0xff) | ((data[9] << 8) & 0xff00)| ((data[10] << 16) & 0xff0000) | ((data[11] << 24) & 0xff000000);
        currentKcal = (data[12] & 0xff) | ((data[13] << 8) & 0xff00)| ((data[14] << 16) & 0xff0000) | ((data[15] << 24) & 0xff000000);
        scale = data[16] & 0xff;
        percent = data[17] & 0xff;
        // Because the byte is masked to 0..255, this clamp keeps percent within 0..100.
        if (percent > 100) percent = 100;
        // Two-byte unsigned value that replaces the default of 1; for example, bytes 0x2C, 0x01
        // give 0x012C = 300.
        minute = data[18] & 0xff | ((data[19] & 0xff) << 8);
    }

    public int getFullBattery() {
        return fullBattery;
    }

    public int getCurrentKcal() {
        return currentKcal;
    }

    public void setCurrentKcal(int currentKcal) {
        this.currentKcal = currentKcal;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getCurrentBattery() {
        return currentBattery;
    }

    public int getScale() {
        return scale;
    }

    public int getPercent() {
        return percent;
    }

    public int getMinute() {
        return minute;
    }

    public long getRecvDate() {
        return recvDate;
    }

    @Override
    public String toString() {
        // A new formatter is built on each call, and it uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Only fullBattery, currentBattery, currentKcal, percent and minute fill %d placeholders,
        // in that argument order; the date, enable, interval and scale are concatenated straight
        // into the format string.
        return String.format(format.format(recvDate) + " enable: " + enable + " inteval: " + interval
                + " fullBattery: %d\n currentBattery: %d currentKcal: %d scale: " + scale + " percent: %d minute: %d", fullBattery, currentBattery, currentKcal,percent, minute);
    }

    @Override
    public int update(long recvDate) {
        Log.d("Batter model", "update() " + recvDate);
        return super.update(recvDate);
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setRecvDate(long recvDate) {
        this.recvDate = recvDate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
