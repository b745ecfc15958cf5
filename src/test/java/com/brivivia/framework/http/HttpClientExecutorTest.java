/*
 * Exercises HttpClientExecutor's request and downloadInCurrThread against an in-process HttpServer
 * on a free loopback port. The server is fresh for each test. Its one handler records the method
 * and body of the latest request. It answers 200 with a JSON array for /ok and 500 with a text
 * page for any other path. Request supplies the URL, request type and retry count, Response counts
 * deliveries and keeps the bytes, and Download collects streamed chunks and the final callback.
 * The assertions read these fields as soon as the call returns, so both entry points are expected
 * to finish before returning.
 */
package com.brivivia.framework.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * HttpClientExecutor against a loopback server: the raw body on success, null on an error status
 * or with no server, and the download listener's error path.
 */
public class HttpClientExecutorTest {

    /**
     * Created per test in setUp and stopped in tearDown, so no test sees another's server or port.
     */
    private HttpServer server;
    /**
     * Written on the server's handler thread and read by the test after the request has returned.
     */
    private String lastMethod;
    private String lastBody;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back. A backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so /fail and /missing reach this handler too.
        server.createContext("/", exchange -> {
            lastMethod = exchange.getRequestMethod();
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Only the exact path /ok counts as success; every other path gets status 500.
            boolean ok = exchange.getRequestURI().getPath().equals("/ok");
            byte[] body = (ok ? "[{\"cmd\":1,\"code\":1}]" : "error page").getBytes(StandardCharsets.UTF_8);
            // The declared length equals the body length, so the client reads a fixed-length body,
            // not a chunked one.
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            // Closing the response stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void postHandsTheRawBodyToTheResponsePackage() {
        Response response = new Response();
        Request request = new Request(url("/ok"), 2);
        // Type 2 goes out as POST, and the body is the form-encoded string from
        // getPostRequestBody.
        HttpClientExecutor.request(request, response);
        // Exactly one delivery: a success must not also produce a second, null call.
        assertEquals(1, response.calls);
        assertArrayEquals("[{\"cmd\":1,\"code\":1}]".getBytes(StandardCharsets.UTF_8), response.data);
        assertEquals("POST", lastMethod);
        assertEquals("?a=1", lastBody);
    }

    @Test
    public void errorStatusHandsNull() {
        Response response = new Response();
        // With type 1 the request goes out as GET. The 500 reply is delivered as null, not as the
        // error page's bytes.
        HttpClientExecutor.request(new Request(url("/fail"), 1), response);
        assertEquals(1, response.calls);
        assertNull(response.data);
        assertEquals("GET", lastMethod);
    }

    @Test
    public void noServerHandsNullAfterTheRetries() {
        // The port is read before stopping, so the URL targets a loopback port with nothing
        // listening.
        int port = server.getAddress().getPort();
        server.stop(0);
        Response response = new Response();
        Request request = new Request("http://127.0.0.1:" + port + "/ok", 1);
        request.retries = 2;
        HttpClientExecutor.request(request, response);
        // Even with two retries allowed, the caller is told only once.
        assertEquals(1, response.calls);
        assertNull(response.data);
    }

    @Test
    public void downloadStreamsTheBodyAndEndsInOnErrorOnAnErrorStatus() {
        Download ok = new Download();
        HttpClientExecutor.downloadInCurrThread(new Request(url("/ok"), 1), ok);
        assertEquals("[{\"cmd\":1,\"code\":1}]", ok.out.toString());
        assertTrue(ok.finished);
        assertNull(ok.error);

        Download failed = new Download();
        // The 500 reply must end in onError with nothing streamed to the listener.
        HttpClientExecutor.downloadInCurrThread(new Request(url("/missing"), 1), failed);
        assertNotNull(failed.error);
        assertEquals(0, failed.out.size());
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Counts calls so that a double delivery shows up, not just the final data.
     */
    private static class Response implements ResponsePackage {
        int calls;
        byte[] data;

        @Override
        public void setResponseData(byte[] rawData) {
            calls++;
            data = rawData;
        }
    }

    private static class Download implements HttpClientExecutor.IDownloadListener {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean finished;
        Exception error;

        @Override
        public void onProgressChanged(byte[] data, int offset, int length, int currLength) {
            // Only the offset/length slice is copied. currLength is not used here.
            out.write(data, offset, length);
        }

        @Override
        public void onFinished() {
            finished = true;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    }

    /**
     * getBaseUrl and getRequestUrl both return the full URL, headers and settings are null, and
     * retries stays 0 unless a test sets it.
     */
    private static class Request implements RequestPackage {
        final String url;
        final int type;
        int retries;

        Request(String url, int type) {
            this.url = url;
            this.type = type;
        }

        @Override
        public String getBaseUrl() {
            return url;
        }

        @Override
        public String getRequestUrl() {
            return url;
        }

        @Override
        public String getGetRequestParams() {
            return "?a=1";
        }

        @Override
        public RequestBody getPostRequestBody() {
            // The POST body is the same string as the GET parameters, which is why the server
            // records "?a=1".
            return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), getGetRequestParams());
        }

        @Override
        public HashMap<String, String> getRequestHeaders() {
            return null;
        }

        @Override
        public int getRequestType() {
            return type;
        }

        @Override
        public int getConnTimeOut() {
            return 5;
        }

        @Override
        public int getDataTimeOut() {
            return 5;
        }

        @Override
        public int getRetryTimes() {
            return retries;
        }

        @Override
        public HashMap<String, String> getSettings() {
            return null;
        }
    }
}
