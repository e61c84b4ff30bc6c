// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.model.ListObjectsRequest.
package com.alibaba.sdk.android.oss.model;

public class ListObjectsRequest extends OSSRequest {
    // null: the store's own limit
    public Integer maxKeys;

    public ListObjectsRequest(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setMaxKeys(Integer maxKeys) {
        this.maxKeys = maxKeys;
    }
}
