package d.l.a.d;

import android.os.Message;

import com.quadeTec.SensFit.aduio.AudioActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Takes the voice the band sends once started. recordEnabled false means the phone's own
 * microphone stays off. The app holds no speech recogniser, so on each command from the band the
 * result handed to the screen (result_type "final_result") names that command in hex and how
 * many voice bytes came before it.
 */
public class AudioRecorder {
    public AudioActivity activity;
    public boolean recordEnabled = true;
    public int mode;
    public boolean started;
    public ByteArrayOutputStream data = new ByteArrayOutputStream();

    public AudioRecorder(AudioActivity activity) {
        this.activity = activity;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void start() {
        // Bytes from an earlier session are cleared, so a count covers only this one.
        data.reset();
        started = true;
    }

    public void addData(byte[] bytes) {
        // Before start, and after any command until the next start, the band's voice bytes are
        // thrown away.
        if (started) data.write(bytes, 0, bytes.length);
    }

    public void onCommand(byte[] bytes) {
        // A command before start produces no result.
        if (!started) return;
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            if (hex.length() > 0) hex.append(' ');
            // Masked to 0..255 so every byte prints as two digits; -1 becomes FF.
            hex.append(String.format("%02X", b & 0xff));
        }
        try {
            JSONObject result = new JSONObject();
            result.put("result_type", "final_result");
            result.put("best_result", hex + " (" + data.size() + " bytes)");
            activity.handler.sendMessage(Message.obtain(activity.handler, 0, result.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reset after every command, so each count covers only the bytes since the previous one;
        // recording goes on.
        data.reset();
    }
}
