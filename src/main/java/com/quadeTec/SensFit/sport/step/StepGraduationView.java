/*
 * Draws a vertical scale of 11 ticks that runs from 0 at the bottom to targetSteps at the top.
 * Ticks whose value is at or below currentSteps use the reached paints, and the others use the
 * plain paints. All four paints and textSize are set from outside, as in StepFragment.initView.
 * setSteps and setTargetSteps each store a value and invalidate the view.
 */
package com.quadeTec.SensFit.sport.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quadeTec.SensFit.R;

/**
 * 刻度图
 * 步数
 */
public class StepGraduationView extends View {

    public int targetSteps = 1000; //默认步数目标
    public int currentSteps;
    public Paint reachedLinePaint;
    public Paint linePaint;
    public Paint reachedTextPaint;
    public Paint textPaint;
    public float textSize;

    public StepGraduationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);//需要绘制刻度，调用onDraw()
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (reachedLinePaint == null || linePaint == null) return;
        int height = getHeight();
        // The ticks are height/11 apart, and tick i sits at y = height - h*(i+1). For example, a
        // height of 550 gives h = 50, tick 0 at y 500 and tick 10 at y 0.
        int h = (height) / 11;//刻度间隔
        int widthSmall = getResources().getDimensionPixelSize(R.dimen.smal_dial);
        int widthBig = getResources().getDimensionPixelSize(R.dimen.big_dial);
        int widthOffset = getResources().getDimensionPixelSize(R.dimen.step_wave_margin);
        // The tick step is the target divided by ten, truncated. For example, 8000 gives 800, and
        // 8005 also gives 800.
        int stepCount = (int) (targetSteps / 10.0f);
        for (int i = 0; i <= 10; i++) {
            float startY = height - h * i - h;
            Paint painterLine = linePaint;
            Paint painterText = textPaint;
            // A tick counts as reached when stepCount*i <= currentSteps. Tick 0 is reached for any
            // non-negative step count.
            if (stepCount * i <= currentSteps) {
                painterLine = reachedLinePaint;
                painterText = reachedTextPaint;
            }
            // The top tick labels targetSteps itself instead of stepCount*10, which can fall short
            // after truncation, for example 8000 against a target of 8005.
            if (i == 10) {
//                刻度显示的数字
                canvas.drawLine(widthOffset, startY, widthOffset + widthBig, startY, painterLine);
                canvas.drawText(targetSteps + "", widthOffset + widthBig + 10, startY + textSize / 2, painterText);
            } else {
                // Even ticks get the long line and a label. Odd ticks get only the short line.
                if (i % 2 == 0) {
//                    横线后的步数
                    canvas.drawLine(widthOffset, startY, widthOffset + widthBig, startY, painterLine);
                    canvas.drawText(stepCount * i + "", widthOffset + widthBig + 10, startY + textSize / 2, painterText);
                } else {
//                    横线
                    canvas.drawLine(widthOffset, startY, widthOffset + widthSmall, startY, painterLine);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSteps(int steps) {
        // Setting a new value redraws the scale, which recolours the ticks at or below it.
        this.currentSteps = steps;
        invalidate();
    }

    public void setTargetSteps(int targetSteps) {
        this.targetSteps = targetSteps;
        invalidate();
    }
}
