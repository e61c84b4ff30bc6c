package app.core.ui.base.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadeTec.SensFit.fragment.facedetection.FaceDetectionHistory;

/**
 * Reloads the face history on a firmware read, a sync end or a touch-face report.
 */
public final class HistoryRefreshReceiver extends BroadcastReceiver {

    public final FaceDetectionHistory history;

    public HistoryRefreshReceiver(FaceDetectionHistory history) {
        this.history = history;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        history.reload();
    }
}
