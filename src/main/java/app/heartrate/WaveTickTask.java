/*
 * Timer task that advances the heart-rate wave one sample per tick: it takes the point at
 * wavePhase, counting down, puts it at the front of waveBuffer, trims the buffer to the view
 * width, builds a Path from it and posts a redraw to the main thread.
 */
package app.heartrate;

import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;

import com.soltatro.HRDiogramView;

import java.util.List;
import java.util.TimerTask;

public class WaveTickTask extends TimerTask
{
    public final HRDiogramView view;

    public WaveTickTask(HRDiogramView w)
    {
        this.view = w;
    }

    @Override
    public void run()
    {

        // Once wavePhase drops below zero or no points remain, the tick asks the view for a
        // zero-valued wave instead.
        if(view.wavePhase >= 0 && !view.wavePoints.isEmpty())
        {
            view.waveBuffer.add(0, view.wavePoints.get(view.wavePhase--));

            // One point is added per tick, so removing the oldest one keeps the buffer at most one
            // point per pixel of width.
            if(view.waveBuffer.size() > view.getWidth())
            {
                List<Float> points = view.waveBuffer;
                points.remove(points.size() - 1);
            }
            if((view.waveBuffer.isEmpty()))
            {
                return;
            }
            else
            {
                int y = view.getHeight() - 50;
                Path path = new Path();
                float x = 50.0F;
                // Newest sample sits at x = 50, each older one a pixel further right; values are
                // doubled upward from 50 px above the bottom, so height 400 and value 30 give y =
                // 290.
                float posY = (float) y-view.waveBuffer.get(0)*2;
                path.moveTo(x, posY);
                for(int i = 1;i<view.waveBuffer.size();i++)
                {
                    path.lineTo(i+50, y - view.waveBuffer.get(i)*2);
                }
                view.path = path;
                // The Path is built on the timer thread and only the invalidate is posted.
                new Handler(Looper.getMainLooper()).post(new ViewInvalidateTask(WaveTickTask.this));
            }
        }
        else
        {
            view.updateWave(0);
        }
    }
}
