/*
 * Persistable record of one data packet: its source address, interval, receive time and packet
 * text, which is normalized when set.
 */
package com.quadeTec.SensFit.model;

import data.db.model.BaseModel;

public class ContinuousModel extends BaseModel{
    private String address;
    private int interval;// 数据包间隔时间
    private long recv_time;// 接收到数据包时间
    private String data;// 数据包数据

    public String getAddress() {
        return address;
    }

    public String getData() {
        return data;
    }

    public int getInterval() {
        return interval;
    }

    public long getRecv_time() {
        return recv_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setData(String data) {
        // Strips brackets and spaces, so "[1, 2, 3]" is stored as "1,2,3". A null argument throws.
        this.data=data.replace("[","");
        this.data=this.data.replace("]","");
        this.data=this.data.replace(" ","");
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setRecv_time(long recv_time) {
        this.recv_time = recv_time;
    }
}
