/*
 * Runs OkHttp requests synchronously on the caller's thread, so callers block until the exchange
 * ends. Both entry points build the call through newCall. It derives a client from the shared
 * CLIENT with the package's timeouts in seconds and copies the package's headers onto the request.
 * request buffers the whole body, retries on failure and hands the bytes to a ResponsePackage.
 * downloadInCurrThread makes a single attempt and streams chunks to a listener.
 */
package com.brivivia.framework.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 同步执行网络请求：在调用线程中完成，结果交给 ResponsePackage 后才返回。
 */
public class HttpClientExecutor {

    /**
     * Shared base client; newBuilder clients derived from it share its connection pool and
     * dispatcher, so a per-request client stays cheap.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 下载监听，在下载线程中回调
     */
    public interface IDownloadListener {
        /**
         * data is the single read buffer, reused for every chunk and valid only from offset to
         * offset+length during the call; currLength is the running byte total.
         */
        void onProgressChanged(byte[] data, int offset, int length, int currLength);

        void onFinished();

        void onError(Exception e);
    }

    /**
     * Sends the request in the current thread and hands the raw body to the response package. A
     * network failure or a non-2xx status hands null, after the request's retries. Never throws.
     */
    public static void request(RequestPackage requestPackage, ResponsePackage responsePackage) {
        byte[] body = null;
        // A negative retry count counts as zero, so 2 retries give three attempts, and the loop
        // stops at the first non-null body.
        int times = Math.max(0, requestPackage.getRetryTimes()) + 1;
        for (int i = 0; i < times && body == null; i++) {
            // Only request type 2 sends a POST; any other value sends a GET. try-with-resources
            // closes every response, failed ones included.
            try (Response response = newCall(requestPackage, requestPackage.getRequestType() == 2)) {
                ResponseBody responseBody = response.body();
                if (response.isSuccessful() && responseBody != null) {
                    body = responseBody.bytes();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached exactly once, after all attempts, with null when every attempt failed.
        responsePackage.setResponseData(body);
    }

    /**
     * GETs the request's URL in the current thread and streams the body to the listener. A
     * failure, a non-2xx status included, ends in onError.
     */
    public static void downloadInCurrThread(RequestPackage requestPackage, IDownloadListener listener) {
        try (Response response = newCall(requestPackage, false)) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("HTTP " + response.code() + " " + requestPackage.getRequestUrl());
            }
            InputStream in = responseBody.byteStream();
            byte[] buffer = new byte[8192];
            int currLength = 0;
            int len;
            // onFinished is called only after the stream reaches its end. An exception thrown by
            // the listener itself also lands in onError.
            while ((len = in.read(buffer)) != -1) {
                currLength += len;
                listener.onProgressChanged(buffer, 0, len, currLength);
            }
            listener.onFinished();
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    public static Response newCall(RequestPackage requestPackage, boolean post) throws IOException {
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(requestPackage.getConnTimeOut(), TimeUnit.SECONDS)
                .readTimeout(requestPackage.getDataTimeOut(), TimeUnit.SECONDS)
                .build();
        Request.Builder builder = new Request.Builder().url(requestPackage.getRequestUrl());
        HashMap<String, String> headers = requestPackage.getRequestHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // A POST without a body gets an empty one, because OkHttp's post needs a non-null body.
        if (post) {
            RequestBody body = requestPackage.getPostRequestBody();
            builder.post(body != null ? body : RequestBody.create(null, new byte[0]));
        }
        return client.newCall(builder.build()).execute();
    }
}
