/*
 * Immutable snapshot of an HTTP response: status code, status message, headers and a
 * ResponseBody2, made through ResponseBuilder with the code fixed at newBuilder. Content type and
 * length are read from the body on each call, with fallbacks when the body is absent.
 */
package com.bytedance.rpc.transport;

import java.io.IOException;
import java.util.Map;

/**
 * Response for transport
 *
 */
public class TransportResponse {

    private int mHttpCode;
    private String statusMessage;
    private Map<String, String> mHeaders;
    private ResponseBody2 body;

    private TransportResponse(ResponseBuilder builder) {
        this.mHttpCode = builder.mHttpCode;
        this.statusMessage = builder.statusMessage;
        this.mHeaders = builder.mHeaders;
        this.body = builder.body;
    }

    public String getContentType() {
        // Empty string when there is no body.
        return body == null ? "" : body.contentType();
    }

    /**
     * Returns 0 when there is no body or contentLength throws IOException; the exception is
     * printed and not rethrown.
     */
    public long getContentLength() {
        long length = 0;
        if (body != null) {
            try {
                length = body.contentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return length;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public ResponseBody2 getBody() {
        return body;
    }

    /**
     * True only for 200 through 299, so 304 or 404 report false.
     */
    public boolean isSuccessful() {
        return mHttpCode >= 200 && mHttpCode < 300;
    }

    public static ResponseBuilder newBuilder(int httpCode) {
        return new ResponseBuilder(httpCode);
    }

    public static final class ResponseBuilder {

        int mHttpCode;
        String statusMessage;
        Map<String, String> mHeaders;
        ResponseBody2 body;

        /**
         * Private; ResponseBuilder is reached only through newBuilder, which fixes the code.
         */
        private ResponseBuilder(int httpCode) {
            mHttpCode = httpCode;
        }

        public ResponseBuilder setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
            return this;
        }

        public ResponseBuilder setHeaders(Map<String, String> headers) {
            this.mHeaders = headers;
            return this;
        }

        public ResponseBuilder setBody(ResponseBody2 body) {
            this.body = body;
            return this;
        }

        public TransportResponse build() {
            return new TransportResponse(this);
        }
    }
}
