package com.baidu.mobads.action.net;

/**
 * Stand-in for Baidu OCPC's HTTP request (the Baidu action SDK is not served by any registry): a
 * POST of a body to a URL.
 */
public final class HttpRequest {
    final String url;
    final byte[] body;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        this.body = builder.body;
    }

    public static final class Builder {
        private String url;
        private byte[] body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
