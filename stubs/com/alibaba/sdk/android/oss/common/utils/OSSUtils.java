// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.common.utils.OSSUtils (the older build's d.b.a.a.a.h.h.e_2).
package com.alibaba.sdk.android.oss.common.utils;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSUtils {
    /** "OSS <accessKeyId>:<base64 HMAC-SHA1 of content under the secret>". */
    public static String sign(String accessKeyId, String accessKeySecret, String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes("UTF-8"), "HmacSHA1"));
            byte[] signature = mac.doFinal(content.getBytes("UTF-8"));
            return "OSS " + accessKeyId + ":" + Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
