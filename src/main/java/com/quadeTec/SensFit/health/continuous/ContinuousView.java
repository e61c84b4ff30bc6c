package com.quadeTec.SensFit.health.continuous;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one day of continuous heart rate, one sample per minute from the left edge (00:00) to the
 * right edge (24:00), on the 0 to 200 scale of ContinuousGraduation. Samples more than one
 * interval apart are not joined.
 */
public class ContinuousView extends View {
    public Paint strokePaint;
    public Paint fillPaint;
    public int startColor = Color.RED;
    /**
     * 1440 slots, one for each minute of the day.
     */
    public int[] hrData = new int[24 * 60];
    public int lastMinute;
    public int interval = 1;

    public ContinuousView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }

    /**
     * The area under the curve fades from startColor to clear; the curve is drawn in strokeColor.
     */
    public void setDayColor(int startColor, int strokeColor) {
        this.startColor = startColor;
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setData(int[] hrData, int lastMinute, int interval) {
        // The array is kept, not copied, so later changes to it show on the next draw.
        this.hrData = hrData;
        this.lastMinute = lastMinute;
        // An interval below 1 is taken as 1, so only samples in neighbouring minutes are joined.
        this.interval = interval <= 0 ? 1 : interval;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Width or height is 0 before layout, and then nothing is drawn.
        if (w == 0 || h == 0) {
            return;
        }
        // The shader is rebuilt on each draw so the fade always spans the current height.
        fillPaint.setShader(new LinearGradient(0, 0, 0, h, startColor, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        Path line = new Path();
        Path area = new Path();
        float segmentStart = -1;
        float lastX = 0;
        int lastSample = -1;
        // Minutes after lastMinute are not drawn, and a lastMinute past the array is cut to its
        // end. A negative lastMinute draws nothing.
        int end = Math.min(lastMinute, hrData.length - 1);
        for (int m = 0; m <= end; m++) {
            int value = hrData[m];
            // A value of 0 or less means there is no sample for that minute.
            if (value <= 0) {
                continue;
            }
            // x scales by the array length. For example, with w 720 and 1440 slots, minute 600
            // lands at x 300.
            float x = m * (float) w / hrData.length;
            // Values above 200 are clamped to the top. For example, with h 400, a value of 100
            // gives y 200.
            float y = h - Math.min(value, 200) * h / 200f;
            // With interval 5, samples at minutes 10 and 15 are joined, while 10 and 16 start a
            // new piece.
            if (lastSample < 0 || m - lastSample > interval) {
                // close the area of the last piece and start a new one
                if (segmentStart >= 0) {
                    area.lineTo(lastX, h);
                    area.close();
                }
                line.moveTo(x, y);
                area.moveTo(x, h);
                area.lineTo(x, y);
                segmentStart = x;
            } else {
                line.lineTo(x, y);
                area.lineTo(x, y);
            }
            lastX = x;
            lastSample = m;
        }
        // Closes the area of the last piece, which the loop leaves open.
        if (segmentStart >= 0) {
            area.lineTo(lastX, h);
            area.close();
        }
        // The area is drawn first so the curve lies on top of it.
        canvas.drawPath(area, fillPaint);
        canvas.drawPath(line, strokePaint);
    }
}
