// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.model.GetObjectResult.
package com.alibaba.sdk.android.oss.model;

import java.io.InputStream;

/**
 * The object's body is read from objectContent.
 */
public class GetObjectResult extends OSSResult {
    public long contentLength;
    public InputStream objectContent;

    public long getContentLength() {
        return contentLength;
    }

    public InputStream getObjectContent() {
        return objectContent;
    }
}
