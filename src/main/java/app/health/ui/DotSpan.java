/*
 * Line background span that draws a filled circle of radius 5, centred horizontally on the line's
 * top edge, behind the day text. MarkedDaysDecorator attaches it to marked days.
 */
package app.health.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/** 
 * Draws a small dot behind a calendar day label.
 */
public class DotSpan implements LineBackgroundSpan {
    public final int color;

    public DotSpan(float f, int i) {
        this.color = i;
    }

    @Override // android.text.style.LineBackgroundSpan
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        int defColor = paint.getColor();
        // A colour of 0 keeps whatever colour the paint already has.
        if (color != 0) {
            paint.setColor(color);
        }
        canvas.drawCircle((float) ((left + right) / 2), (float) top, 5.0f, paint);
        // Restores the paint's colour so the passed-in paint is left as it was received.
        paint.setColor(defColor);
    }
}
