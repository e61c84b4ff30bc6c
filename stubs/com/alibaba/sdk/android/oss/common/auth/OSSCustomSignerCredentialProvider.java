// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider (the older build's d.b.a.a.a.h.g.c_2).
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Signs each request's string-to-sign; the result goes into the Authorization header.
 */
public abstract class OSSCustomSignerCredentialProvider {
    public abstract String signContent(String content);
}
