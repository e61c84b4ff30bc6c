/*
 * Checks whether the store has a newer build. Constructing a checker fetches the chosen store page
 * in the background, and VersionCheckCallback passes the page text to the Tencent or Google
 * parser. Each parser pulls a dotted version out of the HTML, and isUpdateAvailable compares it
 * with the installed versionName as packed integers. The public fields context, platform and
 * storeUrl are what the callback, the dialog task and the store-link listener read later.
 */
package app.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.quadeTec.SensFit.MyApplication;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;

public class AppVersionChecker {
    public Context context;
    public int platform;
    public String storeUrl = null;

    public static class Platform {
        public static final int TENCENT = 0;
        public static final int GOOGLE = 1;
    }

    public AppVersionChecker(final Context context, final int platform) {
        this.context = context;
        this.platform = platform;
        this.storeUrl = storeUrl(platform);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(this.storeUrl).build();
        Call call = client.newCall(request);
        Callback callback = new VersionCheckCallback(this);
        // enqueue returns at once, so the constructor never blocks. The response arrives later on
        // an OkHttp worker thread, which is why every field is set before the call is queued.
        call.enqueue(callback);
    }

    /**
     * The store page of a platform. The setting (system property) "store_url_<platform>" points a
     * run at another page, e.g. a local one.
     */
    public static String storeUrl(int platform) {
        // Any platform value other than TENCENT gets the Google page.
        if (platform == Platform.TENCENT)
            return System.getProperty("store_url_0", "https://android.myapp.com/myapp/detail.htm?apkName=com.quadeTec.SensFit");
        else
            return System.getProperty("store_url_1", "https://play.google.com/store/apps/details?id=com.quadeTec.SensFit");
    }

    /**
     * Packs major.minor.patch as major*10000 + minor*100 + patch, so "2.3.15" gives 20315. Plain
     * integer order matches version order while minor and patch stay under 100. A string with
     * fewer than three parts, or a part that is not a number, throws.
     */
    public final int parseVersionCode(final String version) {
        final String[] vs = version.split("\\.");
        return Integer.parseInt(vs[0]) * 10000 + Integer.parseInt(vs[1]) * 100 + Integer.parseInt(vs[2]);
    }

    /**
     * Returns true only when the installed code is strictly lower than the store code. An equal
     * version, or any failure reading or parsing either string, gives false. It reads the package
     * through MyApplication.instance, not the checker's context.
     */
    public final boolean isUpdateAvailable(final String version) {
        Log.d("AppPlatform", "store version: " + version);
        PackageManager pm = MyApplication.instance.getPackageManager();
        String localVersion;
        try {
            localVersion = pm.getPackageInfo(MyApplication.instance.getPackageName(), 0).versionName;
            int lvc = parseVersionCode(localVersion);
            int vc = parseVersionCode(version);
            if (lvc < vc)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 检查腾讯应用商店APK版本，是否有更新
    // 返回值：true，APK版本不是最新的；false，APK已是最新版本
    public static boolean parseTencentVersion(final AppVersionChecker checker, final String html) {
        final String PRE_VERSION = "\"det-othinfo-data\">V";
        final String POST_VERSION = "</div>";
        int start = html.indexOf(PRE_VERSION);
        if (start == -1)
            return false;
        int end = html.indexOf(POST_VERSION, start);
        if (end == -1)
            return false;
        // Takes the text between the marker's trailing V and the next "</div>", so
        // "det-othinfo-data">V1.4.2</div> yields "1.4.2".
        String version = html.substring(start + PRE_VERSION.length(), end);
        Log.d("AppPlatform", "app version =" + version);
        return checker.isUpdateAvailable(version);
    }

    // 同谷歌官网的APK版本做对比，以检查当前APK是否是最新版本
    // 返回值：true，APK版本不是最新的；false，APK已是最新版本
    public static boolean parseGoogleVersion(final AppVersionChecker checker, final String html) {
        String PRE_ARRAY = "key: 'ds:SUFFIX'";    // 格式"key: 'ds:[数字]'"的字符串
        String PRE_DATA = "data";
        String POST_DATA = "]";
        // Tries the keys ds:0 to ds:29 in turn, looking only at the first occurrence of each, and
        // returns on the first block that passes every check.
        for (int i = 0; i < 30; i++) {
            int s_ds = html.indexOf(PRE_ARRAY.replace("SUFFIX", String.valueOf(i)));
            if (s_ds == -1)
                continue;
            int s_data = html.indexOf(PRE_DATA, s_ds);
            if (s_data == -1)
                continue;
            int e_data = html.indexOf(POST_DATA, s_data);
            if (e_data == -1)
                continue;
            // Skips "data" plus one separator and keeps the closing "]", so data:["a","2.1.0","b"]
            // becomes ["a","2.1.0","b"]. A block with nested arrays is cut at its inner "]", fails
            // to parse, and the next key is tried.
            String json_ds = html.substring(s_data + 5, e_data + 1);
            try {
                JSONArray table = new JSONArray(json_ds);
                if (table.length() != 3)
                    continue;
                String vsname = table.getString(1);
                String[] vs = vsname.split("\\.");
                if (vs.length != 3)
                    continue;
                Log.d("AppPlatform", vsname);
                return checker.isUpdateAvailable(vsname);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
        return false;
    }

}
