// Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.MyLocationStyle.
package com.amap.api.maps2d.model;

/**
 * How the own position is drawn: the accuracy circle's edge and fill, and how often it moves.
 */
public class MyLocationStyle {
    public long interval = 1000;
    public float strokeWidth = 1f;
    public int strokeColor = 0xff3f8cff;
    public int radiusFillColor = 0x223f8cff;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
