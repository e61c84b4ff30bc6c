/*
 * Holds one sleep record: a device status code, a millisecond value, an awake value and a
 * received-time string, all handled through plain getters and setters on a BaseModel subtype.
 */
package com.quadeTec.SensFit.model;

import data.db.model.BaseModel;

public class SleepModel extends BaseModel {
    private int device_status;
    private long millis;
    private int awake;

    public void setReceived_time(String received_time) {
        this.received_time = received_time;
    }

    /**
     * Kept as text and never parsed here, so its format is up to whoever sets it.
     */
    private String received_time;

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    public int getDevice_status() {
        return device_status;
    }

    public void setDevice_status(int device_status) {
        this.device_status = device_status;
    }

    public long getMillis() {
        return millis;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public String getReceived_time() {
        return received_time;
    }
}
