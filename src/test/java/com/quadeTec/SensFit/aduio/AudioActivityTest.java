/*
 * Checks AudioActivity's broadcast exchange. The activity sends a test-audio request when it
 * starts; then a data broadcast and a command broadcast are sent to it, and its text view must
 * show the command bytes in hex with the byte count of the data.
 */
package com.quadeTec.SensFit.aduio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Audio from the band: the screen asks for it, takes the voice data and shows the band's command.
@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

    @Test
    public void bandsAudioCommandIsShown() {
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
        // Right after setup, the screen must already have broadcast the test-audio request to the
        // app.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.quadeTec.SensFit.ACTION_TEST_AUDIO".equals(i.getAction())));

        // 20 bytes of voice data, then the command 01 02; both reach the screen only once the
        // looper idles.
        audio.sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_AUDIO_DATA").putExtra("bytes", new byte[20]));
        audio.sendBroadcast(new Intent("com.quadeTec.SensFit.ACTION_AUDIO_CMD").putExtra("bytes", new byte[]{1, 2}));
        shadowOf(Looper.getMainLooper()).idle();

        // The shown text is the command bytes in hex followed by the length of the data received.
        assertEquals("识别结果: 01 02 (20 bytes)", audio.textView.getText().toString());
    }
}
