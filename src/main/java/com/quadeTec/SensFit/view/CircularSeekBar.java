/*
 * Setters store max and progress and request a redraw, and onDraw works out the ring's size from
 * the current view size each time. It draws a grey full circle and then a rounded blue arc of
 * progress/max of 360 degrees on top. The view adds nothing to touch beyond the on/off gate.
 */
package com.quadeTec.SensFit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Ring that shows progress out of max as an arc from the top, clockwise; with touch disabled it
 * only displays.
 */
public class CircularSeekBar extends View {
    public int max = 100;
    public int progress = 0;
    public boolean lockEnabled = true;
    public boolean isTouchEnabled = true;
    public Paint ringPaint;
    public Paint progressPaint;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#40707070"));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF1E88E5"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // locked, the progress stays between 0 and max
        if (lockEnabled) progress = Math.max(0, Math.min(max, progress));
        // The clamp uses max as it is at this call, so a later setMax does not clamp the stored
        // progress again.
        this.progress = progress;
        invalidate();
    }

    public void setLockEnabled(boolean lockEnabled) {
        this.lockEnabled = lockEnabled;
    }

    public void setIsTouchEnabled(boolean isTouchEnabled) {
        this.isTouchEnabled = isTouchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false turns down the whole gesture, so a parent view can take it instead.
        if (!isTouchEnabled) return false;
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 240x120 view gives stroke 10 and size 110, so the square runs from 65,5 to
        // 175,115. Taking one stroke off the side keeps the half-stroke that lies outside the
        // square inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        ringPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        RectF rect = new RectF(left, top, left + size, top + size);
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        // -90 starts the arc at 12 o'clock, so progress 25 of 100 sweeps 90 degrees to 3 o'clock.
        // The check keeps the division from running with a max of zero.
        if (max > 0) {
            canvas.drawArc(rect, -90, 360f * progress / max, false, progressPaint);
        }
    }
}
