/*
 * Draws a filled wave whose level shows a value against a goal, while an animator runs
 * continuously. setWaveData builds the paint and a closed path from the current size, so it needs
 * a laid-out view. It must be called again after setGoal, setCount or setWaveColor for the new
 * shape or color to appear. onMeasure creates a two-second, repeating, linear animator from 0 to
 * the width, updated through a WaveAnimationUpdater. onDraw shifts the canvas by offset before
 * drawing the path, and attaching or detaching the view starts or cancels the animator.
 */
package com.quadeTec.SensFit.sport;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.quadeTec.SensFit.R;

import sport.charts.WaveAnimationUpdater;

public class WaveView extends View {
    public int[] gradientColors;
    public float[] gradientStops;

    public void setGoal(int goal) {
        this.goal = goal;
        invalidate();
    }

    /**
     * Data equal to the goal puts the wave line at the top of the view.
     */
    public float goal = 8000;
    
    public float measuredWidth;
    public int waveColor;
    public int waveCount = 10;

    public ValueAnimator animator;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(offset, 0);
        if (wavePath != null) {
            canvas.drawPath(wavePath, wavePaint);
        }
    }

    @Override
    public void onMeasure( int w, int h )
    {
        super.onMeasure(w, h);
        measuredWidth = getMeasuredWidth();
        // Each measure pass resets the color from resources, replacing any value that setWaveColor
        // set earlier.
        waveColor = getResources().getColor(R.color.wave_color);

        // Measuring can happen many times, so the earlier animator is cancelled and only one
        // drives the view.
        if (animator != null) {
            animator.cancel();
        }

        animator = new ValueAnimator();
        animator.setFloatValues(0, measuredWidth);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new WaveAnimationUpdater(this));
        
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public float offset;
    public Paint wavePaint;
    public Path wavePath;

    public void setWaveData(int data){
        if (data == 0) data = 1;
        float h = getHeight();
        float y1;
        float y;
        float x = getWidth();

        Paint wavePaint = new Paint();
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setStrokeWidth(10);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);
        wavePaint.setStrokeCap(Paint.Cap.ROUND);
        if (gradientColors != null && gradientStops != null) {
            // Only the first two colors are used, running from top to bottom; the stops are only
            // checked for null.
            wavePaint.setShader(new LinearGradient(x, 0, x, h, gradientColors[0], gradientColors[1], Shader.TileMode.CLAMP));
        } else {
            wavePaint.setColor(waveColor);
        }

        this.wavePaint  = wavePaint;
        // This is integer division. With height 220 and waveCount 10, the base is 220 - 20 = 200.
        // With goal 8000 and data 4000, y = 200 - 200/8000*4000 = 100, half way up.
        y1 = getHeight()/(waveCount+1);
        getHeight();
        y1 = h-y1;
        // wave level: the data's share of the goal, measured up from the bottom
        y = y1-y1/goal*data;
        // Any data above the goal gives a negative y, e.g. -300 for data 20000, and the line is
        // then held at 25.
        if (y < 0) y = 25;

        wavePath = new Path();
        // The path spans two widths, from -width to width, with one crest and one trough per
        // width. A horizontal shift of up to one width therefore still covers the view with the
        // same shape.
        wavePath.moveTo(-x, getHeight());
        wavePath.lineTo(-x, y);
        wavePath.quadTo(-3*x/4, y-25, -x/2, y);
        wavePath.quadTo(-x/4, y+25, 0, y);
        wavePath.quadTo(x/4, y-25, x/2, y);
        wavePath.quadTo(3*x/4, y+25, x, y);

        wavePath.lineTo(x, getHeight());
        wavePath.lineTo(-x, getHeight());

        invalidate();
    }
    public void setWaveColor(int res) {
        this.waveColor = getResources().getColor(res);
        invalidate();
    }


    public void setCount(int count) {
        this.waveCount = count;
    }
}
