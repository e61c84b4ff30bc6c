/*
 * Offers two rows: one opens the unit settings screen, the other requests an access token once a
 * device is bound and supports the feature. WxAuthManager.busy is static state shared across
 * instances; it is set here before the request and checked first, so taps are ignored while it is
 * set. The request goes through the manager's HTTP client, and the callback receives the manager.
 */
package com.quadeTec.SensFit.discover;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.quadeTec.SensFit.R;
import com.quadeTec.SensFit.localdata.UserData;

import app.base.BaseFragment;
import app.ui.calendar.WxAuthManager;
import app.ui.calendar.WxTokenCallback;

import okhttp3.Request;

public class FeatureFragment extends BaseFragment {
    /**
     * Created on first use and then reused, so every tap goes through the same HTTP client.
     */
    public WxAuthManager wxAuthManager;

    @Override
    public int getViewID() {
        return R.layout.fragment_feature;
    }

    @OnClick
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_unit:
                Intent intent = new Intent(getContext(), UnitSetActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_werun:
                if (!WxAuthManager.busy) {
                    // An empty bound address means no device is bound.
                    if (UserData.getTargetAddress().equals(""))
                        Toast.makeText(getContext(), getString(R.string.bind_device_first), Toast.LENGTH_SHORT).show();
                    else if (!(boolean) UserData.getPreference("support_werun", false))
                        Toast.makeText(getContext(), getString(R.string.not_support_werun), Toast.LENGTH_SHORT).show();
                    else {
                        if (wxAuthManager == null)
                            wxAuthManager = new WxAuthManager(getContext());
                        Log.i(WxAuthManager.TAG, "requestWXToken()");
                        // Set before the call is queued, so a second tap during the request is
                        // ignored.
                        WxAuthManager.busy = true;
                        // The base address can be replaced through the wx_api_url system property;
                        // enqueue runs the call off the main thread.
                        Request request = new Request.Builder()
                                .url(System.getProperty("wx_api_url", "https://api.weixin.qq.com") + "/cgi-bin/token?grant_type=client_credential&appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET")
                                .build();
                        wxAuthManager.httpClient.newCall(request).enqueue(new WxTokenCallback(wxAuthManager));
                    }
                }
                break;
        }
    }

    @Override
    public void initView() {

    }
}
