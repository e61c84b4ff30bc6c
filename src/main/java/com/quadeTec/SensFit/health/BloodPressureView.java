/*
 * Draws a dial gauge: a grey 270 degree track, nine labels from 0 to 200 in steps of 25 with a dot
 * beside each, a coloured arc whose sweep grows with data, and a pointer bitmap rotated by data.
 * setData and setPaintColor store their value and call invalidate, so the next onDraw uses it.
 * setBmp only stores a resource id, which is decoded on the first draw and then kept.
 */
package com.quadeTec.SensFit.health;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quadeTec.SensFit.R;

public class BloodPressureView extends RelativeLayout {

    /**
     * Colour of the value arc; the constructor sets a default and setPaintColor replaces it.
     */
    public int paintColor;
    public Paint paint;

    /**
     * Added in degrees to both the arc sweep and the pointer angle, so data 0 still draws a 35
     * degree arc.
     */
    public int data;
    public int bitmapRes;

    /**
     * Decoded once and kept, so a later setBmp call has no effect after the first draw.
     */
    public Bitmap bitmap;

    public BloodPressureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout, like other view groups, skips onDraw by default, so drawing has to be
        // turned on here.
        setWillNotDraw(false);
        paintColor = Color.parseColor("#FFFFA057");
        setData(0);
    }

    /**
     * Lays the text along a 45 degree arc of the square with corner (left, top) and side
     * wideAndHigh, starting at startAngle.
     */
    public final void drawTextOnArc(Canvas canvas, float left, float top, float wideAndHigh, float startAngle, String text, Paint paint) {
        Path path = new Path();
        float sweepAngle = 45.0f;
        float right = left + wideAndHigh;
        float bottom = top + wideAndHigh;
        RectF arcRateBounds = new RectF(left, top, right, bottom);
        path.addArc(arcRateBounds, startAngle, sweepAngle);
        canvas.drawTextOnPath(text, path, 0, 0, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //画血压刻盘
        Paint rateBgPaint = new Paint();
        rateBgPaint.setColor(getResources().getColor(R.color.gray));
        rateBgPaint.setStyle(Paint.Style.STROKE);
        rateBgPaint.setAntiAlias(true);

        int rateBgStrokeWidth = getResources().getDimensionPixelSize(R.dimen.bp_radius);
        rateBgPaint.setStrokeWidth(rateBgStrokeWidth);

        // Despite the name, this is the left inset that centres a square as wide as the view is
        // tall; for example, width 300 and height 200 give 50, so the square spans x from 50 to
        // 250.
        float radius = (getWidth() - getHeight()) / 2.0f;

        // The square is shifted down by one stroke width.
        RectF rateRoundBgBounds = new RectF(radius, rateBgStrokeWidth, radius + getHeight(), rateBgStrokeWidth + getHeight());
        // Android measures angles clockwise from three o'clock, so a track starting at 135 degrees
        // and sweeping 270 leaves the bottom quarter open.
        canvas.drawArc(rateRoundBgBounds, 135.0f, 270.0f, false, rateBgPaint);

        Paint msgTextPaint = new Paint();
        msgTextPaint.setTextSize(20);
        msgTextPaint.setAntiAlias(true);
        msgTextPaint.setColor(getResources().getColor(R.color.gray));

        // The label circle is inset from the track square by twice the stroke width on each side,
        // keeping the numbers inside the track.
        float rotationRadius = getHeight() - rateBgStrokeWidth * 4;
        float rotationCenterX = (radius + rateBgStrokeWidth * 2);
        float rotationCenterY = rateBgStrokeWidth * 3;

        msgTextPaint.setColor(getResources().getColor(R.color.black));

        Paint progressMsgTextPaint = new Paint();
        progressMsgTextPaint.setTextSize(8);
        progressMsgTextPaint.setAntiAlias(true);
        progressMsgTextPaint.setColor(getResources().getColor(R.color.gray));
        // i runs from 0 to 8, giving angles from 170 to 370 and labels from 0 to 200; for example,
        // i = 4 puts label 100 at 270 degrees, the top.
        for (int i = 0; i < 9; i++) {
            int startAngle = 170 + 25 * i;
            int numValue = i * 25;
            // The dot circle is 20 px larger on every side, so each dot sits outside its number.
            drawTextOnArc(canvas, (rotationCenterX - 20.0f), rotationCenterY - 20.0f, (rotationRadius + 40),
                    startAngle, "●", progressMsgTextPaint);
            //血压的数值
            drawTextOnArc(canvas, rotationCenterX, rotationCenterY, rotationRadius, startAngle, ""+numValue, msgTextPaint);
        }

        //画血压值
        paint = new Paint();
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(rateBgStrokeWidth);
        paint.setAntiAlias(true);

        // The arc starts at 135 degrees and sweeps 35 + data, so data 0 ends at 170, where label 0
        // starts, and data 100 ends at 270, where label 100 starts.
        canvas.drawArc(rateRoundBgBounds, 135, 35 + data, false, paint);

        if (bitmap == null) {
            // Decoding happens on the first draw, so setBmp has to be called before then, as
            // BloodPressureFragment.initView does.
            bitmap = BitmapFactory.decodeResource(this.getResources(), bitmapRes);
        }
        Matrix matrix = new Matrix();
        // Moves the bitmap so that its centre sits on the view's centre.
        matrix.postTranslate((float) getWidth() / 2 - (float) bitmap.getWidth() / 2, (float) getHeight() / 2 - (float) bitmap.getHeight() / 2);
        // Rotates by 260 + data degrees about a pivot that is the view centre shifted by half the
        // bitmap's width along both axes.
        matrix.postRotate(260 + data,
                (float) getWidth() / 2 + (float) bitmap.getWidth() / 2, (float) getHeight() / 2 + (float) bitmap.getWidth() / 2);
        canvas.drawBitmap(bitmap, matrix, msgTextPaint);
    }

    /**
     * Only stores the id and does not redraw; it takes effect only if the bitmap has not been
     * decoded yet.
     */
    public void setBmp(int tag) {
        bitmapRes = tag;
    }

    public void setData(int data) {
        this.data = data;
        invalidate();
    }

    public void setPaintColor(int color) {
        this.paintColor = color;
        invalidate();
    }
}
