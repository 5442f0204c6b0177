/*
 * Wraps a SmartRoute built from a URL and keeps the URL beside it. A null URL is stored as an
 * empty string.
 */
package com.dallaren.android.eb.login.api.util

import android.content.Context
import com.bytedance.router.SmartRoute
import com.bytedance.router.SmartRouter

/**
 * 对路由进行封装
 */
class RouteRequest(val route: SmartRoute) {
    var url: String = "";

    companion object {
        fun create(context: Context?, url: String?): RouteRequest {
            val route = SmartRouter.buildRoute(context, url)
            val request = RouteRequest(route)
            request.url = url ?: ""
            return request
        }
    }
}
