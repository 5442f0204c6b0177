/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2.b;

import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;

/** A raw HTTP response: URL, status, reason, headers, body and the request's metrics. */
public final class d {
    private final String url;
    private final int status;
    private final String reason;
    private final List<b> headers;
    private final TypedInput body;
    private final Object extraInfo;

    public d(String url, int status, String reason, List<b> headers, TypedInput body, Object extraInfo) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.body = body;
        this.extraInfo = extraInfo;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    /** The headers. */
    public List<b> Gx() {
        return headers;
    }

    public TypedInput getBody() {
        return body;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }
}
