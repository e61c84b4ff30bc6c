// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.model.OSSRequest (the older build's d.b.a.a.a.k.g_2).
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
    public String bucketName;
}
