/*
 * Draws a vertical scale of thirteen tick marks, labelled from 0 at the bottom to 12H at the top,
 * just inside the view's left margin. Ticks at or below the current minute count use the white
 * paints, and ticks above it use the sleep-wave colored paints. The constructor builds those four
 * paints once. setMinutes stores the count and invalidates the view, so the next onDraw redraws
 * the color split.
 */
package com.quadeTec.SensFit.sport.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quadeTec.SensFit.R;

/**********************************************
 * 類別敘述 : 睡眠水平單位線
 **********************************************/
public class SleepGraduationView extends View {

    /**
     * Threshold for the color split: tick i stays white while i * 60 is not greater than this
     * value.
     */
    public int minutes;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(10);
        paint.setAntiAlias(true);
        final int height = getHeight();
        int start = getResources().getDimensionPixelSize(R.dimen.sleep_margin_start);
        int smal = getResources().getDimensionPixelSize(R.dimen.smal_dial);
        int big = getResources().getDimensionPixelSize(R.dimen.big_dial);
        // The height is cut into 13 steps, and tick i sits at height minus (i + 1) steps. For a
        // height of 260, step is 20, so tick 0 is at y 240 and tick 12 is at y 0.
        float step = height / 13f;
        for (int i = 0; i <= 12; i++) {
            float y = (height - (step * i) - step);
            Paint pic = whiteStroke;
            Paint text = whiteText;
            // With minutes at 150, ticks 0, 1 and 2 (0, 60, 120) stay white and ticks 3 to 12
            // switch to the wave paints.
            if (i * 60f > minutes) {
                pic = waveStroke;
                text = waveText;
            }
            // Ticks 0, 4, 8 and 12 are drawn long and labelled; all other ticks are short and
            // unlabelled. The right-aligned labels end at start minus the short-tick length.
            if (i % 4 == 0) {
                canvas.drawLine(start, y, start + big, y, pic);
                // Tick 12 lies at y 0, so its baseline is pushed 16 px lower to keep the label
                // inside the view. Tick 0 is labelled without the H suffix.
                if (i != 12)
                    if (i != 0)
                        canvas.drawText(i + "H", start - smal, y + 5, text);
                    else
                        canvas.drawText(i + "", start - smal, y + 5, text);
                else
                    canvas.drawText(i + "H", start - smal, y + 5 + 16, text);
            } else
                canvas.drawLine(start, y, start + smal, y, pic);
        }
    }

    public Paint whiteStroke;
    public Paint whiteText;
    public Paint waveStroke;
    public Paint waveText;

    public SleepGraduationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the framework call onDraw for this view.
        setWillNotDraw(false);
        whiteStroke = new Paint();
        whiteStroke.setStrokeWidth(3);
        whiteStroke.setColor(getResources().getColor(R.color.white));
        whiteStroke.setAntiAlias(true);
        whiteText = new Paint();
        int size = getResources().getDimensionPixelSize(R.dimen.sleep_hour_text_size);
        whiteText.setTextSize(size);
        whiteText.setAntiAlias(true);
        whiteText.setColor(Color.parseColor("#ffffff"));
        whiteText.setTextAlign(Paint.Align.RIGHT);

        waveStroke = new Paint();
        waveStroke.setStrokeWidth(3);
        waveStroke.setColor(getResources().getColor(R.color.sleep_wave));
        waveStroke.setAntiAlias(true);
        waveText = new Paint();
        waveText.setTextSize(size);
        waveText.setAntiAlias(true);
        waveText.setColor(getResources().getColor(R.color.sleep_wave));
        waveText.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * Updates the threshold and requests a redraw, so the tick colors follow the new value.
     */
    public void setMinutes(int minutes) {
        this.minutes = minutes;
        invalidate();
    }
}
