// Stand-in for Umeng share's com.umeng.socialize.media.WBShareCallBackActivity.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen the Weibo client returns a share result to; with no Weibo client in this build
 * nothing comes back, so it closes at once.
 */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
