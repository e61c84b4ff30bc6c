/*
 * Draws a thick ring track and, over it, a gradient arc covering part of the ring, both sized from
 * the view's width and height on every draw.
 */
package com.quadeTec.SensFit.health;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.quadeTec.SensFit.R;

public class TemperatureView extends View {

    public TemperatureView(Context ctx, AttributeSet attSet) {
        super(ctx, attSet);

        this.setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int oneDp = getResources().getDimensionPixelSize(R.dimen.one_dp);
        //画最外层的大圆环
        int width = getWidth();
        int height = getHeight();
        // The stroke is 20 dp in pixels, via one_dp. For example, with one_dp of 3 px the stroke
        // is 60 px, and a 300 px wide view gets radius (300 - 60) / 2 = 120, so the stroke's outer
        // edge reaches 150, the view's edge.
        int circleStrokeWidth = 20 * oneDp;
        Paint circlePaint = new Paint();
        // 设置画笔颜色
        circlePaint.setColor(Color.parseColor("#edebeb"));
        // 设置圆环的宽度
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(circleStrokeWidth);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(width / 2.0F, height / 2.0F, (width - circleStrokeWidth) / 2.0F, circlePaint);

        //画渐变弧度
        Paint sweepPaint = new Paint();
        // 设置画笔颜色
        sweepPaint.setColor(Color.parseColor("#edebeb"));
        // 设置圆环的宽度
        sweepPaint.setStyle(Paint.Style.STROKE);
        sweepPaint.setShader(new LinearGradient(getWidth(), 0, getWidth(), getHeight(),
                Color.parseColor("#ff88f7ff"), Color.parseColor("#ffffb300"), Shader.TileMode.CLAMP));
        sweepPaint.setStrokeWidth(circleStrokeWidth);
        sweepPaint.setStrokeCap(Paint.Cap.ROUND);
        // The oval is inset by half the stroke, which gives the same circle as the track on a
        // square view. The arc starts at -90 degrees (the top) and sweeps 225 degrees clockwise,
        // ending at 135 degrees, the lower left.
        canvas.drawArc(circleStrokeWidth / 2.0F, circleStrokeWidth / 2.0F, width - circleStrokeWidth / 2.0F, height - circleStrokeWidth / 2.0F, -90, 225, false, sweepPaint);

    }

}
