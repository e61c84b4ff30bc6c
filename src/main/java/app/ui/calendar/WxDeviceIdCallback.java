/*
 * Second step of the chain. From the getqrcode response it stores deviceid as wxId and qrticket as
 * qrTicket. If wxId is non-empty and a target address is stored, it posts an authorize request
 * whose result goes to WxAuthResultCallback. Every other path clears busy and shows the failure
 * toast.
 */
package app.ui.calendar;

import android.util.Log;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import java.io.IOException;

import app.common.text.util.StringUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WxDeviceIdCallback implements Callback {
    public final WxAuthManager manager;

    public WxDeviceIdCallback(WxAuthManager manager) {
        this.manager = manager;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        Log.i(WxAuthManager.TAG, "onFailure()");
        WxAuthManager.busy = false;
        WxAuthManager.showToast2(this.manager, this.manager.context.getString(R.string.werun_conn_fail));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // string() consumes the body, so it is read once here and parsed twice below.
        String body = response.body().string();
        StringUtils.logConcat("body : ", body, WxAuthManager.TAG);
        Log.i(WxAuthManager.TAG, "getWXIdByJson()");
        String deviceId;
        try {
            deviceId = new JSONObject(body).getString("deviceid");
        } catch (JSONException e) {
            e.printStackTrace();
            deviceId = "";
        }
        this.manager.wxId = deviceId;
        Log.i(WxAuthManager.TAG, "getQRTicket()");
        String ticket;
        try {
            // Backslashes are removed from the ticket before it is stored for QR encoding.
            ticket = new JSONObject(body).getString("qrticket").replace("\\", "");
        } catch (JSONException e) {
            e.printStackTrace();
            ticket = "";
        }
        this.manager.qrTicket = ticket;
        Log.i(WxAuthManager.TAG, "wxId = " + this.manager.wxId);
        Log.i(WxAuthManager.TAG, "qrticket = " + this.manager.qrTicket);
        if (!this.manager.wxId.equals("")) {
            Log.i(WxAuthManager.TAG, "postDevAttributes()");
            String targetAddress = UserData.getTargetAddress();
            // With no bound address the method clears the busy flag and shows a failure toast.
            if (!targetAddress.equals("")) {
                // Colons are stripped, so the colon-separated address goes into the JSON as bare
                // characters.
                String mac = targetAddress.replace(":", "");
                // The body is built by string concatenation with wxId and mac spliced in,
                // declaring one device in device_list; every other field is a fixed literal.
                String attributes = "{\"device_num\":\"1\",\"device_list\":[{\"id\":\"" + this.manager.wxId + "\",\"mac\":\"" + mac + "\",\"connect_protocol\":\"3\",\"auth_key\":\"\",\"close_strategy\":\"1\",\"conn_strategy\":\"1\",\"crypt_method\":\"0\",\"auth_ver\":\"0\",\"manu_mac_pos\":\"-1\",\"ser_mac_pos\":\"-2\",\"ble_simple_protocol\": \"1\"}],\"op_type\":\"1\"}";
                Log.i(WxAuthManager.TAG, "attr = " + attributes);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), attributes);
                // The base URL comes from the wx_api_url system property, with the public API host
                // as the default, and the token goes in the query string.
                Request request = new Request.Builder().url(System.getProperty("wx_api_url", "https://api.weixin.qq.com") + "/device/authorize_device?access_token=" + this.manager.wxToken).post(requestBody).build();
                // busy stays set on this path; WxAuthResultCallback clears it when the request
                // ends.
                this.manager.httpClient.newCall(request).enqueue(new WxAuthResultCallback(this.manager));
                return;
            }
            WxAuthManager.busy = false;
            WxAuthManager.showToast2(this.manager, this.manager.context.getString(R.string.werun_conn_fail));
            return;
        }
        WxAuthManager.busy = false;
        WxAuthManager.showToast2(this.manager, this.manager.context.getString(R.string.werun_conn_fail));
    }
}
