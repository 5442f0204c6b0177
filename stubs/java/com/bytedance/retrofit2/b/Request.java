/*
 * Stand-in for TTNet's retrofit (com.bytedance.retrofit2), an outside SDK no registry serves.
 */
package com.bytedance.retrofit2.b;

import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * A request as the interceptors see it: method, URL, headers, body, whether the app's common
 * params go on the URL (GC), and the extra info object the call was given (Gy).
 */
public final class Request {
    private final String method;
    private final String url;
    private final List<b> headers;
    private final TypedOutput body;
    private final boolean addCommonParams;
    private final Object extraInfo;

    Request(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = builder.headers;
        this.body = builder.body;
        this.addCommonParams = builder.addCommonParams;
        this.extraInfo = builder.extraInfo;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** The headers. */
    public List<b> Gx() {
        return headers;
    }

    public TypedOutput getBody() {
        return body;
    }

    /** Whether the app's common params go on the URL. */
    public boolean GC() {
        return addCommonParams;
    }

    /** The extra info object the call was given. */
    public Object Gy() {
        return extraInfo;
    }

    /** A builder that starts from this request. */
    public Builder GD() {
        return new Builder().method(method).hk(url).ad(headers).body(body)
                .addCommonParams(addCommonParams).extraInfo(extraInfo);
    }

    public static final class Builder {
        String method = "GET";
        String url;
        List<b> headers = new ArrayList<>();
        TypedOutput body;
        boolean addCommonParams;
        Object extraInfo;

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        /** Sets the URL. */
        public Builder hk(String url) {
            this.url = url;
            return this;
        }

        /** Sets the headers. */
        public Builder ad(List<b> headers) {
            this.headers = headers == null ? new ArrayList<b>() : new ArrayList<>(headers);
            return this;
        }

        public Builder body(TypedOutput body) {
            this.body = body;
            return this;
        }

        public Builder addCommonParams(boolean addCommonParams) {
            this.addCommonParams = addCommonParams;
            return this;
        }

        public Builder extraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        /** Builds the request. */
        public Request GG() {
            return new Request(this);
        }
    }
}
