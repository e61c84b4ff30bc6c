// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.model.OSSResult.
package com.alibaba.sdk.android.oss.model;

public class OSSResult {
}
