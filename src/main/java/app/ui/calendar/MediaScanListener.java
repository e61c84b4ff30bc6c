/*
 * Scan-completion callback passed to MediaScannerConnection.scanFile; its constructor keeps
 * nothing and onScanCompleted ignores the result.
 */
package app.ui.calendar;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(WxAuthManager wxAuthManager) {
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public void onScanCompleted(String path, Uri uri) {
    }
}
