/*
 * Holds one activity record: a count, a device status code and a received-time string, each with a
 * plain getter and setter on a BaseModel subtype.
 */
package com.quadeTec.SensFit.model;

import data.db.model.BaseModel;

public class SportModel extends BaseModel{
    private int count;
    private int device_status;
    private String received_time;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDevice_status() {
        return device_status;
    }

    public void setDevice_status(int device_status) {
        this.device_status = device_status;
    }

    public String getReceived_time() {
        return received_time;
    }

    public void setReceived_time(String received_time) {
        this.received_time = received_time;
    }
}
