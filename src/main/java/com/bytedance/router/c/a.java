package com.bytedance.router.c;

import android.content.Context;

import com.bytedance.router.RouteIntent;

/**
 * A route interceptor: c tells whether it wants the route, d handles it and answers whether the
 * route stops there.
 */
public interface a {
    boolean c(RouteIntent routeIntent);

    boolean d(Context context, RouteIntent routeIntent);
}
