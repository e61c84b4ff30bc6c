/*
 * Draws a vertical heart-rate scale of 21 ticks, where tick i stands for i × 10 bpm, from 0 at the
 * bottom to 200 at the top. Ticks at or below hr use the opaque paint and those above it use the
 * translucent one. Every fourth tick is long and labelled. setHR stores the value and calls
 * invalidate to redraw.
 */
package com.quadeTec.SensFit.health;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quadeTec.SensFit.R;

public class HRGraduationView extends View {

    public int hr;

    public Paint activePaint;

    public Paint inactivePaint;

    public HRGraduationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain View draws anyway, so this call only makes the drawing explicit.
        setWillNotDraw(false);
        activePaint = new Paint();
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.parseColor("#FFFF5867"));
        activePaint.setStrokeWidth(2.0f);
        activePaint.setTextSize(16);
        activePaint.setAntiAlias(true);

        inactivePaint = new Paint();
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.parseColor("#78FF5867"));
        inactivePaint.setStrokeWidth(2.0f);
        inactivePaint.setTextSize(16);
        inactivePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strokeWidth = 2.0f;
        // The height is split into 21 gaps, and tick i sits at height − (i + 1) × gap, so tick 0
        // is one gap above the bottom and tick 20 is at y = 0.
        float graduationSpace = getHeight() / 21.0f;
        float x1 = 10.0f, x2 = getResources().getDimensionPixelSize(R.dimen.hr_margin_5);
        float x3 = getResources().getDimensionPixelSize(R.dimen.hr_margin_10);
        for(int i=0;i<=20;i++) {
            float y = getHeight()  - i * graduationSpace - graduationSpace;
            Paint paint;
            // Tick i is active when i × 10 ≤ hr; for example, hr 75 makes ticks 0 to 7 active and
            // ticks 8 and up inactive.
            if (i * 10 > hr) {
                paint = inactivePaint;
            } else {
                paint = activePaint;
            }
            // Long ticks run to x3 and are labelled i / 4 × 40, which equals i × 10 because i is a
            // multiple of 4; for example, i = 8 is labelled 80.
            if (i % 4 == 0) {
                canvas.drawLine(x1, y, x3, y, paint);
                if (i != 0) {
                    // Tick 20 sits on the top edge, so its label is moved 15 px down to stay
                    // inside the view.
                    if (i == 20) {
                        canvas.drawText("" + i / 4 * 40, x3 + strokeWidth * 5.0f, 15.0f + y, paint);
                    } else {
                        canvas.drawText("" + i / 4 * 40, x3 + strokeWidth * 5.0f, strokeWidth * 2.5f + y, paint);
                    }
                } else {
                    canvas.drawText("0", x3 + strokeWidth * 5.0f, strokeWidth * 2.5f + y, paint);
                }
            } else {
                // Short ticks stop at x2.
                canvas.drawLine(x1, y, x2, y, paint);
            }
        }
    }

    public void setHR(int hr) {
        this.hr = hr;
        invalidate();
    }
}
