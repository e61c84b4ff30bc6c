// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description.
package com.github.mikephil.charting.components;

/**
 * The text in the corner of a chart.
 */
public class Description extends ComponentBase {
    /**
     * Empty by default; MPAndroidChart's default text is "Description Label".
     */
    public String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
