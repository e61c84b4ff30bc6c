// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.callback.OSSProgressCallback.
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
}
