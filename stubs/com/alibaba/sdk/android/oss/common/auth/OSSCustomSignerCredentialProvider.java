// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider.
package com.alibaba.sdk.android.oss.common.auth;

/**
 * The caller's signer; the local store checks no signature, so the client does not ask for one.
 */
public abstract class OSSCustomSignerCredentialProvider {
    public abstract String signContent(String content);
}
