/*
 * Persistable blood pressure reading holding systolic and diastolic values plus an address and a
 * receive time as text; toString joins the two pressures with a slash.
 */
package com.quadeTec.SensFit.model;

import data.db.model.BaseModel;

public class BloodPressureModel extends BaseModel {
    private int id;
    private String address;
    private int systolicPressure;
    private int diastolicPressure;
    private String receive_time;

    public String getAddress() {
        return address;
    }

    public int getDiastolicPressure() {
        return diastolicPressure;
    }

    public int getId() {
        return id;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public int getSystolicPressure() {
        return systolicPressure;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public void setSystolicPressure(int systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    @Override
    public String toString() {
        // Systolic value comes first, so 120 and 80 give "120/80"; fields never set give "0/0".
        return String.valueOf(this.systolicPressure) + "/" + String.valueOf(this.diastolicPressure);
    }
}
