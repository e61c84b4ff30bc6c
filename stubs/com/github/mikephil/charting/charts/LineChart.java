// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Keeps its data and axes and draws them: the left axis labels, the x labels, the grid and each
 * data set as a line with its points; animateX draws at once.
 */
public class LineChart extends View {
    public LineData data;
    public XAxis xAxis = new XAxis();
    public YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    /**
     * The right axis is never drawn here, while the library shows it unless it is disabled.
     */
    public YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * The legend and description are kept but never drawn, whereas the library draws both by
     * default.
     */
    public Legend legend = new Legend();
    public Description description = new Description();
    public String noDataText = "No chart data available.";
    /**
     * The touch, drag, scale and pinch-zoom settings are only kept, because this view handles no
     * gestures, unlike the library's chart.
     */
    public boolean touchEnabled = true;
    public boolean dragEnabled = true;
    public boolean scaleEnabled = true;
    public boolean pinchZoom;
    public boolean drawGridBackground;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        if (data == null || data.getDataSetCount() == 0) {
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float xMin = xAxis.customMinimum ? xAxis.axisMinimum : data.xMin;
        float xMax = xAxis.customMaximum ? xAxis.axisMaximum : data.xMax;
        float yMin = axisLeft.customMinimum ? axisLeft.axisMinimum : data.yMin;
        float yMax = axisLeft.customMaximum ? axisLeft.axisMaximum : data.yMax;
        if (xMax <= xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;
        float left = 40 * density;
        float right = getWidth() - 8 * density;
        float top = 8 * density;
        float bottom = getHeight() - 20 * density;

        // left axis: labels and grid lines at evenly spaced values
        paint.setStrokeWidth(1);
        paint.setTextSize(axisLeft.textSize * density);
        paint.setTextAlign(Paint.Align.RIGHT);
        // The labels split the range evenly with no rounding, unlike the library, which picks
        // rounded steps unless the count is forced.
        int yLabels = Math.max(axisLeft.labelCount, 2);
        for (int n = 0; n < yLabels; n++) {
            float value = yMin + (yMax - yMin) * n / (yLabels - 1);
            float y = bottom - (bottom - top) * n / (yLabels - 1);
            if (axisLeft.drawGridLines) {
                paint.setColor(axisLeft.gridColor);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axisLeft.drawLabels && axisLeft.enabled) {
                paint.setColor(axisLeft.textColor);
                canvas.drawText(axisLeft.getFormattedLabel(value), left - 4 * density, y, paint);
            }
        }

        // x axis: a label at each whole value, thinned out to the label count
        paint.setTextSize(xAxis.textSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        int steps = (int) Math.ceil(xMax - xMin);
        int every = Math.max(1, (int) Math.ceil(steps / (float) Math.max(xAxis.labelCount, 1)));
        for (int n = 0; n <= steps; n += every) {
            float value = xMin + n;
            float x = left + (right - left) * (value - xMin) / (xMax - xMin);
            if (xAxis.drawGridLines) {
                paint.setColor(xAxis.gridColor);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (xAxis.drawLabels && xAxis.enabled) {
                paint.setColor(xAxis.textColor);
                canvas.drawText(xAxis.getFormattedLabel(value), x, getHeight() - 4 * density, paint);
            }
        }

        // the data sets
        for (int d = 0; d < data.getDataSetCount(); d++) {
            ILineDataSet set = data.getDataSetByIndex(d);
            List<Entry> values = set.getValues();
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            Path path = new Path();
            for (int n = 0; n < values.size(); n++) {
                Entry e = values.get(n);
                float x = left + (right - left) * (e.getX() - xMin) / (xMax - xMin);
                float y = bottom - (bottom - top) * (e.getY() - yMin) / (yMax - yMin);
                if (n == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth((line != null ? line.lineWidth : 1f) * density);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            if (line != null && line.drawCircles) {
                for (Entry e : values) {
                    float x = left + (right - left) * (e.getX() - xMin) / (xMax - xMin);
                    float y = bottom - (bottom - top) * (e.getY() - yMin) / (yMax - yMin);
                    paint.setColor(line.circleColor);
                    // Circles are drawn at half the set radius, while the library takes
                    // circleRadius as the radius in dp.
                    canvas.drawCircle(x, y, line.circleRadius * density / 2, paint);
                    if (line.drawCircleHole) {
                        paint.setColor(line.circleHoleColor);
                        canvas.drawCircle(x, y, line.circleHoleRadius * density / 2, paint);
                    }
                }
            }
        }
        paint.setStrokeWidth(1);
    }
}
