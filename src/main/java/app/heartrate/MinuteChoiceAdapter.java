/*
 * Dialog click listener that stores the minute value at the clicked index into the activity; which
 * must be a valid index into minutes.
 */
package app.heartrate;

import android.content.DialogInterface;

import com.soltatro.TestActivity;

public final class MinuteChoiceAdapter implements DialogInterface.OnClickListener
{
    public final TestActivity activity;
    public final int[] minutes;

    public MinuteChoiceAdapter(TestActivity w, int[] choice)
    {
        this.activity = w;
        this.minutes = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

        activity.minute = minutes[which];
    }
}
