/*
 * Draws a heartbeat waveform by stroking a Path in onDraw, while a java.util.Timer runs a
 * WaveTickTask bound to this view every 20 ms from construction onward. updateWave refills
 * wavePoints with a 20-sample triangle scaled by its argument and sets wavePhase to 19. The timer
 * is cancelled when the view leaves the window and a new one is scheduled when it returns.
 */
package com.soltatro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quadeTec.SensFit.R;

import app.heartrate.WaveTickTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HRDiogramView extends ConstraintLayout {
    public List<Float> wavePoints = new ArrayList<>();
    public List<Float> waveBuffer = new ArrayList<>();
    public int wavePhase = 0;
    public Paint paint;
    public Path path;
    public Timer timer;
    /**
     * Set on detach so that reattaching knows the old timer is dead; a cancelled java.util.Timer
     * throws IllegalStateException if scheduled again, so a new Timer is built instead.
     */
    private boolean timerCancelled = false;

    public HRDiogramView(Context context, AttributeSet set) {
        super(context, set);
        // ViewGroups skip onDraw by default, so without this the path would never be painted.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4);
        path = new Path();

        timer = new Timer();
        WaveTickTask task = new WaveTickTask(this);
        // 每0.02秒更新一次
        timer.schedule(task, 20, 20);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timerCancelled) {
            timer = new Timer();
            timer.schedule(new WaveTickTask(this), 20, 20);
            timerCancelled = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        timerCancelled = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only strokes whatever the path currently holds; nothing here builds the path from
        // wavePoints.
        canvas.drawPath(path, paint);
    }

    public void updateWave(int i) {
        // The samples rise by gap to a peak of 10*gap at index 10 and fall back to gap at index
        // 19; for example, i=50 gives gap 5, a peak of 50 and a last sample of 5.
        float gap = i / 10f;
        float [] gapy = new float[20];
        gapy[0] = 0;
        gapy[1] = 1 * gap;
        gapy[2] = 2 * gap;
        gapy[3] = 3 * gap;
        gapy[4] = 4 * gap;
        gapy[5] = 5 * gap;
        gapy[6] = 6 * gap;
        gapy[7] = 7 * gap;
        gapy[8] = 8 * gap;
        gapy[9] = 9 * gap;
        gapy[10] = 10 * gap;
        gapy[11] = 9 * gap;
        gapy[12] = 8 * gap;
        gapy[13] = 7 * gap;
        gapy[14] = 6 * gap;
        gapy[15] = 5 * gap;
        gapy[16] = 4 * gap;
        gapy[17] = 3 * gap;
        gapy[18] = 2 * gap;
        gapy[19] = 1 * gap;
        wavePoints.clear();
        for (int j = 0; j < 20; j++) {
            wavePoints.add(gapy[j]);
        }
        wavePhase = 19;
    }
}
