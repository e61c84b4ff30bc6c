/*
 * First callback of the chain. It parses access_token from the token response into wxToken and, if
 * one was found, requests the QR code for a fixed product_id, passing the response on to
 * WxDeviceIdCallback.
 */
package app.ui.calendar;

import android.util.Log;

import com.quadeTec.SensFit.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WxTokenCallback implements Callback {
    public final WxAuthManager manager;

    public WxTokenCallback(WxAuthManager manager) {
        this.manager = manager;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        Log.i(WxAuthManager.TAG, "onFailure()");
        // The busy flag is cleared on this path so a new attempt can start.
        WxAuthManager.busy = false;
        WxAuthManager.showToast2(this.manager, this.manager.context.getString(R.string.werun_conn_fail));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        Log.i(WxAuthManager.TAG, "getWXTokenByJson()");
        String token;
        try {
            // A body without access_token, or one that is not valid JSON, leaves the token empty,
            // which ends the chain below.
            token = new JSONObject(body).getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
            token = "";
        }
        this.manager.wxToken = token;
        // the token itself is not written to the log
        Log.i(WxAuthManager.TAG, "wxToken = " + (this.manager.wxToken.equals("") ? "" : "<hidden>"));
        if (!this.manager.wxToken.equals("")) {
            Log.i(WxAuthManager.TAG, "requestWXId()");
            // A plain GET with the token and product_id as query parameters; the base URL can be
            // overridden through the wx_api_url system property.
            Request request = new Request.Builder().url(System.getProperty("wx_api_url", "https://api.weixin.qq.com") + "/device/getqrcode?access_token=" + this.manager.wxToken + "&product_id=" + "39010").build();
            this.manager.httpClient.newCall(request).enqueue(new WxDeviceIdCallback(this.manager));
            // Returning here keeps busy set until a later callback ends the chain.
            return;
        }
        WxAuthManager.busy = false;
        WxAuthManager.showToast2(this.manager, this.manager.context.getString(R.string.werun_conn_fail));
    }
}
