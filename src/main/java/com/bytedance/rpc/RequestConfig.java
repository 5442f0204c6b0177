package com.bytedance.rpc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every request carries: these headers, and the app's common query params when
 * needCommonParams is set.
 */
public final class RequestConfig {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private volatile boolean needCommonParams;

    public synchronized RequestConfig addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public synchronized Map<String, String> getHeaders() {
        return new LinkedHashMap<>(headers);
    }

    public RequestConfig setNeedCommonParams(boolean needCommonParams) {
        this.needCommonParams = needCommonParams;
        return this;
    }

    public boolean isNeedCommonParams() {
        return needCommonParams;
    }
}
