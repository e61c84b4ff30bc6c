// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.model.OSSResult (the older build's d.b.a.a.a.k.h_2).
package com.alibaba.sdk.android.oss.model;

public class OSSResult {
}
