/*
 * Copies the sessionid cookie stored for HostApiDelegator.egglUrl onto the portal host chosen by
 * isUseBoe, then flushes the WebView cookie store to persistent storage. Any throwable along the
 * way is caught and logged.
 */
package com.dallaren.android.eb.account

import android.webkit.CookieManager
import com.selrirex.android.network.api.HostApiDelegator
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.log.LogDelegator

object GglCookieRefresher {
    // refresh session_id, with current host gauagua api
    fun refreshGglCookie() {
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val url = HostApiDelegator.egglUrl
            val cookie = cookieManager.getCookie(url)
            // For example, "a=1; sessionid=xyz" splits into ["a=1", "sessionid=xyz"], and only
            // index 1 is copied. If nothing is stored, getCookie returns null and this line
            // throws, which lands in the catch.
            val cookies = cookie.split("; ")

            val ggl = if (AppConfigDelegate.isUseBoe) "https://boe-www.portal.example" else "https://www.portal.example"
            cookies.forEachIndexed { i, c ->
                if (c.startsWith("sessionid=")) {
                    cookieManager.setCookie(ggl, c)
                    LogDelegator.d("GglCookieManager", "setCookie $i")
                }
            }
            // Makes the cookies written above persist to storage.
            cookieManager.flush()
        } catch (t: Throwable) {
            LogDelegator.e("GglCookieManager", "refreshGGLCookie $t")
        }
    }
}
