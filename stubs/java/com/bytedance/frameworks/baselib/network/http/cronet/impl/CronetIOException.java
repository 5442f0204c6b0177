/*
 * Stand-in for TTNet's base network library (com.bytedance.frameworks.baselib.network), an
 * outside SDK no registry serves: a failed request's error, with the request's log.
 */
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import java.io.IOException;

public class CronetIOException extends IOException {
    private final String requestLog;

    public CronetIOException(String message, String requestLog) {
        super(message);
        this.requestLog = requestLog;
    }

    public String getRequestLog() {
        return requestLog;
    }
}
