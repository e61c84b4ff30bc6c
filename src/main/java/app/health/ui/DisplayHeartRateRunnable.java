/*
 * Renders one heart rate value on HeartRateFragment by feeding the graduation gauge and the wave
 * view and writing a three-digit label. It touches views, so UpdateHeartRateRunnable and
 * ResetHeartRateRunnable post it with runOnUiThread.
 */
package app.health.ui;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.quadeTec.SensFit.health.HeartRateFragment;

/** 
 * Updates the heart rate views; leading zeros of values below 100 are greyed out.
 */
public final class DisplayHeartRateRunnable implements Runnable {
    public final HeartRateFragment fragment;
    public final int heartRate;

    public DisplayHeartRateRunnable(HeartRateFragment heartRateFragment, int heartRate) {
        this.fragment = heartRateFragment;
        this.heartRate = heartRate;
    }

    @Override
    public final void run() {
        // The value is zero-padded to three digits, so 72 becomes "072" and 0 becomes "000".
        String text = String.format("%03d", Integer.valueOf(heartRate));
        fragment.graduationView.setHR(heartRate);
        if (heartRate < 100) {
            SpannableString string = new SpannableString(text);
            // For 72 ("072") this greys only the first character; a rate of 0 or less greys all
            // three. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#d0d4da")), 0, heartRate <= 0 ? 3 : 1, 17);
            fragment.tvHR.setText(string);
        } else {
            fragment.tvHR.setText(text);
        }
        fragment.waveView.setWaveData(heartRate);
    }
}
