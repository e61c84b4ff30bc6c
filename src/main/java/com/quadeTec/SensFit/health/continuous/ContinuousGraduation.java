/*
 * Draws the vertical heart-rate scale next to the chart: six right-aligned labels, 0, 40, 80, 120,
 * 160 and 200, from the bottom edge up to a 16-pixel top margin. The constructor sets up two
 * paints. onDraw measures the current size on every pass, so the labels follow any resize.
 */
package com.quadeTec.SensFit.health.continuous;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quadeTec.SensFit.R;

public class ContinuousGraduation extends View {
    public Paint labelPaint;
    public Paint wavePaint;

    public ContinuousGraduation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes sure the framework calls onDraw for this view even without a background.
        setWillNotDraw(false);

        wavePaint = new Paint();
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(getResources().getColor(R.color.sleep_wave));
        wavePaint.setStrokeWidth(2);
        wavePaint.setTextSize(16);
        wavePaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.parseColor("#FFFFFFFF"));
        labelPaint.setStrokeWidth(2);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setTextSize(16);
        labelPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int vh = getHeight();
        int vw = getWidth();
        int top = 16;

        float bodyHeight = vh - top;
        // Six labels leave five gaps, so the body height is divided by 5.
        float itemHeight = bodyHeight / 5;

        int items = 6;
        // labels 0..200 from the bottom up, right-aligned
        for (int i = 0; i < items; i++) {
            // With a height of 216, the body is 200 and each gap is 40. Label 0 lands at 216 and
            // label 200 lands at 16.
            float y = bodyHeight - i * itemHeight;
            y += top;

            if (i == 0) {
                // Text is drawn on its baseline, so the bottom label is raised 5 pixels to keep it
                // from sitting on the view's lower edge.
                y -= 5;
            }
            // With right alignment, x marks where the text ends, so every label ends 5 pixels from
            // the right edge.
            canvas.drawText(40 * i + "", vw - 5, y, labelPaint);
        }
    }
}
