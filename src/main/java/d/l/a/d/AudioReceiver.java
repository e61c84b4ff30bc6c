package d.l.a.d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadeTec.SensFit.aduio.AudioActivity;

/**
 * What the band sends on its audio service (extra "bytes"): voice data goes into the recorder,
 * a command ends what it has taken so far.
 */
public class AudioReceiver extends BroadcastReceiver {
    public AudioActivity activity;

    public AudioReceiver(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] bytes = intent.getByteArrayExtra("bytes");
        // Packets that arrive while there is no recorder are dropped, not buffered.
        if (bytes == null || activity.recorder == null) return;
        // One receiver handles both actions; any other action is ignored.
        if ("com.quadeTec.SensFit.ACTION_AUDIO_DATA".equals(intent.getAction())) {
            activity.recorder.addData(bytes);
        } else if ("com.quadeTec.SensFit.ACTION_AUDIO_CMD".equals(intent.getAction())) {
            activity.recorder.onCommand(bytes);
        }
    }
}
