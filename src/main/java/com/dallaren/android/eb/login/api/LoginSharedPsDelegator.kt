/*
 * Routes each LoginSharedPsApi call to an implementation found through the service manager,
 * resolved once on first use. Before forwarding, every method asks the hotfix proxy. If the proxy
 * reports the call as supported, setters return without touching the delegate. Getters in that
 * case return the proxy's result, cast to the declared type.
 */
package com.dallaren.android.eb.login.api

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.service.manager.ext.impl

object LoginSharedPsDelegator : LoginSharedPsApi {

    /**
     * Throws NullPointerException on first access when no LoginSharedPsApi implementation is
     * registered.
     */
    private val delegate: LoginSharedPsApi = impl(LoginSharedPsApi::class)!!

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun getHasRequestedPreloading(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6507)
        if (result.isSupported) {
            // The cast assumes the proxy result is a Boolean; any other type throws
            // ClassCastException.
            return result.result as Boolean
        }
        return delegate.getHasRequestedPreloading()
    }

    override fun getOneKeyLoginPreGetAging(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6511)
        if (result.isSupported) {
            // Same rule as above, but the result must be an Int.
            return result.result as Int
        }
        return delegate.getOneKeyLoginPreGetAging()
    }

    override fun isEnableOneKeyLoginToast(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6506)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return delegate.isEnableOneKeyLoginToast()
    }

    override fun saveHasRequestedPreloading(hasRequested: Boolean) {
        // The Boolean goes to the proxy as a Byte: true becomes 1, false becomes 0. The delegate
        // still receives the original Boolean.
        if (PatchProxy.proxy(arrayOf<Any>((if (hasRequested) 1 else 0).toByte()), this, changeQuickRedirect, false, 6509).isSupported) {
            return
        }
        delegate.saveHasRequestedPreloading(hasRequested)
    }

    override fun setEnableOneKeyLoginToast(enabled: Boolean) {
        // Uses the same 1/0 Byte encoding as saveHasRequestedPreloading.
        if (PatchProxy.proxy(arrayOf<Any>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 6510).isSupported) {
            return
        }
        delegate.setEnableOneKeyLoginToast(enabled)
    }

    override fun setOneKeyLoginPreGetAging(aging: Int) {
        if (PatchProxy.proxy(arrayOf(aging), this, changeQuickRedirect, false, 6508).isSupported) {
            return
        }
        delegate.setOneKeyLoginPreGetAging(aging)
    }
}
