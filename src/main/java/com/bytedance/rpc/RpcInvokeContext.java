package com.bytedance.rpc;

import java.util.Collections;
import java.util.Map;

/**
 * What the last call of a service on this thread brought back: the response headers.
 */
public final class RpcInvokeContext {
    private volatile Map<String, String> responseHeaders = Collections.emptyMap();

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    void setResponseHeaders(Map<String, String> headers) {
        responseHeaders = headers == null ? Collections.<String, String>emptyMap() : headers;
    }
}
