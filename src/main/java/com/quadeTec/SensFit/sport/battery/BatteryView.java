/*
 * Draws a 24-hour area chart of battery values with reference axes. setDatas stores the values,
 * computes the scale and invalidates. onDraw then draws the axis labels and lines, maps each value
 * to a point, and fills a smoothed curve down to the bottom axis. Nothing is drawn while datas is
 * null.
 */
package com.quadeTec.SensFit.sport.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.quadeTec.SensFit.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BatteryView extends View {
    public int[] datas = null;
    /**
     * Top of the y scale, recomputed by setDatas.
     */
    public int maxValue =4;
    public int maxData = 24;

    public Paint paint;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (datas == null) return;
        // The gradient is built once, from the height at the first draw, and kept after that.
        if (paint == null) {
            int h = getHeight();
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            Shader lg = new LinearGradient(0, h, 0, 0,
                    new int[]{
                            getResources().getColor(R.color.battery_start),
                            getResources().getColor(R.color.battery_mid),
                            getResources().getColor(R.color.battery_end)},
                    new float[]{0, 0.5f, 1}, Shader.TileMode.MIRROR);
            paint.setShader(lg);
        }
        Path path = new Path();
        int h = getHeight(), w = getWidth();

        int padding = getResources().getDimensionPixelSize(R.dimen.twenty);

        float topMargin = 16;
        // Vertical pixels per unit, e.g. height 436, padding 20 and scale 10 give (436-20-16)/10 =
        // 40.
        float step_height = (h-padding-topMargin) / maxValue;
        // Hour labels use 24 fixed slots whatever the data length, while the points below spread
        // over datas.length slots.
        float step_width = (w-padding) / 24.f;
        {
            Paint refPaint = new Paint();
            refPaint.setTextSize(16);
            refPaint.setColor(getResources().getColor(R.color.black));
            refPaint.setTextAlign(Paint.Align.RIGHT);
            refPaint.setAntiAlias(true);
            canvas.drawText("0.0", padding-8, h-padding+8, refPaint);
            canvas.drawLine(padding, h-padding, w, h-padding, refPaint);

            DecimalFormat format = new DecimalFormat("#.#");
            String mid = format.format((float) maxValue/2);
            canvas.drawText(mid, padding-8, (h-padding)/2f+8, refPaint);
            // The middle line shares the mid label's baseline, 8 pixels below the axis midpoint.
            canvas.drawLine(padding, (h-padding)/2f+8, w, (h-padding)/2f+8, refPaint);
            canvas.drawText(format.format(maxValue), padding-8, topMargin, refPaint);
            canvas.drawLine(padding, topMargin, w, topMargin, refPaint);
            // hour labels along the bottom axis
            for (int i = 0; i < 24; ++i) {
                canvas.drawText("" + i, i * step_width + padding, h - padding + 16, refPaint);
            }
        }

        ArrayList<PointF> points = new ArrayList<>();

        int offset = padding;
        float x_step = (w-padding) / (float) datas.length;
        for (int i = 0; i < datas.length; ++i) {
            // Value i sits at the right edge of slot i and value*step_height above the bottom
            // axis. With 24 values, the last one lands at x = 24*(w-padding)/24 + padding = w.
            points.add(new PointF((i+1)*x_step+offset, h-datas[i]*step_height-padding));
        }

        // The fill starts at the bottom-left corner, so the first segment runs from there to the
        // second point.
        path.moveTo(offset, h-padding);

        PointF center = new PointF();
        PointF mpoint = new PointF();

        // smooth curve through the points, control points at the horizontal midpoint
        for (int i = 0; i < points.size()-1; ++i) {
            PointF p1 = points.get(i);
            PointF p2 = points.get(i+1);
            float cx = (p1.x + p2.x) / 2;
            PointF ctrl1 = new PointF();
            PointF ctrl2 = new PointF();
            ctrl1.y = p1.y; ctrl1.x = cx;
            ctrl2.y = p2.y; ctrl2.x = cx;
            // Both control points sit at the midpoint x, one at each endpoint's height, which
            // makes the tangent horizontal at each point.
            path.cubicTo(ctrl1.x, ctrl1.y, cx, ctrl2.y, p2.x, p2.y);
        }
        // Closing the path down to the bottom axis and back to the start lets it fill as an area.
        path.lineTo(points.get(points.size()-1).x, h-padding);
        path.lineTo(offset, h-padding);
        canvas.drawPath(path, paint);
    }

    public void setDatas(int[] datas) {
        this.datas = datas;
        if (datas != null) {
            // The scale never goes below 4 before rounding, so empty or all-zero data still ends
            // at 10.
            int max = 4;
            maxValue = max;
            for (int i = 0; i < this.datas.length; ++ i) maxValue = Math.max(maxValue, this.datas[i]);
        } else {
            maxValue = 20;
        }
        // round the scale up to the next multiple of ten
        int newMax = 10;
        // For example, a maximum of 4 gives 4 + 6 = 10 and 23 gives 30, while an exact 20 also
        // gives 30. Null data sets 20 first and so also ends at 30.
        newMax -= maxValue%10;
        maxValue += newMax;
        invalidate();
    }

    public void setMaxData(int maxData) {
        this.maxData = maxData;
    }
}
