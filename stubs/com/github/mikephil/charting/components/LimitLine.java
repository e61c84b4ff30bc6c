// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.LimitLine.
package com.github.mikephil.charting.components;

/**
 * A marked value on an axis with its label.
 */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public float limit;
    public String label;
    public float lineWidth = 2f;
    public float[] dash;
    public LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineWidth(float width) {
        // Any width is kept as given, whereas MPAndroidChart clamps it to between 0.2 and 12.
        lineWidth = width;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }}
