package app.base.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadeTec.SensFit.fragment.RestoreFragment;

/**
 * The restore screen's receiver. RestoreFragment.createIntentFilter() names no action, so it is
 * registered but gets nothing; what would arrive is only logged.
 */
public class ClearReceiver extends BroadcastReceiver {
    public RestoreFragment fragment;

    public ClearReceiver(RestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the action is logged. With no action in the filter nothing reaches here, so adding
        // one to the filter also needs handling here.
        Log.i(RestoreFragment.TAG, "onReceive() - " + intent.getAction());
    }
}
