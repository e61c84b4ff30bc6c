/*
 * Holds one hand-wash reminder setting for a device: a record id, a minute value, an enable flag
 * and the device address, each read and written through plain getters and setters on a BaseModel
 * subtype.
 */
package com.quadeTec.SensFit.model;

import data.db.model.BaseModel;

public class HandWashModel extends BaseModel {

    private long id;
    private int minute;
    /**
     * Kept as an int rather than a boolean, and it stays 0 until setEnable is called.
     */
    private int enable = 0;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    private String address;

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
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
