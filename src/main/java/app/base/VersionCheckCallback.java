/*
 * Receives the store-page response for an AppVersionChecker. It records the check time, picks the
 * parser that matches the checker's platform, and saves whether an update exists. When one does,
 * it queues the update dialog on the main thread.
 */
package app.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quadeTec.SensFit.localdata.UserData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VersionCheckCallback implements Callback{
    public final AppVersionChecker checker;

    public VersionCheckCallback(final AppVersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("AppPlatform", "" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The check time is stored in seconds before parsing, so any HTTP response counts as a
            // check, even an error page. A network failure does not count.
            UserData.saveSetting("check_app_version_time", System.currentTimeMillis() / 1000);
            boolean newVersion = false;
            String res = response.body().string();
            switch (checker.platform) {
                case AppVersionChecker.Platform.TENCENT:
                    newVersion = AppVersionChecker.parseTencentVersion(checker, res);
                    break;
                case AppVersionChecker.Platform.GOOGLE:
                    newVersion = AppVersionChecker.parseGoogleVersion(checker, res);
                    break;
                default:
                    break;
            }

            // The flag is saved even when it is false, which clears an earlier true once the app
            // is current.
            UserData.saveSetting("has_new_app_version", newVersion);
            if (newVersion) {
                // onResponse runs on an OkHttp worker thread, so the dialog is handed to the main
                // looper rather than shown here.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                final Runnable runnable = new ShowUpdateDialogTask(checker);
                mainHandler.post(runnable);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
