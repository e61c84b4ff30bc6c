/*
 * Final step of the chain. It reads the authorize response's error code, shows the QR dialog when
 * the code is "0" and shows a failure toast otherwise.
 */
package app.ui.calendar;

import android.util.Log;

import com.quadeTec.SensFit.R;

import java.io.IOException;

import app.common.text.util.StringUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WxAuthResultCallback implements Callback {
    public final WxAuthManager manager;

    public WxAuthResultCallback(WxAuthManager manager) {
        this.manager = manager;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        Log.i(WxAuthManager.TAG, "onFailure()");
        // A network failure ends the chain here, clearing busy and showing the failure toast.
        WxAuthManager.busy = false;
        WxAuthManager.showToast2(this.manager, this.manager.context.getString(R.string.werun_conn_fail));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        StringUtils.logConcat("body : ", body, WxAuthManager.TAG);
        Log.i(WxAuthManager.TAG, "getErrorCode()");
        String errorCode;
        try {
            // The code is read from the first element of the resp array; a missing key or
            // malformed body gives "" and so takes the failure branch.
            errorCode = new JSONObject(body).getJSONArray("resp").getJSONObject(0).getString("errcode");
            Log.i(WxAuthManager.TAG, "errcode = " + errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
            errorCode = "";
        }
        if (errorCode.equals("0")) {
            Log.i(WxAuthManager.TAG, "showTipsDialog()");
            // OkHttp delivers enqueue callbacks on a background thread, so the dialog is posted to
            // the UI thread.
            this.manager.activity.runOnUiThread(new ShowQrDialogRunnable(this.manager));
        } else {
            WxAuthManager.showToast2(this.manager, this.manager.context.getString(R.string.werun_conn_fail));
        }
        WxAuthManager.busy = false;
    }
}
