/*
 * Receives transfer progress from ImageUpdater for the custom dial fragment: it updates the bar
 * and, when done, marks synced and clears syncing, posting label changes to the main looper.
 */
package app.dial.custom;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.dfu.UpdateListener;

public class SyncProgressCallback extends UpdateListener {
    public final CustomDetailFragment fragment;
    @Override
    public void reportProgress(float percent) {
        // 更新进度条
        int progress = (int) (percent * 100);
        fragment.syncBar.setProgress(progress);
        if (progress >= 100) {
            // 同步成功
            fragment.synced = true;
            new Handler(Looper.getMainLooper()).post(new SyncSuccessRunnable(this));
        }
        Log.d("CustomDetailActivity", "percent: " + percent);
    }
    @Override
    public void reportFinish(boolean success) {
        fragment.syncing = false;
        new Handler(Looper.getMainLooper()).post(new SyncResultRunnable(this, success));
    }

    public SyncProgressCallback(CustomDetailFragment fragment) {
        this.fragment = fragment;
    }
}
