/*
 * Ends the phone's current call when the band asks for it. It does nothing below Android 9 or
 * without the answer-calls permission. The action code is only logged.
 */
package app.ble;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.util.Log;

import com.quadeTec.SensFit.MyApplication;

/**
 * Hangs up the ringing call when the band asks for it (F2 from the band).
 */
public class CallRejecter {

    public void rejectCall(int action) {
        Log.i("BleManager", "rejectCall() " + action);
        Context context = MyApplication.instance;
        // TelecomManager.endCall exists only from API 28, and it needs ANSWER_PHONE_CALLS, so both
        // checks must pass before the call.
        if (Build.VERSION.SDK_INT < 28
                || context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        // A null service means the request is silently dropped.
        if (telecomManager != null) {
            telecomManager.endCall();
        }
    }
}
