// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.common.OSSLog.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {
    public static boolean enableLog = true;

    public static void disableLog() {
        enableLog = false;
    }

    /** write2local asks for a copy in the SDK's log file; this stand-in keeps logcat only. */
    public static void logDebug(String tag, String msg, boolean write2local) {
        if (enableLog) {
            Log.d(tag, msg);
        }
    }
}
