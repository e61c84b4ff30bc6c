// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.OSSClient, talking HTTP to its endpoint.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests run on OkHttp's threads and end in the callback there. Objects are addressed
 * path-style (endpoint/bucket/key); a listing answers one key a line.
 */
public class OSSClient implements OSS {
    public String endpoint;
    public OkHttpClient httpClient = new OkHttpClient();

    /**
     * The credential provider is dropped and no request is signed, unlike the SDK's OSSClient,
     * which signs each request through the provider's signContent.
     */
    public OSSClient(Context context, String endpoint, OSSCustomSignerCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
    }

    @Override
    public void asyncListObjects(final ListObjectsRequest request, final OSSCompletedCallback<ListObjectsRequest, ListObjectsResult> callback) {
        String query = request.maxKeys == null ? "" : "?max-keys=" + request.maxKeys;
        httpClient.newCall(httpRequest(request.bucketName, "", query)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, new ClientException(e), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    callback.onFailure(request, null, serviceException(response, body));
                    return;
                }
                ListObjectsResult result = new ListObjectsResult();
                for (String key : body.split("\n")) {
                    if (!key.isEmpty()) {
                        result.objectSummaries.add(new OSSObjectSummary(key));
                    }
                }
                callback.onSuccess(request, result);
            }
        });
    }

    @Override
    public void asyncGetObject(final GetObjectRequest request, final OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        httpClient.newCall(httpRequest(request.bucketName, request.objectKey, "")).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, new ClientException(e), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    callback.onFailure(request, null, serviceException(response, response.body().string()));
                    return;
                }
                GetObjectResult result = new GetObjectResult();
                result.contentLength = response.body().contentLength();
                result.objectContent = response.body().byteStream();
                callback.onSuccess(request, result);
            }
        });
    }

    public Request httpRequest(String bucket, String key, String query) {
        return new Request.Builder().url(endpoint + "/" + bucket + "/" + key + query).build();
    }

    /**
     * The whole response body becomes both the error code and the raw message, and the request's
     * host becomes the host id; the SDK instead reads Code and HostId from the XML error body.
     */
    public ServiceException serviceException(Response response, String body) {
        return new ServiceException(body, String.valueOf(response.header("x-oss-request-id")),
                response.request().url().host(), body);
    }
}
