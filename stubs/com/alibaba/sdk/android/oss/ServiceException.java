// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.ServiceException.
package com.alibaba.sdk.android.oss;

/**
 * The store answered with an error status.
 */
public class ServiceException extends Exception {
    public String errorCode;
    public String requestId;
    public String hostId;
    public String rawMessage;

    /**
     * Unlike the SDK's ServiceException, no HTTP status code is kept, so there is no
     * getStatusCode().
     */
    public ServiceException(String errorCode, String requestId, String hostId, String rawMessage) {
        super(errorCode);
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.hostId = hostId;
        this.rawMessage = rawMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
