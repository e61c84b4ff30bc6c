// Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.ILineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * A line's points and how it is drawn.
 */
public interface ILineDataSet {
    List<Entry> getValues();

    int getColor();
}
