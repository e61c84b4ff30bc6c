/*
 * Holds one device state record: sync and current flags stored as ints, receive and base times, a
 * minute count, a state code, steps, heart rate, a long-sit value, a photo value and the device
 * address. It can be built all at once through the ten-argument constructor, which leaves address
 * null, or built empty and filled through setters.
 */
package com.quadeTec.SensFit.model;

import data.db.model.BaseModel;

public class StateModel extends BaseModel{
    private int isSync;
    private int isCurrent;
    private long recvTime;
    private long baseTime;
    private int mins;
    private int state;
    private int steps;
    private int hr;
    private int longsit;
    private int takePic;

    private String address;

    public int getTakePic() {
        return takePic;
    }

    public void setTakePic(int takePic) {
        this.takePic = takePic;
    }

    /**
     * The hr field's accessors are named getHR and setHR rather than following the field name.
     */
    public int getHR() {
        return hr;
    }

    public void setHR(int hr) {
        this.hr = hr;
    }

    public int getLongsit() {
        return longsit;
    }

    public void setLongsit(int longsit) {
        this.longsit = longsit;
    }

    /**
     * recvTime and baseTime arrive as int and are widened into long fields, so a value outside int
     * range, such as a millisecond epoch time, cannot be passed here; setRecvTime and setBaseTime
     * take long.
     */
    public StateModel(int isSync, int isCurrent, int recvTime,int baseTime, int mins, int state,int steps, int hr, int longsit, int takePic) {
        this.isSync = isSync;
        this.isCurrent = isCurrent;
        this.recvTime = recvTime;
        this.baseTime = baseTime;
        this.mins = mins;
        this.state = state;
        this.steps = steps;
        this.hr = hr;
        this.longsit = longsit;
        this.takePic = takePic;
    }

    /**
     * Leaves every numeric field at 0 and address null until setters are called.
     */
    public StateModel() {

    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public int getIsSync() {
        return isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public long getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }

    public int getMins() {
        return mins;
    }

    public void setMins(int mins) {
        this.mins = mins;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }
}
