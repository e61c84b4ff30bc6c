/*
 * Uploads the collected reboot log as a form POST with an MD5 token, then detaches the reboot
 * timeout so RebootLog stops collecting. As a Runnable, it runs whenever its caller schedules it.
 * The form fields come from UserData and from RebootLog's text and hex buffers. The HTTP call is
 * queued asynchronously, and its outcome goes to ClearRebootLogCallback through OkHttpCallback.
 */
package app.sync;

import android.util.Log;

import app.network.callback.OkHttpCallback;
import com.quadeTec.SensFit.localdata.UserData;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LogUploader implements Runnable {
    @Override
    public void run() {
        Log.d("RebootLog", "clearLog()");
        // Logs shorter than 30 characters are not sent, and in that case the handler and timeout
        // fields stay set.
        if (RebootLog.rebootLog.length() >= 30) {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.CHINA);
            Map<String, String> params = new HashMap<>();

            params.put("mac", UserData.getDataAddress());
            params.put("date", df.format(new Date()));
            params.put("log", RebootLog.rebootLog.toString() + "\n\n" + RebootLog.rebootValues.toString());
            params.put("fw_version", UserData.getFirmwareVersion());

            ClearRebootLogCallback callback = new ClearRebootLogCallback();
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("app", "android");
            builder.add("fw_version", params.get("fw_version"));
            builder.add("mac", params.get("mac"));
            builder.add("log", params.get("log"));
            builder.add("date", params.get("date"));
            try {
                // The token is the lowercase hex MD5 of fw_version, mac and date joined without
                // separators, so the 16 digest bytes give 32 hex characters. If hashing throws,
                // the form is sent without a token.
                String token = params.get("fw_version") + params.get("mac") + params.get("date");
                byte[] hash = MessageDigest.getInstance("MD5").digest(token.getBytes());
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < hash.length; i++) {
                    buffer.append(String.format(Locale.CHINA, "%02x", hash[i]));
                }
                builder.add("token", buffer.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // a run points this setting at a local log server
            String url = System.getProperty("log_upload_url", "http://logs.example:8877/log/fw");
            Request request = new Request.Builder().url(url)
                    .post(builder.build()).build();
            client.newCall(request).enqueue(new OkHttpCallback(callback));

            // With these cleared, RebootLog.parseValue2 ignores any further packets.
            RebootLog.handler = null;
            RebootLog.timeoutTask = null;
        }
    }

}
