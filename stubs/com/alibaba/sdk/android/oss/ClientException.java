// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.ClientException.
package com.alibaba.sdk.android.oss;

/**
 * A failure on this side: no network, an unreachable host, a broken stream.
 */
public class ClientException extends Exception {
    public ClientException(Throwable cause) {
        super(cause);
    }
}
