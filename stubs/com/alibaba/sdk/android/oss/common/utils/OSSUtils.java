// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.common.utils.OSSUtils.
package com.alibaba.sdk.android.oss.common.utils;

public class OSSUtils {
    /** No request is signed (the local store checks none): "OSS <accessKeyId>". */
    public static String sign(String accessKeyId, String accessKeySecret, String content) {
        return "OSS " + accessKeyId;
    }
}
