// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis: its range (a fixed maximum / minimum, else the data's), how many labels and how they
 * read, and which of its lines are drawn.
 */
public class AxisBase extends ComponentBase {
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;
    public boolean drawLabels = true;
    public boolean drawLimitLinesBehindData;
    public int gridColor = Color.GRAY;
    public int labelCount = 6;
    public boolean forceLabels;
    public boolean customMaximum;
    public boolean customMinimum;
    public float axisMaximum;
    public float axisMinimum;
    public float spaceMin;
    /**
     * These are only kept: LineChart draws its grid lines solid and uses neither spaceMin nor
     * drawAxisLine.
     */
    public float[] gridDash;
    public IAxisValueFormatter valueFormatter;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of a value: the formatter's, else the value as a whole number. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        // This truncates toward zero, so 2.7 reads "2", while the library's default formatter
        // keeps as many decimals as the label step needs.
        return String.valueOf((int) value);
    }
}
