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
        HRDiogramView w = this.view;

        if(w.wavePhase >= 0 && !w.wavePoints.isEmpty())
        {
            w.waveBuffer.add(0, w.wavePoints.get(w.wavePhase--));

            if(w.waveBuffer.size() > w.getWidth())
            {
                List<Float> points = w.waveBuffer;
                points.remove(points.size() - 1);
            }
            if((w.waveBuffer.isEmpty()))
            {
                return;
            }
            else
            {
                int y = w.getHeight() - 50;
                Path path = new Path();
                float x = 50.0F;
                float posY = (float) y-w.waveBuffer.get(0)*2;
                path.moveTo(x, posY);
                for(int i = 1;i<w.waveBuffer.size();i++)
                {
                    path.lineTo(i+50, y - w.waveBuffer.get(i)*2);
                }
                w.path = path;
                new Handler(Looper.getMainLooper()).post(new ViewInvalidateTask(WaveTickTask.this));
            }
        }
        else
        {
            w.updateWave(0);
        }
    }
}
