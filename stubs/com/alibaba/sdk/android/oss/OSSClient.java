// Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.OSSClient (the older build's d.b.a.a.a.d_2), talking HTTP to its endpoint.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;

import java.io.FilterInputStream;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests run on OkHttp's threads and end in the callback there. An endpoint whose host is an IP
 * address is addressed path-style (endpoint/bucket/key), any other with the bucket as sub-domain.
 * A listing answers one key a line.
 */
public class OSSClient implements OSS {
    public Context context;
    public String endpoint;
    public OSSCustomSignerCredentialProvider credentialProvider;
    public OkHttpClient httpClient = new OkHttpClient();

    public OSSClient(Context context, String endpoint, OSSCustomSignerCredentialProvider credentialProvider) {
        this.context = context;
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    @Override
    public void asyncListObjects(final ListObjectsRequest request, final OSSCompletedCallback<ListObjectsRequest, ListObjectsResult> callback) {
        String query = request.maxKeys == null ? "" : "?max-keys=" + request.maxKeys;
        httpClient.newCall(signedRequest(request.bucketName, "", query)).enqueue(new Callback() {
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
                result.statusCode = response.code();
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
        httpClient.newCall(signedRequest(request.bucketName, request.objectKey, "")).enqueue(new Callback() {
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
                final GetObjectResult result = new GetObjectResult();
                result.statusCode = response.code();
                result.contentLength = response.body().contentLength();
                // Reading the body reports the bytes read so far to the request's listener.
                result.objectContent = new FilterInputStream(response.body().byteStream()) {
                    long current;

                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        int n = super.read(b, off, len);
                        if (n > 0) {
                            current += n;
                            if (request.progressListener != null) {
                                request.progressListener.onProgress(request, current, result.contentLength);
                            }
                        }
                        return n;
                    }
                };
                callback.onSuccess(request, result);
            }
        });
    }

    public Request signedRequest(String bucket, String key, String query) {
        URI uri = URI.create(endpoint);
        String host = uri.getHost();
        String base;
        if (host.matches("[0-9.]+")) {
            base = endpoint + "/" + bucket;
        } else {
            base = uri.getScheme() + "://" + bucket + "." + host + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String signature = credentialProvider.signContent("GET\n\n\n" + date + "\n/" + bucket + "/" + key);
        return new Request.Builder().url(base + "/" + key + query)
                .header("Date", date).header("Authorization", signature).build();
    }

    public ServiceException serviceException(Response response, String body) {
        return new ServiceException(response.code(), body, String.valueOf(response.header("x-oss-request-id")),
                response.request().url().host(), body);
    }
}
