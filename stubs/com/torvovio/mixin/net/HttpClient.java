package com.torvovio.mixin.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the torvovio pay SDK's HTTP client (the SDK's missing part): one POST over
 * HttpURLConnection. A failure (no address, no connection) gives code -1 and an empty body.
 */
public final class HttpClient {

    public static HttpResponse request(String url, HashMap<String, String> headers, String body) {
        HttpResponse response = new HttpResponse();
        response.code = -1;
        response.body = new byte[0];
        response.headers = new HashMap<String, String>();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            OutputStream out = conn.getOutputStream();
            out.write(body == null ? new byte[0] : body.getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            response.body = buffer.toByteArray();
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    response.headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            response.code = status == 200 ? 0 : status;
        } catch (Exception e) {
            response.code = -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }
}
