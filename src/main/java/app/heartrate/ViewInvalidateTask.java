/*
 * Posted to the main looper by WaveTickTask so the diagram view is invalidated on the UI thread.
 */
package app.heartrate;

public final class ViewInvalidateTask implements Runnable
{
    public final WaveTickTask owner;

    public ViewInvalidateTask(WaveTickTask w)
    {
        this.owner = w;
    }

    @Override
    public final void run()
    {
        this.owner.view.invalidate();
    }
}
