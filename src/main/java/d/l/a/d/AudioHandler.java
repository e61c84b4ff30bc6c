package d.l.a.d;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadeTec.SensFit.aduio.AudioActivity;

/**
 * Takes the recorder's results (msg.obj, JSON text) to the audio screen on the main thread.
 */
public class AudioHandler extends Handler {
    public AudioActivity activity;

    public AudioHandler(AudioActivity activity) {
        // Bound to the main looper, so parseResult runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.parseResult(msg);
    }
}
