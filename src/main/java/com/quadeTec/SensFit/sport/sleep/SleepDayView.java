/*
 * Draws one night of sleep as rounded bars laid left to right, one per state, each as wide as the
 * time until the next state. States 3, 5 and 4 fill the deep, light and awake paths. These reach
 * from a quarter, a half and two thirds of the height down to the bottom, each with its own
 * vertical gradient paint. setDatas stores the list and triggers a redraw; until then nothing is
 * drawn.
 */
package com.quadeTec.SensFit.sport.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.model.StateModel;

import java.util.List;

public class SleepDayView extends View {
    public List<StateModel> states;

    public SleepDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The gradient runs straight down from startY above the bottom edge to the bottom, and CLAMP
     * holds the end colours outside that band.
     */
    public final Paint createGradientPaint(int startColor, int endColor, float startY) {
        LinearGradient lg = new LinearGradient(getWidth(), getHeight() - startY,
                getWidth(), getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setShader(lg);
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == states) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Seven units across: drawing starts half a unit in, and 720 minutes fill six units. At
        // width 700, dp is about 0.83 px per minute, and a 90-minute segment is 75 px wide
        // starting at x 50.
        float unit = width / 7.0f;
        float dp = unit * 6 / 720;
        Paint deepPaint = createGradientPaint(getResources().getColor(R.color.sleep_day_deep_start), getResources().getColor(R.color.sleep_day_deep_end), height * 0.66f);
        Paint lightPaint = createGradientPaint(getResources().getColor(R.color.sleep_day_light_end), getResources().getColor(R.color.sleep_day_light_start), height * 0.45f);
        Paint awakePaint = createGradientPaint(getResources().getColor(R.color.sleep_day_awake_start), getResources().getColor(R.color.sleep_day_awake_end), height * 1 / 4f);
        Path deep = new Path();
        Path light = new Path();
        Path awake = new Path();
        float sep = 20;
        // Only the two top corners are rounded; the bottom corners stay square on the baseline.
        float[] rx = {sep, sep, sep, sep, 0, 0, 0, 0};
        float h1 = height * 0.66f;
        int h2 = (int) (height * 0.5f);
        float offset = unit / 2;
        // The last state only closes the previous segment and gets no bar of its own.
        for (int i = 1; i < states.size(); i++) {
            StateModel model = states.get(i - 1);
            StateModel next = states.get(i);
            // The millisecond gap is truncated to whole minutes, so a 90-second gap draws as 1
            // minute.
            int duration = (int) (next.getRecvTime() - model.getRecvTime()) / (60 * 1000);

            switch (model.getState()) {
                case 3:
                    deep.addRoundRect(new RectF(offset, height * 1 / 4, offset + duration * dp, height),
                            rx, Path.Direction.CCW);
                    break;
                case 4:
                    // Awake segments are left out when they are the first segment or the
                    // second-to-last state.
                    if (i > 1 && i != states.size() - 1) {
                        awake.addRoundRect(new RectF(offset, h1, offset + duration * dp, height),
                                rx, Path.Direction.CCW);
                    }
                    break;
                case 5:
                    light.addRoundRect(new RectF(offset, h2, offset + duration * dp, height),
                            rx, Path.Direction.CCW);
                    break;
            }
            offset += duration * dp;

        }
        canvas.drawPath(deep, deepPaint);
        canvas.drawPath(light, lightPaint);
        canvas.drawPath(awake, awakePaint);
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(getResources().getColor(R.color.white));
        shadowPaint.setStrokeWidth(2.0f);
        // After the loop, offset is where the last segment ends, and the white line runs along the
        // bottom from there.
        canvas.drawLine(offset, height, width - offset, height, shadowPaint);
    }

    public void setDatas(List<StateModel> dataSource) {
        this.states = dataSource;
        invalidate();
    }

}
