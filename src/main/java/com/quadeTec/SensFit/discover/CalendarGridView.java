/*
 * A GridView for the month's days that reports the full height of all its rows, and holds a swipe
 * callback and a cell width for other classes to set.
 */
package com.quadeTec.SensFit.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CalendarGridView extends GridView {

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // in the scroll view, every row of the month, not only the first
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size clear of the two high bits that MeasureSpec uses for the
        // mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public GridCallback callback;

    public void setCallback(GridCallback callback) {
        this.callback = callback;
    }

    public float cellWidth;

    public abstract static class GridCallback {
    }
}
