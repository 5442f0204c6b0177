/*
 * Forwards every LoginApi call to an implementation looked up through the service manager. Each
 * method first asks the hotfix proxy, and only calls the delegate when the proxy does not report
 * the call as supported. The delegate is resolved once, when the object is first used.
 */
package com.dallaren.android.eb.login.api

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl

object LoginApiDelegator : LoginApi {
    /**
     * The !! makes first access to this object throw NullPointerException if no LoginApi
     * implementation is registered.
     */
    private val delegate: LoginApi = impl(LoginApi::class)!!

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    override fun clearPreGetOneKeyLoginInfo() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6502).isSupported) {
            return
        }
        delegate.clearPreGetOneKeyLoginInfo()
    }

    override fun launchLogin(context: Context, loginSource: Int) {
        if (PatchProxy.proxy(arrayOf(context, loginSource), this, changeQuickRedirect, false, 6505).isSupported) {
            return
        }
        delegate.launchLogin(context, loginSource)
    }

    /**
     * params may be null and is passed on unchanged; the two-argument overload above goes to the
     * delegate's own two-argument method instead.
     */
    override fun launchLogin(
        context: Context,
        loginSource: Int,
        params: LoginParams?
    ) {
        if (PatchProxy.proxy(arrayOf(context, loginSource, params), this, changeQuickRedirect, false, 6503).isSupported) {
            return
        }
        delegate.launchLogin(context, loginSource, params)
    }

    /**
     * A null callback is forwarded as null.
     */
    override fun preGetOneKeyLoginNumber(callback: ((Boolean) -> Unit)?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 6504).isSupported) {
            return
        }
        delegate.preGetOneKeyLoginNumber(callback)
    }
}
