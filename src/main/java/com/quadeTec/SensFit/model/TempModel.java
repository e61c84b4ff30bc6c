package com.quadeTec.SensFit.model;

import data.db.model.BaseModel;

/**
 * One temperature reading: a float value with its receive time and device address.
 */
public class TempModel extends BaseModel {
    private long recvTime;
    private float temp;
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getRecvTime() {
        return recvTime;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }
}
