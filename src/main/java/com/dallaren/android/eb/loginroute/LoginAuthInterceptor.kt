/*
 * Handles one login route: c accepts a route only when its URL's host plus path equals
 * "ggl/login/login_auth", and d opens login through the LoginApi service using the login_source
 * extra. Both methods first defer to PatchProxy and return its result when it reports isSupported.
 */
package com.dallaren.android.eb.loginroute

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.router.SmartRouter
import com.bytedance.router.RouteIntent
import com.dallaren.android.eb.login.api.LoginApi

class LoginAuthInterceptor : com.bytedance.router.c.a {
    override fun c(routeIntent: RouteIntent?): Boolean {
        val result = PatchProxy.proxy(arrayOf(routeIntent), this, changeQuickRedirect, false, 8331)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (routeIntent == null) {
            return false
        }

        // A second PatchProxy check, with its own number, can replace just the URL match, and it
        // runs only after the null check.
        val matchResult = PatchProxy.proxy(arrayOf(routeIntent), this, changeQuickRedirect, false, 8330)
        return if (matchResult.isSupported) {
            matchResult.result as Boolean
        } else {
            val targetUrl = routeIntent.getUrl()
            // A null or empty value from getUrl() never matches.
            if (TextUtils.isEmpty(targetUrl)) {
                false
            } else {
                val parse = Uri.parse(targetUrl)
                "${parse.host}${parse.path}" == "ggl/login/login_auth"
            }
        }
    }

    override fun d(context: Context, routeIntent: RouteIntent): Boolean {
        val result = PatchProxy.proxy(arrayOf(context, routeIntent), this, changeQuickRedirect, false, 8329)
        if (result.isSupported) {
            return result.result as Boolean
        }

        val bundle = SmartRouter.smartBundle(routeIntent.getExtra()?.extras)
        val from = bundle.getString("enter_from")
        // A missing login_source falls back to 0, which is passed straight to launchLogin.
        val source = bundle.getInt("login_source", 0)
        // If no LoginApi implementation is found, the safe call skips the launch, yet true is
        // still returned.
        impl(LoginApi::class)?.launchLogin(context, source)
        return true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
