/*
 * Draws a bitmap clipped to a circle sized from the view's width. setBitmap stores the image and
 * drops the paint. The next onDraw scales the image to a width-by-width square, wraps it in a
 * clamped BitmapShader, keeps half the scaled width as radius, and paints a circle with that
 * shader.
 */
package com.quadeTec.SensFit.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class HeaderView extends View {

    /**
     * Half the width of the scaled image when the shader was built, in pixels.
     */
    public float radius;

    public Bitmap bitmap;
    public Paint  paint;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        if (paint == null) {
            // Height is ignored; the image is squeezed into a square of the current width.
            int width = this.getWidth();
            if (bitmap != null) {
                setBackground(null);
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, width, false);
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                radius = (float)scaled.getWidth() / 2;
                paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            else paint = null;
        }
        if (paint == null) return;

        float x = this.getWidth()/2f, y = x;
        // circle radius: half the view width unless the shader image is smaller
        float r = x;
        // This branch runs only if the view has grown since the shader was built. With a shader
        // built at width 100 (radius 50) and a view now 200 wide, x is 100 and nx is 25, so a
        // radius-50 circle is drawn centred at 75,75.
        if (radius < x) {
            float nx = (x - radius)/2f;
            float ny = nx;
            x = radius;
            y = radius;
            r = radius;

            x += nx;
            y += ny;
        }
        canvas.drawCircle(x, y, r, paint);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Dropping the paint makes the next onDraw rebuild the shader from the new bitmap.
        paint = null;
        invalidate();
    }
}
