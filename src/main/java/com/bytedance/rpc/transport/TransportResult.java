/*
 * Outcome of one transport call: request id, start and end times of the request and response
 * phases, HTTP status and message, content type and length, headers, and either decoded data or an
 * RpcException. The fields are package-private, so code in this package reads them directly, while
 * only data and headers have public getters. ResultBuilder.setData sorts its argument into data or
 * error, and a throwable can rewrite the status fields.
 */
package com.bytedance.rpc.transport;

import com.bytedance.rpc.RpcException;

import java.util.Map;

/**
 * Result for transport
 *
 */
public final class TransportResult {
    /**
     * Copied once from the builder; later builder changes do not reach an already built result.
     */
    int mRequestId;
    long requestStartTime;
    long requestEndTime;
    long responseStartTime;
    long responseEndTime;
    int mHttpCode;
    String statusMessage;
    String mContentType;
    long mContentLength;
    Object mData;
    RpcException error;
    Map<String, String> mHeaders;

    private TransportResult(ResultBuilder builder) {
        this.mRequestId = builder.mRequestId;
        this.requestStartTime = builder.requestStartTime;
        this.requestEndTime = builder.requestEndTime;
        this.responseStartTime = builder.responseStartTime;
        this.responseEndTime = builder.responseEndTime;
        this.mHttpCode = builder.mHttpCode;
        this.statusMessage = builder.statusMessage;
        this.mContentType = builder.mContentType;
        this.mContentLength = builder.mContentLength;
        this.mData = builder.mData;
        this.error = builder.error;
        this.mHeaders = builder.mHeaders;
    }

    public Object getData() {
        return mData;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public static final class ResultBuilder {
        int mRequestId;
        long requestStartTime;
        long requestEndTime;
        long responseStartTime;
        long responseEndTime;
        int mHttpCode;
        String statusMessage;
        String mContentType;
        long mContentLength;
        Object mData;
        RpcException error;
        Map<String, String> mHeaders;

        /**
         * Unset fields stay 0 or null.
         */
        public ResultBuilder() {
        }

        public ResultBuilder setRequestId(int mRequestId) {
            this.mRequestId = mRequestId;
            return this;
        }

        public ResultBuilder setRequestStartTime(long requestStartTime) {
            this.requestStartTime = requestStartTime;
            return this;
        }

        public ResultBuilder setRequestEndTime(long requestEndTime) {
            this.requestEndTime = requestEndTime;
            return this;
        }

        public ResultBuilder setResponseStartTime(long responseStartTime) {
            this.responseStartTime = responseStartTime;
            return this;
        }

        public ResultBuilder setResponseEndTime(long responseEndTime) {
            this.responseEndTime = responseEndTime;
            return this;
        }

        public ResultBuilder setHttpCode(int httpCode) {
            this.mHttpCode = httpCode;
            return this;
        }

        public ResultBuilder setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
            return this;
        }

        public ResultBuilder setContentType(String contentType) {
            this.mContentType = contentType;
            return this;
        }

        public ResultBuilder setContentLength(long contentLength) {
            this.mContentLength = contentLength;
            return this;
        }

        /**
         * Order matters: an RpcException that is an HTTP error overwrites code and message here,
         * and a later setHttpCode or setStatusMessage overwrites them again.
         */
        public ResultBuilder setData(Object data) {
            if (data instanceof Throwable) {
                if (data instanceof RpcException) {
                    this.error = (RpcException) data;
                    if (this.error.isHttpError()) {
                        // For example, an HTTP error whose code is 404 sets mHttpCode to 404 and
                        // takes the exception message as the status message.
                        this.mHttpCode = error.getCode();
                        this.statusMessage = error.getMessage();
                    }
                } else {
                    // Other throwables are wrapped via RpcException.from, and the HTTP code and
                    // message are left as they were.
                    this.error = RpcException.from((Throwable) data).build();
                }
            } else {
                // Non-throwable values, null included, become the data; any error set by an
                // earlier setData call is kept, so both can end up set.
                this.mData = data;
            }
            return this;
        }

        public ResultBuilder setHeaders(Map<String, String> headers) {
            this.mHeaders = headers;
            return this;
        }

        public TransportResult build() {
            return new TransportResult(this);
        }
    }
}
