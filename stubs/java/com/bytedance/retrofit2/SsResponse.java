/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.b.b;
import com.bytedance.retrofit2.b.d;

import java.util.List;

/** A call's response: the raw response and its body read into the call's type. */
public final class SsResponse<T> {
    private final d raw;
    private final T body;

    public SsResponse(d raw, T body) {
        this.raw = raw;
        this.body = body;
    }

    public d raw() {
        return raw;
    }

    public T body() {
        return body;
    }

    public int code() {
        return raw.getStatus();
    }

    public boolean isSuccessful() {
        return raw.getStatus() >= 200 && raw.getStatus() < 300;
    }

    /** The body of an unsuccessful response, unread; null for a successful one. */
    public com.bytedance.retrofit2.mime.TypedInput errorBody() {
        return isSuccessful() ? null : raw.getBody();
    }

    public List<b> headers() {
        return raw.Gx();
    }
}
