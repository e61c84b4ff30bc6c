// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend.
package com.github.mikephil.charting.components;

/**
 * The key of a chart's data sets.
 */
public class Legend extends ComponentBase {
}
