// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.callback.OSSProgressCallback (the older build's d.b.a.a.a.g.b_2).
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
}
