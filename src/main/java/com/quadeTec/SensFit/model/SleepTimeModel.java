/*
 * Holds a sleep breakdown for one receive date and device address, with separate light, deep and
 * awake integers. The date is kept as an unparsed string, and no accessor checks the values
 * against each other.
 */
package com.quadeTec.SensFit.model;

import data.db.model.BaseModel;

public class SleepTimeModel  extends BaseModel {
    private String recv_date;
    private int light;
    private int deep;
    private int awake;
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRecv_date(String recv_date) {
        this.recv_date = recv_date;
    }

    public String getRecv_date() {
        return recv_date;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }
}
