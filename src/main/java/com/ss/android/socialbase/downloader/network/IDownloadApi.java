/*
 * Declares two request methods with identical parameters (a flag, a URL, a list of headers and an
 * extra object) that differ only in the response body type.
 */
package com.ss.android.socialbase.downloader.network;

import com.bytedance.retrofit2.b.b;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.a_2;
import com.bytedance.retrofit2.c.ae;
import com.bytedance.retrofit2.c.ag;
import com.bytedance.retrofit2.c.d;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.c.i;
import com.bytedance.retrofit2.c.l;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;

public interface IDownloadApi {
    /**
     * Returns a call whose body is read as TypedInput.
     */
    @h
    @ae
    b_2<TypedInput> get(@a_2 boolean isSync, @ag String url, @l List<b> headers, @d Object extraInfo);

    /**
     * Takes the same parameters, but its call is typed Void, so no body is returned.
     */
    @i
    @ae
    b_2<Void> head(@a_2 boolean isSync, @ag String url, @l List<b> headers, @d Object extraInfo);
}
