/*
 * Declares, as an annotated interface, the three call shapes RetrofitTransport builds requests
 * from: form, get and post. Each takes a tryOnce flag, a relative URL and a query map first, and a
 * header list and a config object last, and returns a call producing a TypedInput.
 * RetrofitTransport gets an instance per base URL through create(RetrofitApi.class).
 */
package com.bytedance.rpc.transport.ttnet;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.a_2;
import com.bytedance.retrofit2.c.aa;
import com.bytedance.retrofit2.c.ae;
import com.bytedance.retrofit2.c.ag;
import com.bytedance.retrofit2.c.d;
import com.bytedance.retrofit2.c.f;
import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.c.l;
import com.bytedance.retrofit2.c.t;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;
import java.util.Map;

interface RetrofitApi {

    /**
     * Used when the request is retryable and its params are form encoded; fields arrive as a fresh
     * copy of the params' field map.
     */
    @ae
    @g
    @t
    b_2<TypedInput> form(@a_2 boolean tryOnce,
                         @ag String url,
                         @aa Map<String, String> query,
                         @f(GI = true) Map<String, String> fields,
                         @l List<com.bytedance.retrofit2.b.b> headers,
                         @d Object config);

    /**
     * Used for every request whose isRetryable() is false; it carries only the query map, with no
     * fields or body.
     */
    @ae
    @h
    b_2<TypedInput> get(@a_2 boolean tryOnce,
                        @ag String url,
                        @aa(GI = true) Map<String, String> query,
                        @l List<com.bytedance.retrofit2.b.b> headers,
                        @d Object config);

    /**
     * Used for retryable requests that are not form encoded; the body comes from buildBody, either
     * multipart or a single byte array.
     */
    @ae
    @t
    b_2<TypedInput> post(@a_2 boolean tryOnce,
                         @ag String url,
                         @aa Map<String, String> query,
                         @com.bytedance.retrofit2.c.b com.bytedance.retrofit2.mime.g body,
                         @l List<com.bytedance.retrofit2.b.b> headers,
                         @d Object config);
}
