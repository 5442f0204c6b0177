/*
 * Stand-in for TTNet (com.bytedance.ttnet), the app's outside network SDK, which no registry
 * serves; the requests go through the retrofit stand-in to OkHttp.
 */
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.b.b;
import com.bytedance.retrofit2.f;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Builds retrofit services over TTNet; app-wide interceptors run before each service's own. */
public final class RetrofitUtils {
    private static final List<com.bytedance.retrofit2.d.a> GLOBAL = new CopyOnWriteArrayList<>();

    private RetrofitUtils() {
    }

    /** A retrofit for the base URL with these interceptors. */
    public static Retrofit a(String baseUrl, List<com.bytedance.retrofit2.d.a> interceptors, f.a converters) {
        return new Retrofit(baseUrl, interceptors);
    }

    /** Adds an app-wide interceptor. */
    public static void b(com.bytedance.retrofit2.d.a interceptor) {
        if (!GLOBAL.contains(interceptor)) {
            GLOBAL.add(interceptor);
        }
    }

    /** A service for the base URL. */
    public static <T> T c(String baseUrl, Class<T> service) {
        return d(baseUrl, service);
    }

    /** A service for the base URL. */
    public static <T> T d(String baseUrl, Class<T> service) {
        return new Retrofit(baseUrl, null).create(service);
    }

    /** The value of the first header of that name (any case), or null. */
    public static String f(List<b> headers, String name) {
        b header = g(headers, name);
        return header == null ? null : header.getValue();
    }

    /** The first header of that name (any case), or null. */
    public static b g(List<b> headers, String name) {
        if (headers != null) {
            for (b header : headers) {
                if (name.equalsIgnoreCase(header.getName())) {
                    return header;
                }
            }
        }
        return null;
    }

    public static List<com.bytedance.retrofit2.d.a> globalInterceptors() {
        return new ArrayList<>(GLOBAL);
    }
}
