/*
 * Collects reboot-log packets into a text buffer and a hex buffer while a timeout task is armed.
 * Each packet pushes the timeout back to 30 seconds after it arrives.
 */
package app.sync;

import android.os.Handler;
import android.util.Log;

import java.util.Locale;

public class RebootLog {
    public static Handler handler;
    public static Runnable timeoutTask;

    public static StringBuffer rebootLog;
    public static StringBuffer rebootValues;

    public static void parseValue2(byte[] rebootValue) {
        Log.d("RebootLog", "parseValue()");
        if (handler != null && timeoutTask != null ) {
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 30*1000);

            byte[] logValue = new byte[16];
            // Bytes 4–19 carry text, so a packet needs at least 20 bytes. CRLF becomes a newline
            // and a lone LF is dropped; for example, "a\r\nb\nc" gives "a\nbc".
            System.arraycopy(rebootValue, 4, logValue, 0, 16);
            String value = String.format(Locale.CHINA, "%s", new String(logValue)).replace("\r\n", "##").replace("\n", "").replace("##", "\n");
            rebootLog.append(value);

            for (int i = 0; i < rebootValue.length; i++) {
                rebootValues.append(String.format(Locale.CHINA, "%02X ", rebootValue[i]));
            }
        }
    }
}
