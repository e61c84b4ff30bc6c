// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (obfuscated d.f.a.a.d.j).
package com.github.mikephil.charting.components;

/**
 * A vertical axis, left or right of the chart; s(..) = setLabelCount(count, force).
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public AxisDependency dependency;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public void s(int count, boolean force) {
        setLabelCount(count, force);
    }
}
