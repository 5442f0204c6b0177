/*
 * Declares two request calls, executeGet with a URL string and a string map and executePost with a
 * URL string, a list and a JsonObject, each returning b_2<String>.
 */
package com.ss.android.update;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.ag;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public interface NetworkApi {

    @com.bytedance.retrofit2.c.h
    b_2<String> executeGet(@ag String url, @com.bytedance.retrofit2.c.aa Map<String, String> map);

    @com.bytedance.retrofit2.c.t
    b_2<String> executePost(@ag String url, @com.bytedance.retrofit2.c.l List<com.bytedance.retrofit2.b.b> list,
            @com.bytedance.retrofit2.c.b JsonObject jsonObject);

}
