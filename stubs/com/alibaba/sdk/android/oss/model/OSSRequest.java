// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.model.OSSRequest.
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
    public String bucketName;
}
