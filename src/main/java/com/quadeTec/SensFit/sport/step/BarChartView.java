/*
 * Draws a bar chart of integer values, one bar per array entry. setData finds the largest value,
 * rounds it up to a scale top in maxValue, stores the array and requests a redraw. onDraw splits
 * the width into equal slots and fills each slot with a vertical divider and a gradient bar with
 * rounded top corners. It then draws dashed lines at half and full scale, with their labels at the
 * left edge. The label paints are created on the first draw and reused after that.
 */
package com.quadeTec.SensFit.sport.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.quadeTec.SensFit.R;

/**
 * 步数详情页面
 * 柱状图
 */
public class BarChartView extends View {
    public Paint gridPaint;
    public Paint labelPaint;
    public int[] values = new int[24];

    /**
     * Top of the vertical scale. A bar of height maxValue fills the whole view height, because
     * onDraw uses rate = height / maxValue.
     */
    public int maxValue = 100;

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);  //需要绘制内容，调用onDraw方法
    }

    /**
     * Scale examples: a largest value of 120 gives 200, 350 gives 500, 4321 gives (4+1)*1000 =
     * 5000, and 23456 gives 30000. An exact 3000 still steps up to 4000. Null or all-small data
     * keeps the floor of 100. The array is kept by reference, not copied, and null makes onDraw
     * draw nothing.
     */
    public void setData(int[] data) {
        // 步数最大值
        maxValue = 100;
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                maxValue = Math.max(maxValue, data[i]);
            }
        }
        if (maxValue < 100) {
            maxValue = 100;
        } else if (maxValue < 200) {
            maxValue = 200;
        } else if (maxValue < 500) {
            maxValue = 500;
        } else if (maxValue < 10000) {
            maxValue = (maxValue/1000 +1) * 1000;
        } else {
            maxValue = (maxValue/10000 +1) * 10000;
        }
        this.values = data;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (values == null) return;

        float width = getWidth();
        float height = getHeight();

        Paint linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#40707070"));

        // Each value gets one slot of width step, and bars are half a slot wide. For example, a
        // width of 480 with 24 values gives step 20 and barWidth 10.
        float step = width / this.values.length;
        float barWidth = step / 2;
        float rate = height / maxValue;
        //画柱状
        float[] roundCorners;
        // The radii come as four x/y pairs: top-left, top-right, bottom-right, bottom-left. Seven
        // bars use a fixed radius of 10, while other counts use half the bar width, which fully
        // rounds the bar top.
        if (values.length == 7) {
            // 最上面两个角为圆角
            roundCorners = new float[]{10, 10, 10, 10, 0, 0, 0, 0};
        } else {
            // 最上面两个角为圆角
            roundCorners = new float[]{barWidth / 2, barWidth / 2, barWidth / 2, barWidth / 2, 0, 0, 0, 0};
        }
        for (int i = 0; i < values.length; i++) {
            float startX = step * i;
            float stopX = startX + barWidth;
            canvas.drawLine(stopX, 0, stopX, height, linePaint);

            // The bar covers the middle half of its slot, from startX + barWidth/2 to startX +
            // 1.5*barWidth. The divider at stopX therefore runs through the bar's centre.
            float left = startX + barWidth / 2;
            float top = height - values[i] * rate;
            RectF rect = new RectF(left, height, left + barWidth, top);
            Path path = new Path();
            path.addRoundRect(rect, roundCorners, Path.Direction.CCW);
            // y is the bar's pixel height. The gradient runs from this bar's top to the bottom of
            // the view, so every bar shows the full colour range whatever its height, and CLAMP
            // holds the end colours outside that span.
            float y = values[i] * rate;
            Paint mPaint = new Paint();
            //设置绘制模式，像实心圆 就选择 Paint.Style.FILL ，空心圆 选择 Paint.Style.STROKE
            mPaint.setStyle(Paint.Style.FILL);
            //设置是否使用抗锯齿功能。 默认值false
            mPaint.setAntiAlias(true);
            //LinearGradient是「线性渐变」着色器
            Shader mShader = new LinearGradient(getWidth(), getHeight() - y,
                    getWidth(), getHeight(),
                    getResources().getColor(R.color.step_count_end),
                    getResources().getColor(R.color.step_count_start),
                    Shader.TileMode.CLAMP);
            mPaint.setShader(mShader);
            canvas.drawPath(path, mPaint);
        }

        // 绘制左边文字和虚线
        if (gridPaint == null) {
            // Integer.MAX_VALUE as an ARGB colour is 0x7FFFFFFF, a half-transparent white. These
            // paints are built only once and reused on later draws.
            gridPaint = new Paint();
            gridPaint.setColor(Integer.MAX_VALUE);
            gridPaint.setStrokeWidth(1);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAntiAlias(true);

            labelPaint = new Paint();
            labelPaint.setColor(Integer.MAX_VALUE);
            labelPaint.setStrokeWidth(1);
            labelPaint.setStyle(Paint.Style.STROKE);
            labelPaint.setAntiAlias(true);
            labelPaint.setTextSize(14);
        }

        //虚线
        final int LINE_LENGTH = 5;
        // The dashes are 5 px long and start every 10 px, leaving 5 px gaps.
        final int LINE_SPACE = LINE_LENGTH * 2;

        // 文字显示 最大值/2 和 最大值
        String maxStr = maxValue / 2 + "";
        String maxS = maxValue + "";
        float maxW = labelPaint.measureText(maxStr);
        float maxWi = labelPaint.measureText(maxS);
        float textW = Math.max(maxW, maxWi);
        // The dashes start 5 px past the wider of the two labels so they do not run over the text.
        // For example, maxValue 5000 measures "2500" and "5000".
        float chartStart = textW + 5;	// 这个表示虚线的起点
        float chartTop = 7;	// 偏移距离

        float chartX = chartStart;

        Path path = new Path();	// 中线
        Path path2 = new Path();// 顶部线
        // Both dashed lines are built segment by segment in the same loop until chartX passes the
        // view width.
        while (chartX < getWidth()) {
            final float chartY = height/2;
            path.moveTo(chartX, chartY);
            path.lineTo(chartX + LINE_LENGTH, chartY);

            path2.moveTo(chartX, chartTop);
            path2.lineTo(chartX + LINE_LENGTH, chartTop);

            chartX += LINE_SPACE;
        }

        // The half-scale label baseline sits chartTop (7 px) below the midline. The top label
        // baseline sits at 14 px, just under the top dashed line at 7 px.
        canvas.drawText(maxValue / 2 + "", 0, height/2 + chartTop, labelPaint);
        canvas.drawText(maxValue + "", 0, chartTop * 2, labelPaint);
        canvas.drawPath(path, labelPaint);
        canvas.drawPath(path2, labelPaint);
    }
}
