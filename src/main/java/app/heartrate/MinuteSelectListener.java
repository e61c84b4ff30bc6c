/*
 * Confirm handler for the minute dialog: broadcasts the set-parameter action with the continuous
 * flag on and the minute stored earlier by MinuteChoiceAdapter, then shows that minute with a
 * minutes label.
 */
package app.heartrate;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltatro.TestActivity;

public final class MinuteSelectListener implements DialogInterface.OnClickListener
{
    public final TestActivity activity;

    public MinuteSelectListener(TestActivity w)
    {
        this.activity = w;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent("com.quadeTec.SensFit.ACTION_SET_HR_PARAM").putExtra("continus_enalbe", true).putExtra("contius_minute", activity.minute);
        activity.sendBroadcast(intent);
        activity.minuteText.setText((activity.minute) + "分钟");

    }
}
