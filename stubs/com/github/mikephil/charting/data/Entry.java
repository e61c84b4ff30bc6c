// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry.
package com.github.mikephil.charting.data;

/**
 * One point of a data set.
 */
public class Entry {
    public float x;
    public float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
