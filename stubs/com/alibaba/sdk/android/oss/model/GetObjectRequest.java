// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.model.GetObjectRequest.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class GetObjectRequest extends OSSRequest {
    public String objectKey;

    public GetObjectRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    /** Progress is not reported. */
    public void setProgressListener(OSSProgressCallback<GetObjectRequest> progressListener) {
    }
}
