/*
 * Stand-in for TTNet (com.bytedance.ttnet), the app's outside network SDK, which no registry
 * serves; the requests go through the retrofit stand-in to OkHttp.
 */
package com.bytedance.ttnet;

import com.bytedance.retrofit2.b.b;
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
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

/**
 * TTNet's general service: plain GET, form POST, body POST and download, each to a URL relative
 * to the base URL the service was made for. maxLength bounds the body the caller wants.
 */
public interface INetworkApi {
    @h
    b_2<String> doGet(@a_2 boolean addCommonParams, int maxLength, @ag String url, @aa Map<String, String> query,
                      @l List<b> headers, @d Object extraInfo);

    @g
    @t
    b_2<String> doPost(@a_2 boolean addCommonParams, int maxLength, @ag String url, @aa Map<String, String> query, @f Map<String, String> fields,
                       @l List<b> headers, @d Object extraInfo);

    @t
    b_2<String> postBody(int maxLength, @ag String url, @aa Map<String, String> query,
                         @com.bytedance.retrofit2.c.b TypedOutput body, @l List<b> headers);

    @h
    @ae
    b_2<TypedInput> downloadFile(@a_2 boolean addCommonParams, int maxLength, @ag String url,
                                 @aa Map<String, String> query, @l List<b> headers, @d Object extraInfo);
}
