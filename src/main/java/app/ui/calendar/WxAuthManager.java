/*
 * Holds the state shared by a chain of HTTP callbacks. A token request leads to a device-id and
 * ticket request, then to an authorize request, and success shows a QR dialog. Each step writes
 * its result into the string fields here, and the static busy flag is cleared wherever the chain
 * ends.
 */
package app.ui.calendar;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import com.quadeTec.SensFit.MainActivity;

import app.common.text.util.StringUtils;

import java.io.File;

import okhttp3.OkHttpClient;

public class WxAuthManager {
    public static final String TAG = "u0";
    /**
     * Static, so it is shared by every instance.
     */
    public static boolean busy;
    public String wxToken = "";
    public String wxId = "";
    public String qrTicket = "";
    public Context context;
    public MainActivity activity;
    public OkHttpClient httpClient;

    public WxAuthManager(Context context) {
        this.context = context;
        // The context must be a MainActivity, or this cast throws ClassCastException.
        this.activity = (MainActivity) context;
        this.httpClient = new OkHttpClient();
    }

    public static void showToast2(WxAuthManager wxAuthManager, String message) {
        StringUtils.logConcat("showToast() - ", message, TAG);
        wxAuthManager.activity.runOnUiThread(new ShowToastRunnable(wxAuthManager, message));
    }

    public static File getOutputMediaFile() {
        Log.i(TAG, "getOutputMediaFile()");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "SensFit");
        if (file.exists() || file.mkdirs()) {
            // The file name is fixed, so each save overwrites the same file.
            return new File(file.getPath() + File.separator + "sensfit_qr.jpg");
        }
        return null;
    }

    public static void scanFile(WxAuthManager wxAuthManager, String path) {
        Log.i(TAG, "scanFile()");
        MediaScannerConnection.scanFile(wxAuthManager.context, new String[]{path}, null, new MediaScanListener(wxAuthManager));
    }
}
