/*
 * Sends routes that ask for login to the login flow when the user is signed out. c returns true
 * only when the URL carries a true need_login query parameter and AccountManagerDelegator reports
 * no login. d builds LoginParams from the route's URL, animations and extra, and hands them to
 * LoginApi with source 0. Each method first defers to PatchProxy and returns its result when it
 * reports isSupported.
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
import com.dallaren.android.eb.account.api.AccountManagerDelegator
import com.dallaren.android.eb.login.api.AfterLoginBean
import com.dallaren.android.eb.login.api.LoginApi
import com.dallaren.android.eb.login.api.LoginParams

class NeedLoginInterceptor : com.bytedance.router.c.a {

    private val needLoginKey = "need_login"

    override fun c(routeIntent: RouteIntent?): Boolean {
        val result = PatchProxy.proxy(arrayOf(routeIntent), this, changeQuickRedirect, false, 8333)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (routeIntent == null) {
            return false
        }

        // This second PatchProxy check replaces only the URL test; its result still goes through
        // the login check on the return line.
        val needLoginResult = PatchProxy.proxy(arrayOf(routeIntent), this, changeQuickRedirect, false, 8334)
        val needLogin =
            if (needLoginResult.isSupported) {
                needLoginResult.result as Boolean
            } else {
                val targetUrl = routeIntent.getUrl()
                if (TextUtils.isEmpty(targetUrl)) {
                    false
                } else {
                    // getBooleanQueryParameter treats a missing key as the default false and the
                    // values "false" or "0" in any case as false, so "?need_login=1" or
                    // "?need_login=true" yields true while "?need_login=0" does not.
                    Uri.parse(targetUrl).getBooleanQueryParameter(needLoginKey, false)
                }
            }
        // A logged-in user always gets false here, whatever the URL says.
        return needLogin && !AccountManagerDelegator.isLogin()
    }

    override fun d(context: Context, routeIntent: RouteIntent): Boolean {
        val result = PatchProxy.proxy(arrayOf(context, routeIntent), this, changeQuickRedirect, false, 8332)
        if (result.isSupported) {
            return result.result as Boolean
        }

        // The bean keeps the route's URL with its enter and exit animations, and LoginParams adds
        // the route's extra, so launchLogin receives everything this route carried.
        val afterLoginBean = AfterLoginBean(routeIntent.url, routeIntent.getEnterAnim(), routeIntent.getExitAnim())
        val params = LoginParams(afterLoginBean, routeIntent.getExtra())
        val from = SmartRouter.smartBundle(routeIntent.getExtra()?.extras).getString("enter_from", "other")
        // As in the login-auth route, a missing LoginApi skips the launch but d still reports
        // true.
        impl(LoginApi::class)?.launchLogin(context, 0, params)
        return true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
