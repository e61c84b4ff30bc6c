// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.model.OSSObjectSummary.
package com.alibaba.sdk.android.oss.model;

public class OSSObjectSummary {
    public String key;

    public OSSObjectSummary(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
