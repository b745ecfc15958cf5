package com.baidu.mobads.action.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for Baidu OCPC's HTTP task (the Baidu action SDK is not served by any registry): sends
 * the request on a worker thread over HttpURLConnection and tells the callback there.
 */
public final class HttpTask {
    private final HttpRequest request;

    public HttpTask(HttpRequest request) {
        this.request = request;
    }

    public void execute(final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(request.url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = conn.getOutputStream();
                    out.write(request.body);
                    out.close();
                    int status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                        buffer.write(chunk, 0, n);
                    }
                    callback.onResponse(new HttpResponse(status, buffer.toByteArray()));
                } catch (Exception e) {
                    callback.onFailure(e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
