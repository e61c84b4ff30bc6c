/*
 * Runnable carrying one heart-rate sample: running it records the sample time on the activity,
 * feeds the rate to the wave view and shows the number as text.
 */
package app.heartrate;

import com.soltatro.RealHRActivity;

public final class HeartRateUpdater implements Runnable
{
    public final RealHRActivity activity;
    public final long timestamp;
    public final int heartRate;


    public HeartRateUpdater(RealHRActivity w, long t, int rate)
    {
        this.activity = w;
        this.timestamp = t;
        this.heartRate = rate;
    }

    @Override
    public final void run()
    {

        activity.lastUpdateTime = timestamp;
        activity.waveView.updateWave(heartRate);

        // Appending "" makes a string, since an int passed to setText is read as a resource id.
        activity.heartRateText.setText(heartRate + "");
    }
}
