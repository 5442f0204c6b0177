/*
 * Contract for rewriting a route intent's URL and routing it onward.
 */
package com.bytedance.router.rewrite;

import android.content.Context;

import com.bytedance.router.RouteIntent;

public interface Rewriter {
    boolean routeIntent(Context context, RouteIntent intent);

    boolean rewrite(RouteIntent intent);//将原始URL替换为目标URL
}
