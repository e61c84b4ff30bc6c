package com.quadeTec.SensFit.model;

import data.db.model.BaseModel;

/**
 * One location point of a recorded walk; every point of one recording shares its start time.
 */
public class MotionModel extends BaseModel {
    /**
     * Every point of one recording has the same value here, so it groups a walk's points but
     * cannot order them.
     */
    private long time;
    private double lat;
    private double lng;
    private int steps;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
